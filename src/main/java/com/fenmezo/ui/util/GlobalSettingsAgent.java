/*
 * Process-wide settings and state: hundreds of static fields shared across the app, plus instance
 * fields reached through a lazily built singleton. getInstance builds that singleton, takes the
 * application context from DroidApiManager when none is set, and opens the encrypted store named
 * after the package plus "_preferences_new". Most persisted values live in that store; a few live
 * in the default shared preferences or the MANUAL_LOGOUT file. Routing is decided in two steps:
 * read*TrafficDedicated turn device or default traffic values into three dedicated flags, and
 * setRoamingState turns those flags into binding and CDE-notify decisions. Preference methods
 * expect getInstance or loadSettings to have opened the store first.
 */
package com.fenmezo.ui.util;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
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
import android.telephony.TelephonyManager;

import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.kn.jni.IP_family_e;
import com.kn.jni.KN_CALL_COMMENCEMNT_MODE;
import com.fenmezo.jni.JNIBridge;
import com.fenmezo.jni.kn_plt_apn_type_e;
import com.fenmezo.api.AppInterfaceFactory;
import com.fenmezo.api.EnumAppInterface;
import com.fenmezo.api.EnumBearerType;
import com.fenmezo.api.EnumCarrierType;
import com.fenmezo.api.EnumGetDeviceLoginType;
import com.fenmezo.api.EnumLandingPageAction;
import com.fenmezo.api.EnumPTTKeyFeatureAction;
import com.fenmezo.api.EnumSubscriptionType;
import com.fenmezo.api.interfaces.IKnGeoLocation;
import com.fenmezo.api.interfaces.IPocEngineManager;
import com.fenmezo.audio.PocCallAudioRoutingUtils;
import com.fenmezo.calls.EmrgCallsManager;
import com.fenmezo.cde.CdeLifecycleManager;
import com.fenmezo.jscallbacks.PTXCB;
import com.fenmezo.keystore.EncryptionUtils;
import com.fenmezo.MultimediaOpearations.MultimediaOpearations;
import com.fenmezo.persondownloneworker.PersonDownDetectionService;
import com.fenmezo.platform.APIAgent;
import com.fenmezo.platform.DeviceSpecificConfiguration;
import com.fenmezo.platform.DroidApiManager;
import com.fenmezo.platform.LocationPlugin;
import com.fenmezo.ui.macro.PoCMacro;
import com.fenmezo.ui.receivers.WiredHeadsetplugReciever;
import com.fenmezo.ui.util.logger.CustomLogPrinter;
import com.fenmezo.ui.util.security.ObscuredSharedPreferences;
import com.sylenor.apis.CCFSettingsAPIDelegator;
import com.sylenor.apis.CCFSettingsDerivedAPIDelegator;
import com.sylenor.apis.ReadResourceFromThirdParty;
import com.sylenor.enums.EnumActiveCallType;
import com.sylenor.enums.EnumClientType;
import com.sylenor.enums.EnumLoginIDMType;
import com.sylenor.enums.EnumPresence;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GlobalSettingsAgent {
    private static final String TAG = "com.fenmezo.ui.util.GlobalSettingsAgent";

    public static int pendingCallCount;
    public static int retryAttempts;
    public static boolean ptxTextEnabled;
    public static JSONObject pendingCallData;
    /**
     * Dialling prefix that formatWithCountryCode compares against. A null or empty value skips the
     * prefix rule there.
     */
    public static String countryPrefix;
    /**
     * Encrypted store opened by getInstance, loadSettings or refreshSettings. It stays null until
     * one of them runs with a context, and most preference getters and setters below use it
     * without a null check.
     */
    public static SharedPreferences preferences;
    /**
     * Last synced call record, set by setSyncCallRecord. shouldMakeCallOnFloorRequest requires it
     * to be non-null.
     */
    public static JSONObject syncCallRecord;
    public static Locale currentLocale = Locale.US;
    /**
     * Application context, set by getInstance from DroidApiManager, by initContext or by
     * loadSettings. Each of them sets it only while it is still null.
     */
    public static Context appContext = null;
    public static boolean widgetEnabled = false;
    public static boolean networkWatcherEnabled = false;
    public static boolean locationPublished = false;
    public static boolean geofenceEnabled = false;
    public static boolean sessionActive = false;
    public static boolean upgradeInProgress = false;
    public static boolean debugLogging = false;
    public static boolean mocSupported = false;
    /**
     * Plain value passed between setLaunchMode and getLaunchMode; nothing in this class interprets
     * it.
     */
    public static int launchMode = 0;
    /**
     * Activity class stored by setCallActivityClass and returned by getCallActivityClass.
     */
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
    /**
     * The singleton built by getInstance. resetInstance drops it, so the next getInstance builds a
     * new object with instance fields back at their defaults, while every static field keeps its
     * value.
     */
    public static GlobalSettingsAgent instance = null;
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
    public static boolean audioFocusGained = false;
    public static boolean profileLoaded = false;
    public static boolean keyStoreReady = false;
    public static boolean pttActive = false;
    public static boolean isAlertPlaying = false;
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
    /**
     * Static, although it is reached through the instance pair setBtScoConnectedState and
     * getBtScoConnectedState, so every instance sees the same value.
     */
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
    /**
     * All five level flags start on. applyLogLevel narrows them to a single level, or keeps all of
     * them for level 1.
     */
    public static boolean warningLogEnabled = true;
    public static boolean infoLogEnabled = true;
    public static boolean errorLogEnabled = true;
    public static boolean criticalLogEnabled = true;
    public static boolean debugLogEnabled = true;
    public static boolean defaultNotifyOn = true;
    /**
     * Last level applied by applyLogLevel. It stays 0 until a stored level from 1 to 5 is applied.
     */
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
    public static boolean settingsLoaded = false;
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
    /**
     * setMetricoSupport only ever sets this to 0 or 1.
     */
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
    public static boolean isEmergencyAlertActive = false;
    public static boolean remoteMonitorActive = false;
    public static EnumPTTKeyFeatureAction pttKeyFeatureAction = EnumPTTKeyFeatureAction.ENUM_ACTION_LANDING_PAGE;
    public static EnumLandingPageAction landingPageAction = EnumLandingPageAction.ENUM_LANDINGPAGE_CONTACT;
    public static boolean contactsChanged = false;
    public static boolean groupsChanged = false;
    public static boolean presenceChanged = false;
    public static boolean favoritesChanged = false;
    public static boolean recentsChanged = false;
    public static boolean historyChanged = false;
    public static JSONObject cachedSettingsObject = null;
    public static JSONArray groupList = null;
    public static JSONArray contactList = null;
    public static JSONArray cachedPresenceArray = null;
    public static JSONArray recentCallList = null;
    public static EnumPresence presenceStatus = EnumPresence.ENUM_PRESENCE_AVAILABLE;
    public static JSONArray favoriteList = null;
    public static long lastContactSyncTime = 0L;
    public static long lastGroupSyncTime = 0L;
    public static ArrayList<String> alertToneNames = null;
    public static boolean callScreenVisible = false;
    public static boolean loginScreenVisible = false;
    public static boolean settingsScreenVisible = false;
    public static boolean mapScreenVisible = false;
    /**
     * Static size limits, set through the instance methods setMaxFdWifiSize and setMaxFdCellSize.
     * getMaxMessageSize picks one of them by bearer.
     */
    public static long wifiMaxAttachmentFileSize = 0L;
    public static long cellMaxAttachmentFileSize = 0L;
    public static JSONObject lastMessageObject = null;
    public static int trafficSegregationState = 0;
    public static boolean ttsInitialized = false;
    public static int ufmiStatusCache = 0;
    /**
     * When true, readPttTrafficDedicated and its twins read the device* traffic values instead of
     * the default* ones. loadApnFrameworkConfig only turns it on; resetApnParamsForMcpttUser and
     * validateApnSwitchForMcpttUser turn it off.
     */
    public static boolean apnFrameworkForDevice = false;
    /**
     * Static result of readPttTrafficDedicated, while the PTX and map results are instance fields.
     * setRoamingState reads all three.
     */
    public static boolean pttTrafficDedicated = false;
    public static int ttsStatus = 0;
    /**
     * Plain string kept by setCallerIdentity; it starts as "0".
     */
    public static String callerIdentity = "0";
    public static JSONObject profileObject = null;
    public static boolean offCarrierPending = false;
    public static JSONObject lastCallObject = null;
    /**
     * Written by setRinging, which also updates the PTT-ringing active call type in POCMisc.
     */
    public static boolean isCallRinging = false;
    public static boolean cdeTransportConnected = false;
    /**
     * shouldMakeCallOnFloorRequest sets this true when a call may be handed to the CDE and false
     * when its preconditions fail.
     */
    public static boolean callTriggerToCde = false;
    /**
     * Class slots: setLaunchClass fills the main one; setHandlerClass fills the secondary one,
     * which getServiceClass returns; setStopClass fills the tertiary one, which
     * getOidcActivityClass returns.
     */
    public static Class mainActivityClass = null;
    public static Class secondaryActivityClass = null;
    public static Class tertiaryActivityClass = null;
    /**
     * Handed out by getCallReceiver and reset by clearCallReceiver. registerReceiver writes
     * heartbeatReceiver, not this field.
     */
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
    public EnumCarrierType carrier;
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
    public static boolean secureModeEnabled = false;
    public String primaryServer = "";
    public String secondaryServer = "";
    public boolean logUploadEnabled = false;
    public boolean logUploadOnWifiOnly = false;
    public String logUploadTarget = "";
    public int volumeMode = 0;
    public EnumClientType enumClientType;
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
    /**
     * Interval kept by setPeriodicLocationInterval; the default is 60.
     */
    public int periodicLocationInterval = 60;
    public String gcmSenderId = "YOUR_GCM_SENDER_ID";
    public boolean nightModeOn = true;
    public boolean userSwitchingToExplicit = false;
    public boolean explicitUser = false;
    public int ufmiStatus = 0;
    public String activeCallKey = null;
    /**
     * Cached own number. When it is empty, getSelfMobileNumber falls back to the "msisdn"
     * preference and then to the SIM.
     */
    public String selfMobileNumber = "";
    public boolean btScoCalled = false;
    public boolean mediaPickerOpen = false;
    public boolean ptxAutoDownload = true;
    public boolean ptxReadReceipts = true;
    /**
     * Raw login token, set through setLoginToken. getAuthTokenJson returns null while it is empty.
     */
    public String idmToken = "";
    /**
     * The token's exp claim in epoch seconds, filled by parseTokenExpiry.
     */
    public Long tokenExpiry = 0L;
    /**
     * Seconds left before expiry as measured when the token was parsed, kept as a string. It is
     * not recomputed later.
     */
    public String tokenRemainingSeconds = "";
    public KN_CALL_COMMENCEMNT_MODE callCommencementMode = KN_CALL_COMMENCEMNT_MODE.KN_CALL_MODE_INVALID;
    public boolean callAnswered = false;
    public boolean callHeld = false;
    public boolean callMuted = false;
    public boolean callOnSpeaker = false;
    public boolean callRecording = false;
    /**
     * Written by setVideoCallRingingTimer and returned by callRecord.
     */
    public int mcVideoRingerValue = 0;
    public int remoteGpsLocDisplacement = 0;
    /**
     * Both setLocationDisplacement and setRemoteNetworkLocDisplacement write this value; it starts
     * at 150.
     */
    public int remoteNetworkLocDisplacement = 150;
    public int selfLocationDisplacement = 0;
    public String lastGroupName = "";
    public boolean pttSessionActive = false;
    public EnumSubscriptionType selfSubscriptionType = EnumSubscriptionType.ENUM_SUBCRIPTION_TYPE_PUBLIC;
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
    /**
     * Static flag behind the instance pair setAppVisible and isAppVisible.
     */
    public static boolean isAppVisible = false;
    public boolean previousGpsProviderStatus = false;
    public boolean previousNetworkProviderStatus = false;
    /**
     * Device-specific traffic values from the APN framework configuration, -1 until set.
     * readPttTrafficDedicated and its twins count a traffic type as dedicated only when its value
     * is 1.
     */
    public int devicePttTraffic = -1;
    public int devicePtxTraffic = -1;
    public int deviceMapTraffic = -1;
    public int deviceDedicatedApn = -1;
    public ArrayList<String> deviceModels = null;
    /**
     * Default counterparts of the device values above. The setSecondary* methods set them, and
     * they are used when the device framework is off.
     */
    public int defaultPttTraffic = -1;
    public int defaultPtxTraffic = -1;
    public int defaultMapTraffic = -1;
    public int defaultDedicatedApn = -1;
    /**
     * Configured roaming-follow values. applyApnFrameworkConfig copies one of them into the
     * matching *On field below.
     */
    public int deviceRoamingFollowTraffic = -1;
    public int genericRoamingFollowTraffic = -1;
    public boolean ptxTrafficDedicated = false;
    public boolean mapTrafficDedicated = false;
    /**
     * Outputs of setRoamingState: bind the process to the dedicated network, bind it to the
     * default network, or leave binding alone and notify the CDE instead.
     */
    public boolean bindProcessToDedicatedNetwork = false;
    public boolean bindProcessToDefaultNetwork = false;
    public boolean cdeNeedsToBeNotified = false;
    /**
     * Copies made by applyApnFrameworkConfig. setRoamingState treats a value of 1 in either one as
     * moving traffic to the default network while roaming.
     */
    public int deviceRoamingFollowTrafficOn = -1;
    public int genericRoamingFollowTrafficOn = -1;
    public boolean trafficDecisionMade = false;
    public boolean apnParsed = false;
    public boolean tokenGenerated = false;
    public boolean tokenRefreshRequired = false;
    public int secureTrafficSeparationState = 0;
    /**
     * Stored by setTrafficSegregation and returned by getTrafficType; -1 until set.
     */
    public int trafficSegregation = -1;
    public boolean autoLaunchEnabled = true;
    public boolean launchCallActivityAllowed = true;
    public String lastNotificationId = null;
    /**
     * Starts as the implicit login value, but getLoginType does not return it; getLoginType reads
     * the "logintype" preference.
     */
    public int loginType = EnumGetDeviceLoginType.ENUM_DEV_LOGIN_IMPLICIT.getValue();
    /**
     * Starts as an empty array so getUserProfileList can log a length before any list is set.
     */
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
    /**
     * Static, yet written through the instance method setBlastToneFeatureBitEnabled, so the bit
     * applies to the whole process.
     */
    public static boolean blastToneSupported = false;
    public boolean geoFence3gppFeatureEnabled = false;
    public boolean deviceSupportedGeoFence = false;
    public boolean mcDataFeatureEnabled = false;
    public boolean attachmentDownloading = false;
    public boolean attachmentUploading = false;
    public boolean maxSizeExceeded = false;
    public boolean cameraLaunched = false;
    public boolean galleryLaunched = false;
    public boolean documentPickerLaunched = false;
    /**
     * Settings document kept by setSettingsDoc and returned by getPrefSettings. Both log a masked
     * copy and leave this map exactly as given.
     */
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
    /**
     * In-memory speed dial entries. saveSpeedDialEntries replaces the whole list.
     */
    public ArrayList<JSONObject> speedDialEntries = new ArrayList<>();
    public ArrayList<JSONObject> pendingSpeedDialEntries = new ArrayList<>();
    public ArrayList<EnumAppInterface> registeredInterfaces = new ArrayList<>();
    public static boolean abdgGroupAvailable = false;
    public static boolean abdgPresentPending = false;
    public static int AccessoryTypeConnected = 0;
    public static String activationCode = "";
    public static boolean activationInProgress = false;
    public static long activationTime = 0L;
    public static JSONArray ACTIVE_SUPPL_CALL_INFO = null;
    public static JSONArray activeCallData = null;
    public static JSONArray activeCallInfo = null;
    public static JSONArray activeCallJsonArray = null;
    public static String activeUserId = "";
    public static boolean alertEnabled = false;
    public static boolean alertNotificationPending = false;
    public static boolean alertToneBlocked = false;
    public static boolean allowTonesInDnd = false;
    public static boolean allRegInProgress = false;
    public static boolean alwaysPlayDroidSetting = false;
    public static boolean alwaysRequestOverlay = false;
    public static boolean ambientSettingAllowed = false;
    public static boolean appLaunchAllowed = false;
    public static boolean appLaunchedFromWidget = false;
    public static boolean appMovedToForeground = false;
    public static boolean appReadyForUi = false;
    public static boolean appStartFromBootupSetting = false;
    public static boolean appStateChangeSuppressed = false;
    public static boolean appTypeStatus = false;
    public static boolean appUpgradePending = false;
    public static String appVersionName = "";
    public static int audioChannelMode = 0;
    public static boolean audioProfileBlocked = false;
    public static boolean audioRoutingActive = false;
    public static boolean autoActionEnabled = false;
    public static boolean autoAnswerEnabled = false;
    public static boolean backgroundCallEnabled = false;
    public static boolean bleConnected = false;
    public static boolean bleDisconnectRequested = false;
    public static int bleState = 0;
    public static String bluetoothProfile = "";
    public static boolean btAudioDisabled = false;
    public static String btDeviceName = "";
    public static int btDeviceType = 0;
    public boolean btHeadsetInUse = false;
    public static int btProfileState = 0;
    public static boolean btrsmMultifunctionEnabled = false;
    public static int btType = 0;
    public static boolean bwcToastsEnabled = false;
    public static boolean callActivityLaunched = false;
    public static boolean callConnectedFlag = false;
    public static long callConnectedTime = 0L;
    public static JSONObject callDataCache = null;
    public static boolean callEstablished = false;
    public static boolean callFromPLT = false;
    public static JSONArray callInfoArray = null;
    public static JSONObject callInfoChangeData = null;
    public static JSONObject callInfoData = null;
    public static JSONArray callJsonArray = null;
    public static boolean callNotificationShown = false;
    public static boolean callPreemptionInProgress = false;
    public static boolean callRingingAfterDefaultScreen = false;
    public static boolean callScreenPending = false;
    public static long callStartTime = 0L;
    public static boolean callToDefaultScreen = false;
    public static boolean callUiPending = false;
    public static boolean cameraRestartOnForeground = false;
    public static String CDE_VERSION_TAG = "";
    public static boolean cdeAuthPending = false;
    public static String cdeEndpoint = "";
    public static String chnnlB4Emrg = "";
    public static JSONObject clientUpgradeNotification = null;
    public static int clientUpgradeStatus = 0;
    public static JSONObject configJson = null;
    public static String connectedBleDeviceName = "";
    public static boolean consoleLogEnabled = false;
    public static String countryCode = "";
    public static int currentCallState = 0;
    public static int currentPresence = 0;
    public static String currentZoneName = "";
    public static boolean darkThemeEnabled = false;
    public static boolean dataRouteOverride = false;
    public static boolean dataSaverEnabled = false;
    public static boolean deactivationInProgress = false;
    public boolean dedicatedNetworkEnabled = false;
    public boolean defaultNetworkActive = false;
    public boolean defaultNetworkEnabled = false;
    public static boolean defaultScreenCalled = false;
    public static boolean deferredCallFlag = false;
    public static boolean deleteCblDatabase = false;
    public static String deviceFeatureIds = "";
    public int deviceMode = 0;
    public static JSONArray dialledCallArray = null;
    public static boolean discreteListenDisabledTrigger = false;
    public static boolean dmSyncPending = false;
    public static boolean dndEnabled = false;
    public static boolean dndOverride = false;
    public static boolean drxCallbackEnabled = false;
    public boolean dualNetworkEnabled = false;
    public boolean dualRegistrationEnabled = false;
    public static long elapsedCallTime = 0L;
    public int elapsedCount = 0;
    public static long elapsedVideoCallTime = 0L;
    public static final int EMERGENCY_TONE_EVENT = 39;
    public int emergencyAlarmCount = 0;
    public static boolean emergencyFeatureEnabled = false;
    public static int emergencyIncomingCallToneDuration = 0;
    public static boolean emergencyKeyPressedInBackground = false;
    public static int emrgAckState = 0;
    public static boolean emrgCallActive = false;
    public static boolean eulaAccepted = false;
    public static boolean externalIdmCliEnabled = false;
    public static boolean externalIdmSupported = false;
    public static boolean externalNotifyEnabled = false;
    public static boolean externalStorageAvailable = false;
    public static int fakeLoginState = 0;
    public static JSONArray fallbackCallInfoArray = null;
    public static boolean fgsHeartbeatSuspended = false;
    public static boolean fileLoggingEnabled = false;
    public static int flipStateValue = 0;
    public static long FLOOR_ACQUIRED_UNMUTE_DELAY = 0L;
    public static int floorAcquiredToneDuration = 0;
    public static int floorGrantedTime = 0;
    public static boolean floorGrantPending = false;
    public static boolean floorReleasePending = false;
    public static boolean floorRequestActive = false;
    public static boolean FORCE_PTT_KEY_HANDLING = false;
    public boolean forceBluetoothAudio = false;
    public static boolean forceLockScreenAlert = false;
    public static boolean forceProfileFetch = false;
    public static boolean forceStopInCallTone = false;
    public boolean forceValidateNetwork = false;
    public static boolean forceWifiOnlyClient = false;
    public static String gattDeviceName = "";
    public long glmTimerCount = 0L;
    public static boolean gpsSetupPending = false;
    public boolean groupCallActive = false;
    public static boolean groupCallToneEnabled = false;
    public static boolean hasHistoryNotification = false;
    public static boolean hasSubDisplay = false;
    public static boolean headsetAudioForced = false;
    public static boolean highPriorityNetworkRegistered = false;
    public static boolean IGNORE_PTT_KEY = false;
    public static boolean ignoreDisconnect = false;
    public static boolean ignoreMakeCallEnabled = false;
    public static boolean imageSharingEnabled = false;
    public boolean imsCbsCapabilityEnabled = false;
    public boolean imsCbsCapabilityOverride = false;
    public boolean imsPresenceEnabled = false;
    public static int inCallToneValueNonLex = 0;
    public static JSONArray incomingCallArray = null;
    public static JSONArray incomingCallData = null;
    public static boolean incomingCallNotified = false;
    public static JSONObject incomingCallObject = null;
    public static long incomingCallTime = 0L;
    public static JSONArray incomingVideoCallData = null;
    public static boolean indexFieldEnabled = false;
    public static boolean initialized = false;
    public static boolean INTER_OP_PTT_CALL = false;
    public static boolean ipaIndicationPending = false;
    public static boolean ipaReceived = false;
    public static int ipaTimerMultiplier = 0;
    public static boolean IS_ADB_LOGGING_ENABLED = false;
    public static boolean IS_ALERT_CALL_ACTIVE = false;
    public static boolean IS_ALERT_PENDING = false;
    public static boolean IS_APP_IN_BACKGROUND = false;
    public static boolean IS_BACKGROUND_CALL_SUPPORTED = false;
    public static boolean IS_BACKGROUND_MODE = false;
    public static boolean IS_CALL_ACTIVE_DISPLAY = false;
    public static boolean IS_CALL_END_DECLARE_EMRG = false;
    public static boolean IS_CALL_IN_PROGRESS = false;
    public static boolean IS_CHANNEL_INDEX_ENABLED = false;
    public static boolean IS_FLIP_OPENED = false;
    public static boolean IS_LISTENING_CALL_ACTIVE = false;
    public static boolean IS_LOG_ENCRYPTION_ENABLED = false;
    public static boolean IS_LOG_FILE_WRITING_ENABLED = true;
    public static boolean IS_LOGGING_ENABLED = true;
    public static boolean IS_MAKE_CALL_TO_ALERT = false;
    public static boolean IS_ON_POC_CALL = false;
    public static boolean IS_OTC_KEY_BLOCKED = false;
    public static boolean IS_PRESENCE_UPDATE_WAIT_OVER = false;
    public static boolean IS_PTT_CALL_ACTIVE = false;
    public static boolean IS_PTT_KEY_RECEIVED = false;
    public static boolean IS_SCREEN_DISPLAY_OFF = false;
    public static boolean IS_SCREEN_LOCKED = false;
    public static boolean IS_SOS_KEY_END_CALL_ENABLED = false;
    public static boolean IS_SUB_DISPLAY_SUPPORTED = false;
    public static boolean IS_SUB_LCD_CALL_INITIATED = false;
    public static boolean IS_VMF_ACTIVE = false;
    public static boolean IS_VOLUME_CHANGED_FROM_UI = false;
    public static boolean IS_WINDOW_FOCUSED = false;
    public static boolean isActivityRestarted = false;
    public static boolean isAlertDisplayed = false;
    public static boolean isAlertPosted = false;
    /**
     * Evaluated once when the class loads: true on Android 10 (API 29) and later.
     */
    public static boolean isAndroid10Plus = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    public static boolean isAppNotificationPending = false;
    public static boolean isAppRestarted = false;
    public static boolean isAudioModeChanged = false;
    public static boolean isAutostartBlinkNewFlow = false;
    public boolean isBleDeviceConnected = false;
    public static boolean isCallAudioActive = false;
    public static boolean isCallBusy = false;
    public static boolean isCallDialing = false;
    public static boolean isCallPending = false;
    public static boolean isDataDisconnected = false;
    public static boolean isDiscreteListeningActive = false;
    public static boolean isDroidApiActive = false;
    public static boolean isDuplexCallMode = false;
    public static boolean isEmergencyEnabled = false;
    public static boolean isEmergencyKeyToneRequested = false;
    public static boolean isEmergencyToneEnabled = false;
    public static boolean isFlipDevice = false;
    public static boolean isFlipOpen = false;
    public static boolean isForCaptureImage = false;
    public static boolean isHeadlessMode = false;
    public static boolean isIncomingCall = false;
    public static boolean isInterruptToneLooping = false;
    public static boolean isLedDisabled = false;
    public static boolean isOidcLoginPending = false;
    public static boolean isOidcPageInForeground = false;
    public static boolean isPasswordProtected = false;
    public static boolean isPhotoMode = false;
    public boolean isPlayPreviewTone = false;
    public static boolean isPocAppInForeground = false;
    public static boolean isPocCallActive = false;
    public static boolean isPopupShown = false;
    public static boolean isPttCallCancelledRecording = false;
    public boolean isPtxNetworkActive = false;
    public static boolean isPtxOverDefaultNetwork = false;
    public static boolean isResetPending = false;
    public static boolean isScreenOff = false;
    public static boolean isSetModeCalled = false;
    public static boolean isShowEmergencyAlertDialog = false;
    public static boolean isSpeakerRoutingBlocked = false;
    public static boolean isSPKeySelected = false;
    public static boolean isSubDisplayActive = false;
    public static boolean isSubDisplayAlertShown = false;
    public static boolean isSubDisplayCallShown = false;
    public static boolean isSubDisplayDevice = false;
    public static boolean isSubDisplayLocked = false;
    public static boolean isSubDisplayRefreshPending = false;
    public static boolean isSubLcdEnabled = false;
    public static boolean isSubScreenOff = false;
    public static boolean isSuppServCall = false;
    public static boolean isTonePlayDisabled = false;
    public static boolean isTonePlaying = false;
    public static boolean isToneSuppressed = false;
    public static boolean isToneTimerRunning = false;
    // Raised when an incoming broadcast group call arrives; the other version's audio router let
    // the speaker turn on while it was set. Nothing in this version reads it yet.
    public static boolean broadcastGroupCallIncoming = false;
    public static boolean isUiReady = false;
    public static boolean isVideoCallActive = false;
    public static boolean isVideoCallPending = false;
    public static boolean isVideoCallRinging = false;
    public static boolean isVolumeSyncEnabled = false;
    public static boolean isWebViewTouchRegistered = false;
    public static int kapServerMode = 0;
    public static boolean KEEP_WINDOW_FLAGS = false;
    public static boolean keyboardVisible = false;
    public static boolean keyguardCallActive = false;
    public static boolean keyguardDismissed = false;
    public static boolean keyguardRestricted = false;
    public static boolean keyGuardSuppressed = false;
    public long lastActivityTime = 0L;
    public static String lastBtDeviceName = "";
    public static long lastIncomingCallTime = 0L;
    public static long lastSentSmsMsgId = 0L;
    public static boolean launchedFromNotification = false;
    public static boolean ledWakeLockEnabled = false;
    public static boolean locationPublishEnabled = false;
    public boolean locationPublishInProgress = false;
    public static boolean locationSharingEnabled = false;
    public static boolean lockScreenEnabled = false;
    public static boolean loggerEnabled = false;
    /**
     * Written by setForceExplicitLogin.
     */
    public static boolean loginCompleted = false;
    public static boolean loginResetPending = false;
    public String loginSecret = "";
    public int ltePrefAlt = 0;
    public int ltePrefIms = 0;
    public boolean lteRegistrationForced = false;
    public static boolean manualLogoutTriggered = false;
    public static int mcDataMessagingType = 0;
    public static boolean mediaPlaying = false;
    public static JSONArray messageList = null;
    public static boolean mLockerDefault = false;
    public long mobileApiIntentTime = 0L;
    public static boolean mobileHighPriorityRegistered = false;
    public static int multifunctionKeyCapability = 0;
    public boolean multiNetworkEnabled = false;
    public static boolean muteDroidSettings = false;
    public static boolean nativeDialerLaunched = false;
    public static boolean nativeDialogOpen = false;
    public static boolean networkAvailable = false;
    public static boolean networkCallbackDisabled = false;
    public static boolean nightModeEnabled = false;
    public static boolean noticeDisplayed = false;
    public static boolean noticeShown = false;
    public static boolean notificationsMuted = false;
    public static boolean oidcLaunchPending = false;
    public static String oidcRedirectUri = "";
    public static String oidcRequestUri = "";
    public static boolean onDemandLoggingEnabled = false;
    public static JSONArray outgoingCallArray = null;
    public static JSONArray outgoingCallData = null;
    public static JSONArray outgoingVideoCallData = null;
    public static JSONArray PENDING_SUPPL_CALL_INFO = null;
    public static String pendingActivationCode = "";
    public static String pendingActivationId = "";
    public static boolean pendingAlertNotified = false;
    public static boolean pendingAudioRouting = false;
    public static boolean pendingGroupResponse = false;
    public static boolean pendingRouteReset = false;
    public static JSONObject pendingScreenData = null;
    public static int pendingScreenId = 0;
    public static int pendingSettingsCount = 0;
    public static JSONObject pendingSettingsValue = null;
    public static long pendingSmsMessageId = 0L;
    public int pendingTimerTaskCount = 0;
    public static boolean pendingToneRouting = false;
    public static String pendingUserCredentials = "";
    public static String pendingUserId = "";
    public static String pendingUserName = "";
    public static long pendingUserRequestId = 0L;
    public static boolean pendingVideoCall = false;
    public static boolean pendingWiredHeadsetToneDelay = false;
    public static boolean pixelGlobalFlag = false;
    public static int presenceValue = 0;
    public static String previousCampedGroupId = "";
    public static JSONArray PRIMARY_CALL_DETAILS = null;
    public int primaryNetworkMode = 0;
    public static boolean privacyOptDialogShown = false;
    public static boolean privacyOptPending = false;
    public boolean privateCallActive = false;
    public boolean proprietaryNetworkEnabled = false;
    public static boolean provisioningDone = false;
    public static boolean pttButtonConfigured = false;
    public static boolean pttFunctionsOff = false;
    public static boolean pttKeyPressed = false;
    public static int pttKeyState = 0;
    public static boolean pttPullReplicationRequired = false;
    public boolean pttStateFlag = false;
    public static boolean ptxClosedOnActiveCall = false;
    public static boolean ptxIntentLaunched = false;
    public boolean ptxOverDefaultNetworkSent = false;
    public static boolean pushNotificationReceived = false;
    public static boolean readContactsPending = false;
    public static boolean reconnectToneNeeded = false;
    public int resetDrxCount = 0;
    public static boolean restartPending = false;
    public static boolean restartTarget = false;
    public static boolean restrictedToneRouting = false;
    public static boolean retainNetworkDownFlag = false;
    public static JSONObject ringingCallData = null;
    public static boolean ringingUiPending = false;
    public static boolean ringtoneMuted = false;
    public int roamingAlertMode = 0;
    public static boolean roamingAllowed = false;
    public int roamingCbsState = 0;
    public int roamingCheckMode = 0;
    public int roamingDataMode = 0;
    public boolean roamingForceDataEnabled = false;
    public int roamingImsState = 0;
    public boolean roamingNetworkEnabled = false;
    public boolean roamingPrefEnabled = false;
    public int roamingVoiceMode = 0;
    public int roamingWifiMode = 0;
    public static boolean rotaryKnobEnabled = false;
    public static boolean rotaryKnobInitialized = false;
    public static boolean routeAudioToBtOnSco = false;
    public static boolean routeTonesToSpeaker = false;
    public boolean satelliteNetworkEnabled = false;
    public static long savedMissedCallTime = 0L;
    public static int scanChangeCapability = 0;
    public static int scanListMode = 0;
    public static boolean scanMode = false;
    public static boolean scanModeEnabled = false;
    public static boolean scanModeOff = false;
    public int screenHeight = 0;
    public static boolean screenOffForeground = false;
    public int screenWidth = 0;
    public static JSONArray SECONDARY_CALL_DETAILS = null;
    public int secondaryNetworkMode = 0;
    public static String selectedChannelGroupId = "";
    public static String selectedContactId = "";
    public static EnumPresence selfPresence = null;
    public boolean sendPttOverWwan = false;
    public static boolean sendPtxOverDefaultNetwork = false;
    public static int sessionErrorCode = 0;
    public static String sessionErrorMessage = "";
    public static String settingSoftwareVersion = "";
    public static boolean settingsSynced = false;
    public static boolean shutdownComplete = false;
    public static boolean silentModeEnabled = false;
    public static boolean simSwitchInProgress = false;
    public static boolean SKIP_SUB_LCD_ERROR_NOTICE = false;
    public boolean skipDefaultNetworkRequest = false;
    public static boolean skipKeyGuard = false;
    public static boolean skipMultiSimRelease = false;
    public static boolean skipNetworkCheck = false;
    public static boolean skipSavedMissedCallTime = false;
    public static boolean sliderVolumePending = false;
    public boolean socketFactoryEnabled = false;
    public static boolean sosKeyPressed = false;
    public static boolean speakerForced = false;
    public static boolean speakerOnRequired = false;
    public static boolean speakerResetPending = false;
    public static boolean speakerRouteRequested = false;
    public static boolean startReqFromIDMValidation = false;
    public static boolean subLcdLocked = false;
    public static boolean subLcdNotificationShown = false;
    public static boolean suppressAutoLaunch = false;
    public static JSONArray suppServCallConfig = null;
    public static JSONArray suppServCallDefaultConfig = null;
    public boolean switchProfileEnabled = false;
    public static JSONObject talkerChangedData = null;
    public static boolean targetSelectionEnabled = false;
    public long timerExpiryCount = 0L;
    public long timerFiredCount = 0L;
    public static boolean toneInProgress = false;
    public static boolean toneSelectionChanged = false;
    public static boolean ttsAnnouncementActive = false;
    public static TextToSpeech ttsEngine = null;
    public static String UI_VERSION_TAG = "";
    public boolean useCbsNetwork = false;
    public boolean useImsNetwork = false;
    public static boolean useInCallTones = false;
    public static boolean userLoggedIn = false;
    public static boolean useWifiPolicy = false;
    public boolean validateNetwork = false;
    public boolean validateWhenRoaming = false;
    public static boolean verboseLogEnabled = false;
    public static boolean vibrateOnAlert = false;
    public static boolean videoCallAudioFlag = false;
    public static JSONArray videoCallData = null;
    public static JSONArray videoCallJsonArray = null;
    public static boolean videoCallSupported = false;
    public static JSONArray videoCallUpgradeData = null;
    public static boolean videoIncomingFlag = false;
    public static JSONArray videoPullCallJsonArray = null;
    public static boolean videoRinging = false;
    public static boolean volumeResetRequested = false;
    public static boolean volumeUiActive = false;
    public long wakeLockCount = 0L;
    public static boolean warnLogEnabled = false;
    public boolean wifiAllowed = false;
    public boolean wifiPreferred = false;
    public static boolean windowFlagsSet = false;
    public static boolean wiredAudioForced = false;
    public static boolean xp7700Enabled = false;
    public int alertRepeatCount = 0;
    public int alertRepeatMode = 0;
    public kn_plt_apn_type_e apnType = null;
    public String appDirectory = "";
    public static long audioInitAt = 0L;
    public int audioOutputMode = 0;
    public PocCallAudioRoutingUtils.ActiveAudioRoutingDevice audioRoute = null;
    public int audioRoutePreference = 0;
    public float audioVolume = 0.0F;
    public int autoLogPublisher = 0;
    public int autoLogPublisherType = 0;
    public int bearerPreference = 0;
    public String btAccessoryName = "";
    public int btRoutingMode = 0;
    public String cameraId = "";
    public String connectedDevice = "";
    public int cslRegistrationPreference = 0;
    public JSONObject currentProfile = null;
    public String dbEncryptionKey = "";
    public int dedicatedNetworkType = 0;
    public String deviceModel = "";
    public String displayName = "";
    public int documentsCount = 0;
    public int floorDeniedToneLevel = 0;
    public int gpsDiffThreshold = 0;
    public int gpsDistanceThreshold = 0;
    public ArrayList<LocationPlugin.enumLocationInstance> gpsProviderList = new ArrayList<>();
    public long historyMigrationTime = 0L;
    public String imageStoragePath = "";
    public String ipsecId = "";
    public int keyToneStatus = 0;
    public String languageCode = "";
    public int lastErrorCode = 0;
    public JSONObject lastSelectedProfile = null;
    public int logFileFormat = 0;
    public String loginId = "";
    public String loginResponse = "";
    public int loginState = 0;
    public int maxRecordDuration = 0;
    public JSONArray mcdFileNames = null;
    public long migrationOffsetTime = 0L;
    public int missedCallCount = 0;
    public int mosBluetoothMode = 0;
    public int mosEnabledState = 0;
    public int mOSLogFlag = 0;
    public int mosScoreFlag = 0;
    public long multimediaMigrationTime = 0L;
    public int networkDiffThreshold = 0;
    public int networkDistanceThreshold = 0;
    public String networkModeCode = "";
    public ArrayList<LocationPlugin.enumLocationInstance> networkProviderList = new ArrayList<>();
    public int noOfSpeedDialKeys = 0;
    public JSONArray pendingMediaList = null;
    public JSONArray pendingProfiles = null;
    public String previewFilePath = "";
    public String previewFileType = "";
    public JSONArray profileList = null;
    public long ptxMetaMigrationTime = 0L;
    public int repeatAlarmMode = 0;
    public int repeatMode = 0;
    /**
     * Cached ringer mode. It stays at normal until cacheNotificationSettings reads the real mode.
     */
    public int ringerMode = AudioManager.RINGER_MODE_NORMAL;
    public int ringerVibrateSetting = 0;
    public static Class secondaryServiceClass = null;
    public int selectedOption = 0;
    public JSONObject selectedUserProfile = new JSONObject();
    public String selfUri = "";
    public long sessionStartTime = 0L;
    public int signalStrength = 0;
    public int speedDialMaxIndex = 0;
    public String storeFile = "";
    public String subscriberId = "";
    public String tgsGroupId = "";
    public int unsupportedClientReason = 0;
    public String userNumber = "";
    public int videoMode = 0;
    public int volumeLevel = 0;
    public boolean deviceTypeSetting = false;
    public boolean failedMigrationDocs = false;
    public boolean pttHistory = false;
    public boolean activationCompleted = false;
    public boolean activationPending = false;
    public boolean asymmetricKeySupported = false;
    public boolean audioChannelForced = false;
    public static boolean audioPlaying = false;
    public boolean audioProfileEnabled = false;
    public static boolean audioRouteForced = false;
    public boolean audioRouteLocked = false;
    public boolean autoStartAllowed = false;
    public boolean bgcDialogEnabled = false;
    public boolean bgcModeEnabled = false;
    public boolean bleDisabled = false;
    public boolean bluetoothAudioRoutingEnabled = false;
    public boolean bluetoothHeadsetAllowed = false;
    public boolean bluetoothRoutingActive = false;
    public boolean bluetoothRoutingAllowed = false;
    public boolean bluetoothRoutingEnabled = false;
    public boolean bluetoothSettingEnabled = false;
    public boolean bluetoothToneDelayEnabled = false;
    public boolean bluetoothToneEnabled = false;
    public boolean bluetoothVolumeSyncEnabled = false;
    public boolean btAudioModeEnabled = false;
    public boolean btAutoRoutingEnabled = false;
    public boolean btHeadsetRoutingEnabled = false;
    public boolean btNotificationEnabled = false;
    public boolean btOffAfterToneEnabled = false;
    public boolean btRoutingEnabled = false;
    public boolean btRoutingPending = false;
    public boolean btRoutingStopForced = false;
    public boolean btScoStarted = false;
    public static boolean callSetupInProgress = false;
    public static boolean callTimerEnabled = false;
    public boolean callToDefaultScreenAllowed = false;
    public boolean callToDefaultScreenCalled = false;
    public boolean cbWlanEnabled = false;
    public boolean clientActivated = false;
    public boolean compressionCompleted = false;
    public boolean compressionRequired = false;
    public boolean configInitialized = false;
    public boolean consumeTouchEvent = false;
    public boolean csdMigrationEnabled = false;
    public boolean dataRoaming = false;
    public boolean dbEncryptionEnabled = false;
    public boolean dbExcludedFromLogs = false;
    public boolean deactivated = false;
    public boolean detailedLogEnabled = false;
    public boolean dualCallActive = false;
    public static boolean emergencyCallActive = false;
    public boolean emrgAudioRoutingEnabled = false;
    public boolean encryptionEnabled = false;
    public static boolean engOptionEnabled = false;
    public boolean errorToneVibrationEnabled = false;
    public boolean fakeRoamingEnabled = false;
    public boolean floatingWindowEnabled = false;
    public boolean frontCameraSelected = false;
    public boolean geoFenceLocationUpdateEnabled = false;
    public boolean gmsSupported = false;
    public boolean gpsPhone = false;
    public boolean gpsProviderEnabled = false;
    public boolean gpsSettingEnabled = false;
    public boolean gsmCallActive = false;
    public boolean headsetAudioEnabled = false;
    public boolean headsetPlugged = false;
    public boolean homeMccStored = false;
    public boolean homeNetworkFromPreferences = false;
    public boolean internetApnEnabled = false;
    public boolean keystoreEnabled = false;
    public boolean largeScreen = false;
    public boolean launchAllowed = false;
    public boolean locationEnabled = false;
    public boolean locationResetInProgress = false;
    public boolean loginSuccessful = false;
    public boolean mcdataMigrationEnabled = false;
    public boolean mediaFileAvailable = false;
    public boolean mediaPlayerActive = false;
    public boolean migrationCompleted = false;
    public boolean mncFromPreferences = false;
    public boolean networkConnected = false;
    public boolean networkProviderEnabled = false;
    public boolean newVideoCompressionEnabled = false;
    public boolean nonMcpttUser = false;
    public static boolean notificationWorkaroundEnabled = false;
    public boolean oldFlowSelected = false;
    public boolean openInAppCameraAction = false;
    public boolean overlayPermissionGranted = false;
    public boolean personDownSuppressed = false;
    public boolean powerSaveMode = false;
    public boolean presenceEnabled = false;
    public boolean previewToneEnabled = false;
    public boolean previousClientKnown = false;
    public boolean processingDone = false;
    public boolean processingDoneBeforePreview = false;
    public boolean processingIncomplete = false;
    public boolean profileListChanged = false;
    public boolean pttMigrated = false;
    public static boolean recording = false;
    public boolean returningUser = false;
    public boolean roamingSimulationEnabled = false;
    public boolean rockerToneAllowed = false;
    public static boolean screenOn = false;
    public boolean sdCardMounted = false;
    public boolean secondaryNetworkEnabled = false;
    public static boolean serviceConnected = false;
    public boolean smsBasedActivationOnly = false;
    public boolean speakerAllowedWithBt = false;
    public boolean speakerOverrideAllowed = false;
    public boolean speakerPreferred = false;
    public static boolean subLcdKeyEnabled = false;
    public boolean switchToExplicitLoginInProgress = false;
    public static boolean telUriCallBlocked = false;
    public boolean timerRunning = false;
    public static boolean tonePlaybackForced = false;
    public boolean traceLogEnabled = false;
    public boolean trimmingRequired = false;
    public boolean useDBAsymmetricKey = false;
    public boolean videoOverlayEnabled = false;
    public boolean videoPreviewEnabled = false;
    public boolean videoStatsEnabled = false;
    public boolean wifiActivationAllowed = false;
    public boolean wifiConnected = false;
    public boolean wifiEnabled = false;
    public boolean wifiLockEnabled = false;
    public boolean wifiSimDetectionEnabled = false;
    public int accuracy = 0;
    public boolean alertToneEnabled = false;
    public static Boolean allRegSuccess = false;
    public boolean apnSwitchInProgress = false;
    public boolean appReady = false;
    public boolean appUnregistered = false;
    public boolean autoDownload = false;
    public static int batteryLevel = 0;
    public boolean btAccessoryConnected = false;
    public JSONArray cachedList = null;
    public JSONObject cachedObject = null;
    public Boolean callForwardingEnabled = false;
    public boolean callInitiated = false;
    public boolean callProgressShown = false;
    public static boolean callScreenLaunched = false;
    public int cblhbtTimer = 0;
    public boolean cdeHistoryMigrationPending = false;
    public boolean cdeMigrationFlag = false;
    public JSONObject compressedAttachmentInfo = null;
    public String compressedVideoPath = "";
    public String currentMediaPath = "";
    public boolean databaseOpened = false;
    public String dbKey = "";
    public boolean debugMode = false;
    public String deviceId = "";
    public boolean emrgActive = false;
    public static boolean emrgInProgress = false;
    public boolean emrgPending = false;
    public boolean enggMenuSettingsSent = false;
    public boolean explicitLogin = false;
    public boolean fetchingAccessToken = false;
    public boolean flashEnabled = false;
    public boolean gpsAlertShown = false;
    public boolean gsmCallFlag = false;
    public boolean hdVoiceEnabled = false;
    public boolean headsetAttached = false;
    public boolean highQualityVideo = false;
    public boolean historyMigrationNeeded = false;
    public long instanceTime = 0L;
    public boolean keepScreenOn = false;
    public boolean keyEventsBlocked = false;
    public int lastAccuracy = 0;
    public double lastLatitude = 0.0;
    public double lastLongitude = 0.0;
    public double latitude = 0.0;
    public boolean locationConfigInProgress = false;
    public long locationTime = 0L;
    public boolean locationTracking = false;
    public double longitude = 0.0;
    public String mcc = "";
    public File mediaFile = null;
    public boolean mediaUploadInProgress = false;
    public boolean migrationInProgress = false;
    public String mnc = "";
    public int mosScoreTesting = 0;
    public boolean notifyDataSent = false;
    public boolean pendingPreview = false;
    public int pocEngPwd = 0;
    public boolean pttEeiEnabled = false;
    public long pttHistoryMigrationTime = 0L;
    public static boolean pttKeyIntentFlag = false;
    public boolean pttKeyReleased = false;
    public boolean ptxClosedOnCall = false;
    public boolean ptxMigrationInProgress = false;
    public boolean ptxMigrationStarted = false;
    public boolean recordingEnabled = false;
    public boolean recordingStopped = false;
    /**
     * Registration mode as reported by the engine, kept as a string. getImsRegistrationMode parses
     * it and getIpMode returns it unchanged.
     */
    public String registrationMode = "";
    public boolean reloginRequired = false;
    public int ringtoneVolume = 0;
    public String serverAddress = "";
    public boolean serviceStateFlag = false;
    public boolean sessionExpiredFlag = false;
    public String settingsMigrationFlag = "";
    public boolean showNotifications = false;
    public int shutdownState = 0;
    public boolean simChanged = false;
    public boolean speakerRestoreNeeded = false;
    public static boolean subLcdKeysRegistered = false;
    public boolean subscriberActivated = false;
    public boolean syncActive = false;
    public boolean syncTimerActive = false;
    public boolean uploadPending = false;
    public boolean userDataAvailable = false;
    public boolean userLessFlag = false;
    public JSONObject userPolicyJson = null;
    public boolean userSaved = false;
    public JSONObject userSettingsJson = null;
    public boolean vibrateOnCall = false;
    public boolean videoCompressed = false;
    public boolean wifiOnly = false;
    public boolean loadAvatarOnUpgrade = false;
    public boolean vibrateAlert = false;
    public boolean autoStartPending = false;
    public PersonDownDetectionService personDownDetectionService = null;
    public boolean keepAliveActive = false;
    public boolean transmissionActive = false;
    public boolean storedHomeNidUsed = false;
    public boolean storedHomeSidUsed = false;
    public boolean storedMccUsed = false;
    /**
     * Set from outside this class. isCellularSwitchBlockedFor treats it as a call in progress.
     */
    public static boolean isInCall = false;
    public boolean isDualSimSupported = false;
    public boolean isSimPresent = true;
    public String latestPrimarySimId = "";
    public boolean isUserLoggedIn = false;
    /**
     * APN in use. getNetworkMode maps it to 1, 0 or -1; it starts on the internet APN.
     */
    public kn_plt_apn_type_e currentApnType = kn_plt_apn_type_e.KN_PLT_INTET_APN;
    /**
     * APN requested on the primary SIM. applyPrimaryNetworkRouting adopts it when it is non-null.
     */
    public static kn_plt_apn_type_e requestedApnType = null;
    public boolean isMultimediaEnabled = false;
    public boolean isStaticNetworkSim = false;
    public static boolean networkSwitchFlag = false;
    public kn_plt_apn_type_e networkApnType = null;
    public static boolean forceEmptyLogRollover = false;

    /**
     * Stores the class that getMainActivityClass returns.
     */
    public static void setLaunchClass(Class activityClass) {
        mainActivityClass = activityClass;
    }

    /**
     * Expects the record to be the first object of the first element, and that element must itself
     * be an array: [[{...}, ...], ...] keeps {...}. A null or empty outer array, or an empty inner
     * one, clears the record. If the first element is not an array, the JSON error is caught and
     * the previous record stays.
     */
    public static void setSyncCallRecord(JSONArray array) {
        // logArray only wraps the object so CustomLogPrinter can print it; it is not stored.
        JSONArray logArray = new JSONArray();
        try {
            if (array != null && array.length() > 0) {
                JSONArray jsonArray = array.getJSONArray(0);
                if (jsonArray.length() > 0) {
                    JSONObject jsonObject = jsonArray.getJSONObject(0);
                    logArray.put(jsonObject);
                    Logger.debug(TAG, "SYNC_CALL_RECORD : " + CustomLogPrinter.processArray(logArray));
                    syncCallRecord = jsonObject;
                } else {
                    Logger.debug(TAG, "SYNC_CALL_RECORD : null");
                    syncCallRecord = null;
                }
            } else {
                Logger.debug(TAG, "SYNC_CALL_RECORD : setting null in swipe kill case.");
                syncCallRecord = null;
            }
        } catch (Exception e) {
            Logger.debug(TAG, "Exception at setSyncCallRecord =: " + e.getMessage());
        }
    }

    public static void setCallTriggerToCde(boolean trigger) {
        Logger.debug(TAG, " setCallTriggerToCde :=> " + trigger);
        callTriggerToCde = trigger;
    }

    public static int getLaunchMode() {
        return launchMode;
    }

    /**
     * Keeps POCMisc's PTT-ringing call type in step with the isCallRinging flag.
     */
    public static void setRinging(boolean isRinging) {
        Logger.debug(TAG, "setRinging : ringing=> " + isRinging);
        POCMisc.getInstance().updateActiveCallType(EnumActiveCallType.CALL_TYPE_PTT_RINGING, isRinging);
        isCallRinging = isRinging;
    }

    public static JSONObject getSyncCallRecord() {
        return syncCallRecord;
    }

    public static void setDeviceLocked(boolean locked) {
        deviceLocked = locked;
    }

    /**
     * Reads the stored int only when a context is known, with 0 as the default, then scans every
     * EnumClientType for that value. The last match wins, and ENUM_INVALID_CLIENT_TYPE is returned
     * when nothing matches. setClientType writes the same key.
     */
    public static EnumClientType getClientType() {
        int value;
        if (appContext != null) {
            value = preferences.getInt("application.client.type", 0);
        } else {
            value = 0;
        }
        Logger.debug(TAG, "getClientType shared preference value:" + value);
        EnumClientType clientType = EnumClientType.ENUM_INVALID_CLIENT_TYPE;
        for (EnumClientType type : EnumClientType.getAllTypes()) {
            if (type.getValue() == value) {
                clientType = type;
            }
        }
        Logger.debug(TAG, "getClientType clientTypeEnum: " + clientType);
        return clientType;
    }

    public static Class getCallActivityClass() {
        return callActivityClass;
    }

    public static void setRestartRequired(boolean required) {
        restartRequired = required;
    }

    public static void setLocaleChanged(boolean changed) {
        Logger.debug(TAG, "setSetLocalChaned " + changed);
        localeChanged = changed;
    }

    public static void setLastCallId(String callId) {
        lastCallId = callId;
    }

    public static void clearCallReceiver() {
        callReceiver = null;
    }

    /**
     * Stores the secondary class, which getServiceClass returns.
     */
    public static void setHandlerClass(Class activityClass) {
        secondaryActivityClass = activityClass;
    }

    public static void setLaunchMode(int mode) {
        launchMode = mode;
    }

    /**
     * Synchronized so two threads cannot each create an instance. After creating it, the method
     * takes the context from DroidApiManager when none is set and opens the encrypted store once.
     * With no context yet, preferences stays null and the next call tries again.
     */
    public static synchronized GlobalSettingsAgent getInstance() {
        if (instance == null) {
            instance = new GlobalSettingsAgent();
        }
        if (appContext == null && DroidApiManager.getAppContext() != null) {
            appContext = DroidApiManager.getAppContext();
        }
        if (preferences == null) {
            Context context = appContext;
            if (context != null) {
                preferences = ObscuredSharedPreferences.getEncryptedPreferences(context, appContext.getPackageName() + "_preferences_new");
            }
        }
        return instance;
    }

    public static Class getServiceClass() {
        return secondaryActivityClass;
    }

    /**
     * mkdirs returns false both on failure and when the folder already exists, so the exists check
     * tells the two apart. Null is returned only when the folder is missing and could not be
     * created.
     */
    public static File getAttachmentsTempDirectory() {
        File file = new File(DroidApiManager.getAppContext().getFilesDir().getAbsolutePath(), "AttachmentsTemp");
        if (!file.mkdirs() && !file.exists()) {
            Logger.debug(TAG, "failed to create directory");
            file = null;
        }
        return file;
    }

    public static int getDefaultSimSlot() {
        return 0;
    }

    /**
     * Reads the global airplane_mode_on setting and treats a missing value as off.
     */
    public static boolean isAirplaneModeOn(Context context) {
        return Settings.Global.getInt(context.getContentResolver(), "airplane_mode_on", 0) != 0;
    }

    public static void setSettingsChanged(boolean changed) {
        settingsChanged = changed;
    }

    public static void setCallCameAfterSwipeKill(boolean cameAfterSwipeKill) {
        Logger.debug(TAG, "setCallCameAfterSwipekill " + cameAfterSwipeKill);
        callCameAfterSwipeKill = cameAfterSwipeKill;
    }

    public static boolean isCallCameAfterSwipeKill() {
        Logger.debug(TAG, "isCallCameAfterSwipekill " + callCameAfterSwipeKill);
        return callCameAfterSwipeKill;
    }

    /**
     * The folder is named after the str_app_name string resource plus "_temp" and sits in the
     * app's files directory. Null is returned when it cannot be created.
     */
    public static File getTempDirectory() {
        String name = ReadResourceFromThirdParty.getInstance().getString("str_app_name");
        File file = new File(DroidApiManager.getAppContext().getFilesDir().getAbsolutePath(), name + "_temp");
        if (!file.mkdirs() && !file.exists()) {
            Logger.debug(TAG, "failed to create directory");
            return null;
        }
        return file;
    }

    public static boolean isServiceBound() {
        return serviceBound;
    }

    public static boolean isWirelessAccNotificationEnabled() {
        Logger.debug(TAG, "isWirelessAccNotificationEnabled: " + false);
        return false;
    }

    public static boolean isCdeTransportConnected() {
        Logger.debug(TAG, "isIsCDETransportConnected : isCDETransportConnected => " + cdeTransportConnected);
        return cdeTransportConnected;
    }

    public static BroadcastReceiver getCallReceiver() {
        return callReceiver;
    }

    public static Class getMainActivityClass() {
        return mainActivityClass;
    }

    public static boolean isCallInProgress() {
        Logger.debug(TAG, "-----------isCallInProgress-------" + callInProgress);
        return callInProgress;
    }

    public static void setCallInProgress(boolean inProgress) {
        Logger.debug(TAG, "-----------setCallInProgress-------" + inProgress);
        callInProgress = inProgress;
    }

    public static boolean isRinging() {
        Logger.debug(TAG, "isRinging :=> " + isCallRinging);
        return isCallRinging;
    }

    /**
     * The type selects the capture kind: 0 image (.jpg), 1 video, 2 audio (.mp4), 3 GIF; any other
     * value throws IllegalArgumentException. Names carry a local-time stamp down to the
     * millisecond, for example VID-<yyyyMMdd-HHmmssSSS>.mp4, and are placed in getTempDirectory.
     */
    public static File createCaptureFile(int type) {
        Logger.debug(TAG, "Entering createCaptureFile ");
        String timeStamp = new SimpleDateFormat("yyyyMMdd-HHmmssSSS", Locale.US).format(new Date());
        String fileName;
        File file;
        if (type == 0) {
            fileName = "IMG-" + timeStamp + ".jpg";
            file = new File(getTempDirectory(), fileName);
        } else if (type == 1) {
            // A video uses .3gp only when the device lacks MP4 support and use3gpVideoFormat is
            // set. If 3GP is not supported either, the name stays empty. With the flag off, .mp4
            // is used regardless of MP4 support.
            if (!DeviceSpecificConfiguration.isMp4FileSupported() && use3gpVideoFormat) {
                if (DeviceSpecificConfiguration.is3gpVideoSupported() && use3gpVideoFormat) {
                    fileName = "VID-" + timeStamp + ".3gp";
                } else {
                    fileName = "";
                }
            } else {
                fileName = "VID-" + timeStamp + ".mp4";
            }
            file = new File(getTempDirectory(), fileName);
        } else if (type == 2) {
            fileName = "AUD-" + timeStamp + ".mp4";
            file = new File(getTempDirectory(), fileName);
        } else {
            if (type != 3) {
                throw new IllegalArgumentException("Invalid Encoding Type: " + type);
            }
            fileName = "GIF-" + timeStamp + ".gif";
            file = new File(getTempDirectory(), fileName);
        }
        Logger.debug(TAG, "Exiting createCaptureFile with filename and format " + fileName);
        return file;
    }

    /**
     * A call may be handed to the CDE only when there is a synced call record, CDE calls are not
     * blocked, no call is active, isCallRinging or shown, and the CDE transport is connected with state
     * 2 and ready. An emergency or restricted mode blocks it unless calls are allowed in
     * emergencies.
     */
    public static boolean shouldMakeCallOnFloorRequest() {
        // getInstance makes sure the context and preference store are set before anything below
        // reads them.
        getInstance();
        JSONObject object = getSyncCallRecord();
        // The array only wraps the record for logging.
        JSONArray array = new JSONArray();
        array.put(object);
        Logger.debug(TAG,
                "getCanMakeCallToCde :=> isRinging=> " + isRinging() + " getSyncCallRecord()=> " + CustomLogPrinter.processArray(array));
        // Emergency state or restricted call mode restricts the hand-over; an active non-handset
        // emergency lifts that restriction.
        boolean restricted = EmrgCallsManager.emrgState || restrictedCallMode;
        boolean allowedWhenRestricted = EmrgCallsManager.emrgNonHandsetActive;
        if (getSyncCallRecord() != null && !cdeCallBlocked && !POCMisc.getInstance().isActiveCall() && !isRinging()
                && isCdeTransportConnected() && UIEventStateMachine.getInstance().getState() == 2
                && !PoCMacro.callScreenVisible && UIEventStateMachine.getInstance().isUiInitDone()
                && !isCallInProgress()) {
            // When the preconditions hold but the restriction applies, false is returned without
            // touching callTriggerToCde. Only the failing-preconditions branch clears it.
            if (!restricted || allowedWhenRestricted) {
                setCallTriggerToCde(true);
                Logger.debug(TAG, "getCanMakeCallToCde setCallTriggerToCde(true)");
                return true;
            }
        } else {
            setCallTriggerToCde(false);
            Logger.debug(TAG, "getCanMakeCallToCde setCallTriggerToCde(false)");
        }
        return false;
    }

    public static void setStopClass(Class activityClass) {
        tertiaryActivityClass = activityClass;
    }

    public static boolean isMocClientSupported() {
        Logger.debug(TAG, "-----------isMOCClientSupported-------" + mocClientSupported);
        return mocClientSupported;
    }

    public static boolean isCallTriggerToCde() {
        Logger.debug(TAG, " isCallTriggerToCde :=> " + callTriggerToCde);
        return callTriggerToCde;
    }

    /**
     * Stores the receiver as heartbeatReceiver. getHeartbeatReceiver reads it back and
     * clearAppHbReceiver clears it.
     */
    public static void registerReceiver(BroadcastReceiver receiver) {
        heartbeatReceiver = receiver;
    }

    /**
     * Returns the tertiary class set by setStopClass.
     */
    public static Class getOidcActivityClass() {
        return tertiaryActivityClass;
    }

    public static boolean isRestartRequired() {
        return restartRequired;
    }

    public static boolean isSecureModeEnabled() {
        return secureModeEnabled;
    }

    public static void setServiceBound(boolean bound) {
        serviceBound = bound;
    }

    public static void setCallActivityClass(Class activityClass) {
        callActivityClass = activityClass;
    }

    /**
     * Any failure reading the store, including a store that was never opened, counts as not done.
     */
    public synchronized boolean isCblMigrationDone() {
        boolean done = false;
        try {
            done = preferences.getBoolean("cblmigration", false);
        } catch (Exception e) {
        }
        Logger.debug(TAG, "isCblMigrationDone: " + done);
        return done;
    }

    /**
     * Falls back in order: the cached field, then the "msisdn" preference, then the SIM's line
     * number from TelephonyManager. A value found through a fallback is returned but not cached.
     * If the lookup throws, the cached field, still empty, is returned.
     */
    public synchronized String getSelfMobileNumber() {
        String number = this.selfMobileNumber;
        if (number == null || number.equals("")) {
            try {
                String stored = preferences.getString("msisdn", "");
                Logger.debug(TAG, "getSelfMobileNumber:: in pref ----" + stored);
                if (stored == null || stored.equals("")) {
                    stored = ((TelephonyManager) appContext.getSystemService(Context.TELEPHONY_SERVICE)).getLine1Number();
                    Logger.debug(TAG, "getSelfMobileNumber:: " + stored);
                }
                Logger.debug(TAG, "Exiting getSelfMobileNumber selfPrefNumber:" + stored);
                return stored;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return this.selfMobileNumber;
    }

    /**
     * Returns {"isExplicitViaUserLess": true} only when userless support is on and the stored
     * login type is 2; otherwise returns an empty object.
     */
    public JSONObject getExplicitLoginInfo() {
        JSONObject object = new JSONObject();
        if (PoCMacro.userLessSupport && getLoginType() == 2) {
            try {
                object.put("isExplicitViaUserLess", true);
                Logger.debug(TAG, "user switch back to implicit login");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return object;
    }

    /**
     * Opens the encrypted store afresh from the context instead of using preferences.
     * getLastDocTime reads the same key and gives 0 when it is absent.
     */
    public void setLastDocTime(Long time) {
        Context context = appContext;
        if (context != null) {
            ObscuredSharedPreferences.getEncryptedPreferences(context, appContext.getPackageName() + "_preferences_new").edit().putLong("lastDocTime", time).apply();
            Logger.debug(TAG, "setLastDocTime lastDocTime: " + time);
        } else {
            Logger.debug(TAG, "setLastUpdatedTime. Context is null");
        }
    }

    /**
     * 1 when the speaker setting is on, 0 otherwise.
     */
    public synchronized int getSpeakerMode() {
        return CCFSettingsDerivedAPIDelegator.getInstance().isSpeakerEnabled() ? 1 : 0;
    }

    public int getBtScoConnectedState() {
        Logger.debug(TAG, "btScoConnectedState is: " + btScoConnectedState);
        return btScoConnectedState;
    }

    public boolean isLoneWorkerEnabled() {
        Logger.debug(TAG, "isLoneWorkerFeatureBitEnabled :" + loneWorkerFeatureEnabled);
        return loneWorkerFeatureEnabled;
    }

    public synchronized boolean isStartBtScoCalled() {
        Logger.debug(TAG, "isBTScoCalled :" + btScoCalled);
        return btScoCalled;
    }

    /**
     * Reads the "migratePtx" flag written by setPtxMigrationDone; false when it was never written.
     */
    public boolean isPtxMigrationDone() {
        boolean done = ObscuredSharedPreferences.getEncryptedPreferences(appContext, appContext.getPackageName() + "_preferences_new").getBoolean("migratePtx", false);
        Logger.debug(TAG, "isPTTMigrationDone :" + done);
        return done;
    }

    public void setResetLocConfigFlag(boolean reset) {
        Logger.debug(TAG, "isResetLocConfigFlag status: " + reset);
        resetLocConfigFlag = reset;
    }

    public void setUsbAccessoryInUse(boolean connected) {
        kapUsbConnected = connected;
    }

    public void setDeviceModels(ArrayList<String> models) {
        this.deviceModels = models;
    }

    public void setBtScoConnectedState(int state) {
        btScoConnectedState = state;
        Logger.debug(TAG, "btScoConnectedState value : " + btScoConnectedState);
    }

    /**
     * Sets the device dedicated APN value that read*TrafficDedicated checks for 0 or 1 while the
     * device framework is on.
     */
    public void setDedicatedTrafficType(int apn) {
        this.deviceDedicatedApn = apn;
    }

    /**
     * Only the roaming-follow value for the active framework is refreshed. The other one keeps its
     * last value, and setRoamingState reads both.
     */
    public void applyApnFrameworkConfig() {
        // The device framework flag set by loadApnFrameworkConfig decides which configured value
        // is copied.
        if (apnFrameworkForDevice) {
            deviceRoamingFollowTrafficOn = getDeviceRoamingFollowTraffic();
        } else {
            genericRoamingFollowTrafficOn = getGenericRoamingFollowTraffic();
        }
        Logger.debug(TAG,
                "mIsAPNFrameworkToBeUsedForRoaming inDeviceRoamingFollowTrafficOn : " + deviceRoamingFollowTrafficOn
                + "  inGenericRoamingFollowTrafficOn: " + genericRoamingFollowTrafficOn);
    }

    public boolean isManDownEnabled() {
        Logger.debug(TAG, "isManDownFeatureBitEnabled :" + manDownFeatureEnabled);
        return manDownFeatureEnabled;
    }

    public String getPrimaryServer() {
        return primaryServer;
    }

    public boolean isDeviceSupportedGeoFence() {
        Logger.debug(TAG, "isDeviceSupportedGeoFence : " + deviceSupportedGeoFence);
        return false;
    }

    public int getActiveProfileIndex() {
        return activeProfileIndex;
    }

    /**
     * If the map has no "settings" entry, building the masked copy throws and the catch logs the
     * unmasked map. In both paths the original map is what gets stored.
     */
    public void setSettingsDoc(Map settings) {
        try {
            // masked copy, only used for logging
            Map map = new HashMap<>(settings);
            Map innerSettings = new HashMap<>((Map) map.get("settings"));
            // Masking example: a displayname of abc is logged as " Tag-NAME:(abc)".
            innerSettings.replace("displayname", " Tag-NAME:(" + innerSettings.get("displayname") + ")");
            map.replace("settings", innerSettings);
            Logger.debug(TAG, "setSettingsHashMap :== " + map);
            this.settingsHashMap = settings;
        } catch (Exception e) {
            Logger.debug(TAG, "setSettingsHashMap :== " + settings);
            this.settingsHashMap = settings;
        }
    }

    public void setMaxFdWifiSize(long size) {
        Logger.debug(TAG, "setWifiMaxAttachmentFileSize: " + size);
        wifiMaxAttachmentFileSize = size;
        Logger.debug(TAG, "setWifiMaxAttachmentFileSize 1: " + wifiMaxAttachmentFileSize);
    }

    public void setLastNotificationId(String id) {
        lastNotificationId = id;
    }

    /**
     * Delegates to SettingsMgr.
     */
    public int getAnnouncementMode() {
        Logger.debug(TAG, "----------getChannelAnnouncementMode---------");
        return SettingsMgr.getInstance().getChannelAnnouncementMode();
    }

    /**
     * Sets the path of the PocAvatar folder in the files directory, with a trailing slash;
     * getAvatarPath returns it and is empty until this runs. The folder itself is not created.
     */
    public void initAvatarDirectory() {
        avatarDirectory = appContext.getFilesDir().getAbsolutePath() + "/PocAvatar/";
    }

    public void setActiveProfileIndex(int index) {
        activeProfileIndex = index;
    }

    public boolean isPtxGeofenceEnabled() {
        Logger.debug(TAG, "isPtxGeofenceEnabled : " + ptxGeofenceEnabled);
        return ptxGeofenceEnabled;
    }

    public void setCallRecording(boolean recording) {
        callRecording = recording;
    }

    public void setCarrierType(EnumCarrierType carrierType) {
        Logger.debug(TAG, "setCarrier : " + carrierType);
        carrier = carrierType;
    }

    public void setPttKeyEnabled(boolean enabled) {
        pttKeyEnabled = enabled;
    }

    /**
     * Kept as a string, so 3 becomes "3".
     */
    public void setBadgeCount(int count) {
        badgeCount = "" + count;
    }

    public int getDefaultPttTraffic() {
        Logger.debug(TAG, "defaultPTTTraffic : " + defaultPttTraffic);
        return defaultPttTraffic;
    }

    public void setHotMicEnabled(boolean enabled) {
        Logger.debug(TAG, "setHotMic:=== " + enabled);
        hotMic = enabled;
    }

    public int getGenericRoamingFollowTraffic() {
        return genericRoamingFollowTraffic;
    }

    public boolean isGattReceiverRegistered() {
        Logger.debug(TAG, "isGattReceiverRegistered:" + gattReceiverRegistered);
        return gattReceiverRegistered;
    }

    /**
     * Persists synchronously with commit when a context is known, then updates the in-memory enum
     * either way.
     */
    public void setClientType(EnumClientType clientType) {
        if (appContext != null) {
            preferences.edit().putInt("application.client.type", clientType.getValue()).commit();
        }
        Logger.debug(TAG, "----------setClientType()---Client Type: " + clientType.getValue());
        setEnumClientType(clientType);
    }

    /**
     * Same pattern as setLastDocTime, under the "lastMigratedPTXTime" key that
     * getLastMigratedPtxTime reads.
     */
    public void setLastMigratedPtxTime(Long time) {
        Context context = appContext;
        if (context != null) {
            ObscuredSharedPreferences.getEncryptedPreferences(context, appContext.getPackageName() + "_preferences_new").edit().putLong("lastMigratedPTXTime", time).apply();
        } else {
            Logger.debug(TAG, "setLastMigratedTime. Context is null");
        }
    }

    /**
     * Returns the value stored by setVideoCallRingingTimer.
     */
    public int callRecord() {
        Logger.debug(TAG, "getMcVideoRingerValue =: " + mcVideoRingerValue);
        return mcVideoRingerValue;
    }

    public void setIpPrefAddress(String address) {
        ipPrefAddress = address;
    }

    /**
     * Any value other than 1 disables support, so 2 or -1 also give 0.
     */
    public synchronized void setMetricoSupport(int support) {
        if (support == 1) {
            metricoSupport = 1;
            Logger.debug(TAG, "--------Metrico support enabled");
        } else {
            metricoSupport = 0;
            Logger.debug(TAG, "--------Metrico support disabled");
        }
    }

    public void setPtxDbMigrationFailed(boolean failed) {
        Logger.debug(TAG, "setPtxDBMigrationFailed:=== " + failed);
        ptxDbMigrationFailed = failed;
    }

    public void setPtxReadReceipts(boolean enabled) {
        this.ptxReadReceipts = enabled;
    }

    public boolean isShowLocationPermissionDialog() {
        Logger.debug(TAG, "is show location permission dialog : " + showLocationPermissionDialog);
        return showLocationPermissionDialog;
    }

    /**
     * Stores the enum's int under "logintype". getLoginType reads it back with 1 as the default;
     * failures here are only printed.
     */
    public void setLoginType(EnumGetDeviceLoginType type) {
        try {
            Logger.debug(TAG, "setLoginType :" + type);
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

    /**
     * commit writes synchronously and its result is logged. isDrxfsSetOnFwUpgrade reads the same
     * key.
     */
    public synchronized void setDrxfsOnFwUpgrade(boolean enabled) {
        try {
            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean("drxfs_on_fwupgrade", enabled);
            Logger.debug(TAG,
                    "---- setDRXFSOnFWUpgrade value=" + enabled + " Success=" + editor.commit());
        } catch (Exception e) {
            Logger.debug(TAG, "-------- setDRXFSOnFWUpgrade failed ------");
            e.printStackTrace();
        }
    }

    public boolean isContactsSynced() {
        return contactsSynced;
    }

    /**
     * The stored name defaults to the public type's name, so a missing value answers public. A
     * name that matches none of the three known types is replaced by the CDE's subscription type,
     * which is also stored for next time. Without a context, or when anything throws, the last
     * cached value is returned.
     */
    public synchronized EnumSubscriptionType getSubscriptionType() {
        try {
            if (appContext != null) {
                EnumSubscriptionType publicType = EnumSubscriptionType.ENUM_SUBCRIPTION_TYPE_PUBLIC;
                String stored = preferences.getString("subsciber.type", publicType.toString());
                if (stored.equals(publicType.toString())) {
                    selfSubscriptionType = publicType;
                } else {
                    EnumSubscriptionType corporatePublicType = EnumSubscriptionType.ENUM_SUBCRIPTION_TYPE_CORPORATE_PUBLIC;
                    if (stored.equals(corporatePublicType.toString())) {
                        selfSubscriptionType = corporatePublicType;
                    } else {
                        EnumSubscriptionType corporateType = EnumSubscriptionType.ENUM_SUBCRIPTION_TYPE_CORPORATE;
                        if (stored.equals(corporateType.toString())) {
                            selfSubscriptionType = corporateType;
                        } else {
                            EnumSubscriptionType cdeType = ((IPocEngineManager) AppInterfaceFactory.getInstance().getInterface(EnumAppInterface.ENUM_CDE_INTERFACE)).getSubscriptionType();
                            setSubscriptionType(cdeType);
                            selfSubscriptionType = cdeType;
                        }
                    }
                }
            }
        } catch (Exception e) {
            Logger.debug(TAG, "Exception" + e.getMessage());
        }
        return selfSubscriptionType;
    }

    public void setKpiLogWriteToAdb(boolean enabled) {
        Logger.debug(TAG, "-----------setKpiLogWriteToAdb------- " + enabled);
        kpiLogWriteToAdb = enabled;
    }

    /**
     * Caches the type and, when a context is known, stores its name for getSubscriptionType.
     */
    public synchronized void setSubscriptionType(EnumSubscriptionType type) {
        Logger.debug(TAG, "------------ setSelfSubscriptionType " + type);
        selfSubscriptionType = type;
        if (appContext != null) {
            preferences.edit().putString("subsciber.type", selfSubscriptionType.toString()).apply();
        }
    }

    /**
     * isAsymmetricKeyStatus reads this key back.
     */
    public void setAsymmetricKeyStatus(boolean status) {
        Logger.debug(TAG, "setAsymmetricKeyStatus(): " + status);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("com.fenmezo.use.asym.key.status", status);
        editor.apply();
    }

    /**
     * Returns the cached longitude from setCachedLongitude, not the longitude field.
     */
    public double getLongitude() {
        return cachedLongitude;
    }

    public void setOpenDatabase(boolean open) {
        Logger.debug(TAG, "setOpendatabase : " + open);
        openDatabase = open;
    }

    /**
     * Any failure, including having no context, counts as not done.
     */
    public synchronized boolean isCblPurgeDone() {
        boolean done = false;
        try {
            done = ObscuredSharedPreferences.getEncryptedPreferences(appContext, appContext.getPackageName() + "_preferences_new").getBoolean("purgedone", false);
        } catch (Exception e) {
        }
        Logger.debug(TAG, "isCblPurgeDone: " + done);
        return done;
    }

    public boolean isPtxReadReceipts() {
        return ptxReadReceipts;
    }

    /**
     * Expects element 0 to carry fileName and filePath. The two are joined as they are, so
     * filePath must end with a separator. Only the listed office and PDF suffixes get a MIME type;
     * any other file is dropped with no callback.
     */
    public void openDocument(JSONArray array) {
        try {
            JSONObject jsonObject = array.getJSONObject(0);
            String fileName = jsonObject.getString("fileName");
            String filePath = jsonObject.getString("filePath");
            File file = new File(filePath + fileName);
            Logger.debug(TAG, "documentFile : " + file.toString());
            String mimeType = null;
            Logger.debug(TAG, "openDocument file name: " + fileName);
            if (fileName == null) {
                Logger.debug(TAG, "openDocument fileName null!! ");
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
            Logger.debug(TAG, "openDocument MIME Type: " + mimeType);
            if (mimeType == null) {
                Logger.debug(TAG, "openDocument mimeType null!! ");
                return;
            }
            // The file is shared through the app's FileProvider with authority
            // <package>.fileprovider1, so the viewer receives a content uri.
            Uri uri = FileProvider.getUriForFile(DroidApiManager.getAppContext(), DroidApiManager.getAppContext().getPackageName() + ".fileprovider1", file);
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            // Flag 1 is Intent.FLAG_GRANT_READ_URI_PERMISSION, which lets the viewer read the uri.
            intent.setFlags(1);
            intent.setDataAndType(uri, mimeType);
            try {
                // The state is set before starting so that the app moving to the background counts
                // as a PTX intent launch.
                externalIntentLaunched = true;
                POCMisc.getInstance().setAppBgFgStatus(EnumAppBGState.APP_STATE_BACKGROUND_PTXINTENT);
                // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK, needed to start an activity from the
                // application context.
                intent.addFlags(268435456);
                DroidApiManager.getAppContext().startActivity(intent);
            } catch (Exception e) {
                Logger.debug(TAG, "openDocument Exception " + e.getMessage());
                externalIntentLaunched = false;
                POCMisc.getInstance().setAppBgFgStatus(EnumAppBGState.APP_STATE_FOREGROUND);
                PTXCB.getInstance().onOpenPublicGalleryError(9025);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The context argument is not used; the geolocation interface gives the answer.
     */
    public synchronized boolean isLocationServiceEnabled(Context context) {
        return ((IKnGeoLocation) AppInterfaceFactory.getInstance().getInterface(EnumAppInterface.ENUM_GEOLOCATION_INTERFACE)).isLocationEnabled();
    }

    public boolean isUsbAccessoryConnected() {
        Logger.debug(TAG, "isKapUSBConnected:=== " + kapUsbConnected);
        return kapUsbConnected;
    }

    public void setMigrationPending(boolean pending) {
        Logger.debug(TAG, "setMigrationPending : " + pending);
        migrationPending = pending;
    }

    public boolean getPreviousNetworkProviderStatus() {
        Logger.debug(TAG, "getPreviousNetworkProviderStatus: " + previousNetworkProviderStatus);
        return previousNetworkProviderStatus;
    }

    public boolean isGroupCallsEnabled() {
        return groupCallsEnabled;
    }

    public boolean isAppVisible() {
        return isAppVisible;
    }

    /**
     * On devices whose model contains toronto_sd7 and that lack MCPTT support, an empty object is
     * stored so the profile is fetched again at every login. Everywhere else the given object is
     * stored. commit writes synchronously.
     */
    public void setUserProfile(JSONObject object) {
        Logger.debug(TAG, "setProfile data : " + object);
        try {
            SharedPreferences.Editor editor = ObscuredSharedPreferences.getEncryptedPreferences(appContext, appContext.getPackageName() + "_preferences_new").edit();
            if (DeviceSpecificConfiguration.getDeviceModel().contains("toronto_sd7") && !isMcpttSupported()) {
                Logger.debug(TAG,
                        "setting empty profile data for sd7 ,to fetch profile every login");
                editor.putString("userprofile", new JSONObject().toString());
            } else {
                Logger.debug(TAG, "setProfile not a toronto");
                editor.putString("userprofile", object.toString());
            }
            Logger.debug(TAG, "saveProfile" + editor.commit());
        } catch (Exception e) {
            Logger.debug(TAG, "saveProfile Exception " + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * 0 without a context; setLastUpdatedTime writes the key.
     */
    public Long getLastUpdatedTime() {
        Long time = 0L;
        if (appContext != null) {
            time = preferences.getLong("updatedtime", 0L);
        } else {
            Logger.debug(TAG, "getLastUpdatedTime. Context is null");
        }
        return time;
    }

    /**
     * Maps the stored level (0 by default) onto the five enable flags and tells the native engine
     * through JNIBridge: 1 turns all on, 2 only debug, 3 only warning, 4 only error, 5 only
     * critical. Any other value, including the default 0, changes nothing and leaves logLevel as
     * it was.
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
                // The engine receives the same level number that is kept in logLevel.
                JNIBridge.receivedEvent(30, 1L);
                logLevel = 1;
                Logger.logInfo(TAG, "-------------Log level: Info enabled-------------");
                break;
            case 2:
                infoLogEnabled = false;
                debugLogEnabled = true;
                warningLogEnabled = false;
                errorLogEnabled = false;
                criticalLogEnabled = false;
                JNIBridge.receivedEvent(30, 2L);
                logLevel = 2;
                Logger.debug(TAG, "-------------Log level: Debug enabled-------------");
                break;
            case 3:
                infoLogEnabled = false;
                debugLogEnabled = false;
                warningLogEnabled = true;
                errorLogEnabled = false;
                criticalLogEnabled = false;
                JNIBridge.receivedEvent(30, 3L);
                logLevel = 3;
                Logger.logIfDetailedEnabled(TAG, "-------------Log level: Warnnings enabled-------------");
                break;
            case 4:
                infoLogEnabled = false;
                debugLogEnabled = false;
                warningLogEnabled = false;
                errorLogEnabled = true;
                criticalLogEnabled = false;
                JNIBridge.receivedEvent(30, 4L);
                logLevel = 4;
                Logger.error(TAG, "-------------Log level: Error enabled-------------");
                break;
            case 5:
                infoLogEnabled = false;
                debugLogEnabled = false;
                warningLogEnabled = false;
                errorLogEnabled = false;
                criticalLogEnabled = true;
                JNIBridge.receivedEvent(30, 5L);
                logLevel = 5;
                Logger.error(TAG, "-------------Log level: Error enabled-------------");
                break;
            default:
                break;
        }
    }

    public synchronized boolean isVibrateEnabled() {
        return CCFSettingsDerivedAPIDelegator.getInstance().isVibrateEnabled();
    }

    /**
     * Requires an activated client, no manual logout and the network request flag. These three
     * come from three different stores: the encrypted one, the MANUAL_LOGOUT file and the default
     * shared preferences.
     */
    public boolean shouldRequestNetwork() {
        return getInstance().isActivated() && !getInstance().isManualLogout() && getInstance().isNetworkRequestRequired();
    }

    public String getSecondaryServer() {
        return secondaryServer;
    }

    public boolean isPtxLocationEnabled() {
        Logger.debug(TAG, "isPtxLocationEnabled : " + ptxLocationEnabled);
        return ptxLocationEnabled;
    }

    public void setUserSwitchHappening(boolean happening) {
        Logger.debug(TAG, "setUserSwitchHappening" + happening);
        try {
            Logger.debug(TAG, "setUserSwitchHappening :" + happening);
            SharedPreferences.Editor editor = ObscuredSharedPreferences.getEncryptedPreferences(appContext, appContext.getPackageName() + "_preferences_new").edit();
            editor.putBoolean("isUserSwitchHappening", happening);
            editor.apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void set3gppGeoFenceFeatureBitEnabled(boolean enabled) {
        Logger.debug(TAG, "set3GppGeoFenceFeatureBitEnabled : " + enabled);
        this.geoFence3gppFeatureEnabled = enabled;
    }

    /**
     * Keeps the field and persists the key "mcpttuserbitkey". isMcpttSupported reads the
     * preference, not the field.
     */
    public void setMcpttSupported(boolean supported) {
        Logger.debug(TAG, "setMCPTTSupported : " + supported);
        mcpttSupported = supported;
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("mcpttuserbitkey", supported);
        Logger.debug(TAG,
                "----- setMCPTTSupported().  " + supported + ", isCommitSuccess = " + editor.commit());
    }

    public int getCblHaTimer() {
        Logger.debug(TAG, "getCBLHATimer :" + cblHaTimer);
        return cblHaTimer;
    }

    public boolean isMaxSizeExceeded() {
        Logger.debug(TAG, "MAX_SIZE_EXCEEDED : " + maxSizeExceeded);
        return maxSizeExceeded;
    }

    /**
     * Uses a separate MANUAL_LOGOUT preferences file in private mode; false when unset.
     */
    public boolean isManualLogout() {
        boolean manualLogout = appContext.getSharedPreferences("MANUAL_LOGOUT", 0).getBoolean("MANUAL_LOGOUT", false);
        Logger.debug(TAG, "isManualLogout :" + manualLogout);
        return manualLogout;
    }

    public void setTrafficSegregation(int segregation) {
        this.trafficSegregation = segregation;
        Logger.debug(TAG, "TrafficSegregation:" + segregation);
    }

    /**
     * Returns an empty array when nothing is stored or the stored text does not parse.
     * setEnggMenuSettings writes the JSON.
     */
    public JSONArray getEnggMenuSettings() {
        JSONArray array = new JSONArray();
        try {
            String stored = preferences.getString("generic_settings", "");
            if (stored == null || stored.equalsIgnoreCase("")) {
                return array;
            }
            array = new JSONArray(stored);
            Logger.debug(TAG, "getGenericSetting array: " + array);
        } catch (Exception e) {
            Logger.debug(TAG, "getGenericSetting error : " + e.getMessage());
            e.printStackTrace();
        }
        return array;
    }

    /**
     * From Android 12 (API 31), either fine or coarse location is enough; before that, only fine
     * location counts. In both cases the location service must also be on.
     */
    public boolean isLocationPermissionGranted() {
        IKnGeoLocation locationService = (IKnGeoLocation) AppInterfaceFactory.getInstance().getInterface(EnumAppInterface.ENUM_GEOLOCATION_INTERFACE);
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                ? (ContextCompat.checkSelfPermission(DroidApiManager.getAppContext(), "android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(DroidApiManager.getAppContext(), "android.permission.ACCESS_COARSE_LOCATION") == PackageManager.PERMISSION_GRANTED) && locationService.isLocationEnabled()
                : ContextCompat.checkSelfPermission(DroidApiManager.getAppContext(), "android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED && locationService.isLocationEnabled();
    }

    /**
     * First, the three dedicated flags choose the binding. All dedicated binds to the dedicated
     * network; none dedicated binds to the default one. PTT dedicated with map not dedicated (PTX
     * either way) leaves binding off and marks the CDE for notification. Any other mix, such as
     * PTT on the default network with PTX dedicated, leaves the three flags as they were.
     */
    public void setRoamingState(boolean roaming, boolean skipNotify) {
        boolean pttDedicated = pttTrafficDedicated;
        if (pttDedicated && ptxTrafficDedicated && mapTrafficDedicated) {
            bindProcessToDedicatedNetwork = true;
            bindProcessToDefaultNetwork = false;
            cdeNeedsToBeNotified = false;
            Logger.debug(TAG,
                    "decisionMakerForTraffic() isBindProcessToDedicatedNetwork : " + bindProcessToDedicatedNetwork);
        } else if (!pttDedicated && !ptxTrafficDedicated && !mapTrafficDedicated) {
            bindProcessToDefaultNetwork = true;
            bindProcessToDedicatedNetwork = false;
            cdeNeedsToBeNotified = false;
            Logger.debug(TAG,
                    "decisionMakerForTraffic() isBindProcessToDefaultNetwork : " + bindProcessToDefaultNetwork);
        } else if (pttDedicated && !ptxTrafficDedicated && !mapTrafficDedicated || pttDedicated && ptxTrafficDedicated && !mapTrafficDedicated) {
            cdeNeedsToBeNotified = true;
            bindProcessToDedicatedNetwork = false;
            bindProcessToDefaultNetwork = false;
            Logger.debug(TAG, "decisionMakerForTraffic() isCDENeedsToBeNotified : " + cdeNeedsToBeNotified);
        }
        // Entering roaming (POCMisc not yet in roaming state) with either follow value at 1 moves
        // everything to the default network. A pending CDE notification is sent now as generic API
        // 8, unless skipNotify is set, and then cleared. Example: PTT dedicated, PTX and map not,
        // device follow value 1, skipNotify false: the flag is set, API 8 goes out, and the
        // process binds to the default network.
        if (roaming && !POCMisc.getInstance().isNwkRoamingStateEnabled()) {
            if (deviceRoamingFollowTrafficOn == 1 || genericRoamingFollowTrafficOn == 1) {
                if (cdeNeedsToBeNotified) {
                    cdeNeedsToBeNotified = false;
                    if (!skipNotify) {
                        POCMisc.getInstance().sendCdeGenericApi(8);
                    }
                }
                bindProcessToDefaultNetwork = true;
                if (bindProcessToDedicatedNetwork) {
                    bindProcessToDedicatedNetwork = false;
                }
                Logger.debug(TAG,
                        "decisionMakerForTraffic() Roaming Detected switching to default/internet traffic");
            }
        } else if (!roaming && POCMisc.getInstance().isNwkRoamingStateEnabled() && (deviceRoamingFollowTrafficOn == 1 || genericRoamingFollowTrafficOn == 1) && cdeNeedsToBeNotified && !skipNotify) {
            // Leaving roaming (POCMisc still in roaming state) with a follow value at 1 and a
            // pending notification also sends API 8.
            POCMisc.getInstance().sendCdeGenericApi(8);
        }
        // For MCPTT users on the internet APN, the CDE is told on every call unless skipNotify is
        // set.
        if (PoCMacro.useINetForMcpttUser && !skipNotify) {
            POCMisc.getInstance().sendCdeGenericApi(8);
        }
    }

    /**
     * Defaults to the maximum voice-call stream volume, which is also returned if the store read
     * fails.
     */
    public int getVolumeControl() {
        int streamMaxVolume = ((AudioManager) appContext.getSystemService("audio")).getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL);
        try {
            return preferences.getInt("volumecntrl", streamMaxVolume);
        } catch (Exception e) {
            e.printStackTrace();
            return streamMaxVolume;
        }
    }

    /**
     * Sets the device map traffic value; 1 marks map traffic dedicated.
     */
    public void setMapTraffic(int traffic) {
        this.deviceMapTraffic = traffic;
    }

    /**
     * Static fields are untouched; only the singleton reference is cleared.
     */
    public void resetInstance() {
        instance = null;
    }

    /**
     * Registers the wired headset receiver for ACTION_HEADSET_PLUG on the application context.
     */
    public synchronized void enableWiredAccessorySupport() {
        appContext.registerReceiver(WiredHeadsetplugReciever.getInstance(), new IntentFilter(Intent.ACTION_HEADSET_PLUG));
        Logger.debug(TAG, "-------- Wired Accessory support enabled");
    }

    public void setIdmFreshLogin(boolean freshLogin) {
        Logger.debug(TAG, "setIsIDMfreshLogin: " + freshLogin);
        idmFreshLogin = freshLogin;
    }

    public boolean isSilentModeSupported() {
        return true;
    }

    /**
     * Checks membership in a fixed set of timer ids.
     */
    public boolean isPltToneTimer(long timerId) {
        if (timerId == 679923L || timerId == 679922L || timerId == 679925L || timerId == 679924L || timerId == 679927L || timerId == 679910L
                || timerId == 679914L) {
            Logger.debug(TAG, "Expired Timer is PLT Tone Timer...");
            return true;
        }
        return false;
    }

    /**
     * Returns 1 only when a context is known, the in-memory imsRestricted flag is set and there is
     * a current activity. setImsRestriction writes a preference, not this flag.
     */
    public int getImsRestrictionState() {
        if (appContext == null) {
            return 0;
        }
        if (imsRestricted && APIAgent.getInstance().getCurrentActivity() != null) {
            Logger.debug(TAG, "--------- isImsRestrictionOn : -------- 1");
            return 1;
        }
        return 0;
    }

    public void setPendingCallTarget(String target) {
        pendingCallTarget = target;
    }

    public int getDefaultPtxTraffic() {
        Logger.debug(TAG, "defaultPTXTraffic : " + defaultPtxTraffic);
        return defaultPtxTraffic;
    }

    public int getSgwHbtTimer() {
        Logger.debug(TAG, "getSGWHBTTimer :" + sgwHbtTimer);
        return sgwHbtTimer;
    }

    /**
     * Same masking as setSettingsDoc. With no map set, building the copy throws, so null is logged
     * and returned.
     */
    public Map getPrefSettings() {
        try {
            // masked copy, only used for logging
            Map map = new HashMap<>(settingsHashMap);
            Map innerSettings = new HashMap<>((Map) map.get("settings"));
            innerSettings.replace("displayname", " Tag-NAME:(" + innerSettings.get("displayname") + ")");
            map.replace("settings", innerSettings);
            Logger.debug(TAG, "getSettingsHashMap :== " + map);
            return settingsHashMap;
        } catch (Exception e) {
            Logger.debug(TAG, "getSettingsHashMap :== " + settingsHashMap);
            return settingsHashMap;
        }
    }

    public void setLocPublishInProcess(boolean inProcess) {
        Logger.debug(TAG, "locPublishInProcess : " + inProcess);
        locPublishInProcess = inProcess;
    }

    /**
     * 0 without a context; written by setLastMigratedPttTime.
     */
    public Long getLastMigratedPttTime() {
        Long time = 0L;
        Context context = appContext;
        if (context != null) {
            time = ObscuredSharedPreferences.getEncryptedPreferences(context, appContext.getPackageName() + "_preferences_new").getLong("lastMigratedPTTTime", 0L);
        } else {
            Logger.debug(TAG, "getLastMigratedPTTTime. Context is null");
        }
        return time;
    }

    public boolean isUserSwitchHappening() {
        boolean happening = ObscuredSharedPreferences.getEncryptedPreferences(appContext, appContext.getPackageName() + "_preferences_new").getBoolean("isUserSwitchHappening", false);
        Logger.debug(TAG, "isUserSwitchHappening :" + happening);
        return happening;
    }

    public void setBtSocketTimerNotRequired(boolean notRequired) {
        Logger.debug(TAG, "setBtSocketTimerNotReqd:=== " + notRequired);
        btSocketTimerNotRequired = notRequired;
    }

    /**
     * Failures, such as a store that is not open yet, are ignored.
     */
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
        Logger.debug(TAG, "setSettingsDataGivenToUI :" + given);
        settingsDataGivenToUi = given;
    }

    public boolean isCallOnSpeaker() {
        return callOnSpeaker;
    }

    public void setLoneWorkerFeatureBitEnabled(boolean enabled) {
        Logger.debug(TAG, "setLoneWorkerFeatureBitEnabled :" + enabled);
        loneWorkerFeatureEnabled = enabled;
    }

    /**
     * Returns the cached list unless it is null or has nothing at index 0 (isNull is also true
     * past the end), and otherwise loads it. loadAlertTones only fills a null list, so an existing
     * empty array comes back unchanged.
     */
    public JSONArray getAlertTones() {
        Logger.debug(TAG, "----------getAlertTones---------");
        JSONArray array = alertTones;
        if (array != null && !array.isNull(0)) {
            return alertTones;
        }
        loadAlertTones();
        return alertTones;
    }

    /**
     * 0 when unset or when the store cannot be read.
     */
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

    public void setMccFromPlatform(String mcc) {
        Logger.debug(TAG, "MCC From Platform = " + mcc);
        storeMcc = mcc;
    }

    public boolean isPtxInitialized() {
        return ptxInitialized;
    }

    /**
     * Reads the flag set by setEngGenericSettingChanged; false on failure.
     */
    public boolean isEnggMenuSettingsChanged() {
        try {
            return preferences.getBoolean("is_generic_settings_changed", false);
        } catch (Exception e) {
            Logger.debug(TAG, "getEngGenericSettingChanged error : " + e.getMessage());
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Returns the volume as a fraction of the stream's maximum, so 4 of 8 gives 0.5. The Bluetooth
     * stream type is read only when audio is routed to Bluetooth and the Bluetooth setting is on.
     * Any failure gives 0.5.
     */
    public synchronized float getToneVolumeLevel() {
        float level;
        try {
            AudioManager audioManager = (AudioManager) appContext.getSystemService("audio");
            int streamType;
            if (PocCallAudioRoutingUtils.getInstance(appContext).getActiveRoutingDevice().equals(PocCallAudioRoutingUtils.ActiveAudioRoutingDevice.ENUM_ROUTE_TO_BT) && SettingsMgr.getInstance().isBluetoothEnabled()) {
                streamType = 6;
            } else {
                streamType = 5;
            }
            level = (float) audioManager.getStreamVolume(streamType) / audioManager.getStreamMaxVolume(streamType);
        } catch (Exception e) {
            Logger.debug(TAG, "----- getToneVolumeLevel() >> Error! " + e.getMessage());
            e.printStackTrace();
            level = 0.5F;
        }
        Logger.debug(TAG,
                "----- getToneVolumeLevel() >> Alert tone volume = " + level + "-----");
        return level;
    }

    public JSONArray getUserProfileList() {
        Logger.debug(TAG, "getUserProfilesList size : " + userProfilesList.length());
        return userProfilesList;
    }

    /**
     * Sets the default dedicated APN value, used when the device framework is off.
     */
    public void setSecondaryDedicatedTrafficType(int apn) {
        this.defaultDedicatedApn = apn;
    }

    public void setGroupListLoaded(boolean loaded) {
        groupListLoaded = loaded;
    }

    /**
     * commit writes synchronously; failures are only logged.
     */
    public synchronized void setCblMigrationDone(boolean done) {
        try {
            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean("cblmigration", done);
            editor.commit();
            Logger.debug(TAG, "setCblMigrationDone: " + done);
        } catch (Exception e) {
            Logger.debug(TAG, "setCblMigrationDone Exception");
        }
    }

    /**
     * isDbKeyChange reads the same key.
     */
    public void setDbKeyChanged(boolean changed) {
        Logger.debug(TAG, "setDbkeyChange: " + changed);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("com.fenmezo.couch.db.key", changed);
        editor.apply();
    }

    public boolean isAlertsEnabled() {
        return alertsEnabled;
    }

    public boolean isPtxMultimediaEnabled() {
        Logger.debug(TAG, "isPtxMultimediaEnabled : " + ptxMultimediaEnabled);
        return ptxMultimediaEnabled;
    }

    public void setMediaPickerOpen(boolean open) {
        this.mediaPickerOpen = open;
    }

    public void setXcapCouchEnabled(boolean enabled) {
        xcapCouchEnabled = enabled;
    }

    public void setCachedTime(long time) {
        Logger.debug(TAG, "Set Cached time" + time);
        this.cachedTime = time;
    }

    /**
     * Returns the cached time set by setCachedTime.
     */
    public long getTimeStamp() {
        return cachedTime;
    }

    public int getVolumeMode() {
        return volumeMode;
    }

    public EnumClientType getEnumClientType() {
        Logger.debug(TAG, "getEnumClientType " + enumClientType);
        return enumClientType;
    }

    /**
     * Returns null for an unset or empty token, never an empty string.
     */
    public String getAuthTokenJson() {
        String token = this.idmToken;
        if (token != null && !token.equals("")) {
            Logger.debug(TAG, "getIDMToken() = not null");
            return this.idmToken;
        }
        Logger.debug(TAG, "getIDMToken() = Null");
        return null;
    }

    public boolean isCallAnswered() {
        return callAnswered;
    }

    public boolean isDebugLogEnabled() {
        return debugLogEnabled;
    }

    /**
     * Keeps only the first context; later calls do nothing. The preference store is not opened
     * here.
     */
    public synchronized void initContext(Context context) {
        if (appContext == null) {
            appContext = context;
        }
    }

    public boolean isKpiLogWriteToAdb() {
        Logger.debug(TAG, "-----------isKpiLogWriteToAdb-------" + kpiLogWriteToAdb);
        return kpiLogWriteToAdb;
    }

    /**
     * Uses the default shared preferences, not the encrypted store. isNetworkRequestRequired reads
     * it back with true as the default.
     */
    public void setNetworkRequestRequired(boolean required) {
        try {
            Logger.debug(TAG, "setNetworkRequestRequired :" + required);
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(appContext).edit();
            editor.putBoolean("isNetworkRequestRequired", required);
            editor.apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setPttMigrationDone(boolean done) {
        try {
            Logger.debug(TAG, "setPTTMigrationDone :" + done);
            SharedPreferences.Editor editor = ObscuredSharedPreferences.getEncryptedPreferences(appContext, appContext.getPackageName() + "_preferences_new").edit();
            editor.putBoolean("migratePtt", done);
            editor.apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setUserOptIn(int optIn) {
        try {
            Logger.debug(TAG, "---Entering setUserOptIn---" + optIn);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putInt("user.optIn", optIn);
            editor.apply();
        } catch (Exception e) {
            Logger.debug(TAG, "---Exception in setUserOptIn---" + e.getMessage());
        }
    }

    public boolean isTokenGenerated() {
        Logger.debug(TAG, "isTokenGenerated: " + tokenGenerated);
        return tokenGenerated;
    }

    /**
     * The device Wi-Fi configuration is refreshed first. Without Wi-Fi support the answer is true;
     * with it, the answer is the stored "usewifikey" value, whose default follows wifiDefaultOn. A
     * failed read answers false.
     */
    public synchronized boolean isUseWifiEnabled() {
        DeviceSpecificConfiguration.refreshWifiConfiguration();
        boolean enabled = true;
        try {
            if (PoCMacro.useWifiSupported) {
                if (PoCMacro.wifiDefaultOn) {
                    enabled = preferences.getBoolean("usewifikey", true);
                } else {
                    enabled = preferences.getBoolean("usewifikey", false);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            enabled = false;
        }
        Logger.debug(TAG, "----------------isUseWifiEnabled is ----" + enabled);
        return enabled;
    }

    /**
     * Writes through the preferences field; getLastUpdatedTime reads the key.
     */
    public void setLastUpdatedTime(Long time) {
        Context context = appContext;
        if (context != null) {
            ObscuredSharedPreferences.getEncryptedPreferences(context, appContext.getPackageName() + "_preferences_new");
            preferences.edit().putLong("updatedtime", time).apply();
        } else {
            Logger.debug(TAG, "setLastUpdatedTime. Context is null");
        }
    }

    /**
     * Turns the device framework flag on when the configured model list contains this device's
     * model. It never turns the flag off, so an earlier true survives a later non-match.
     */
    public boolean loadApnFrameworkConfig() {
        Logger.debug(TAG,
                "isAPNFrameworkToBeUsedForDevice getDeviceModels().size() : " + (getDeviceModels() != null ? getDeviceModels().size() : 0)
                + " getDeviceModels().contains(DeviceSpecificConfiguration.getDeviceModel()) : "
                + (getDeviceModels() != null && getDeviceModels().contains(DeviceSpecificConfiguration.getDeviceModel())));
        if (getDeviceModels() != null && !getDeviceModels().isEmpty() && getDeviceModels().size() > 0 && getDeviceModels().contains(DeviceSpecificConfiguration.getDeviceModel())) {
            apnFrameworkForDevice = true;
        }
        Logger.debug(TAG, "isAPNFrameworkToBeUsedForDevice result : " + apnFrameworkForDevice);
        return apnFrameworkForDevice;
    }

    public synchronized boolean isNotificationEnabled() {
        return SettingsMgr.getInstance().isNotificationIpa();
    }

    public boolean isBlastToneFeatureBitEnabled() {
        Logger.debug(TAG, "FEATURE_BLAST_TONE_MEMBER: " + blastToneSupported);
        return blastToneSupported;
    }

    public void setTokenRefreshRequired(boolean required) {
        this.tokenRefreshRequired = required;
    }

    public int getLastKnownSignalLevel() {
        return lastKnownSignalLevel;
    }

    /**
     * An existing target must be a writable file; for a missing one, the parent folders are
     * created first. mkdirs returning false is fine when the parent is already a directory.
     * Opening the stream truncates the file.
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
        Logger.debug(TAG, "setMCDATAFeatureBitEnabled : " + mcDataFeatureEnabled);
        return mcDataFeatureEnabled;
    }

    public boolean isMigrateCsd() {
        Logger.debug(TAG, "isMigrateCSD : " + migrateCsd);
        return migrateCsd;
    }

    public void setPtxGeofenceEnabled(boolean enabled) {
        Logger.debug(TAG, "setPtxGeofenceEnabled : " + enabled);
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

    public void setUserProfileList(JSONArray array) {
        userProfilesList = array;
    }

    /**
     * Sets the device PTT traffic value; 1 marks PTT traffic dedicated.
     */
    public void setPttTraffic(int traffic) {
        this.devicePttTraffic = traffic;
    }

    /**
     * Runs only with the useINetForMcpttUser macro. An activated client on the device framework,
     * with the MCPTT user bit preference set and a private or implicit login, is moved off the
     * device framework: the device traffic values go to -1, the three read*TrafficDedicated calls
     * fall back to the default values, and setRoamingState runs without notifying the CDE. Any
     * other case clears the MCPTT user bit preference.
     */
    public void resetApnParamsForMcpttUser() {
        Logger.debug(TAG,
                "resetAPNParamsForMCPTTUser called useINetForMCPTTUser Macro : " + PoCMacro.useINetForMcpttUser);
        if (PoCMacro.useINetForMcpttUser) {
            Logger.debug(TAG,
                    "resetAPNParamsForMCPTTUser() before reset isAPNFrameworkToBeUsedForDevice : " + apnFrameworkForDevice
                    + " isPTTTrafficDedicated : " + pttTrafficDedicated + " getDeviceDedicatedAPN : " + getDeviceDedicatedApn()
                    + " isMCPTTUserBitEnabled : " + mcpttUserBitEnabled + " getMCPTTUserbitPref : " + getMcpttUserBitPref() + " isPrivateUserLogin : "
                    + isPrivateUserLogin() + " getLoginType() : " + getLoginType());
            if (isActivated() && apnFrameworkForDevice && getMcpttUserBitPref() && (isPrivateUserLogin() || getLoginType() == EnumGetDeviceLoginType.ENUM_DEV_LOGIN_IMPLICIT.getValue())) {
                apnFrameworkForDevice = false;
                setPttTraffic(-1);
                setPtxTraffic(-1);
                setMapTraffic(-1);
                pttTrafficDedicated = readPttTrafficDedicated();
                ptxTrafficDedicated = readPtxTrafficDedicated();
                mapTrafficDedicated = readMapTrafficDedicated();
                Logger.debug(TAG,
                        "resetAPNParamsForMCPTTUser() after reset isPTTTrafficDedicated : " + pttTrafficDedicated
                        + " isPTXTrafficDedicated : " + ptxTrafficDedicated + " isMapTrafficDedicated : " + mapTrafficDedicated);
                getInstance().setRoamingState(POCMisc.getInstance().isNwkRoamingStateEnabled(), true);
            } else {
                Logger.debug(TAG, "Not a IMPLICIT User || Private User || Not activated");
                Logger.debug(TAG, "Resetting the MCPTTUserBitPref as App using IMS APN");
                setMcpttUserBitPref(false);
            }
        }
    }

    /**
     * Reads the subscription flag written by updateActivationState; false without a context.
     */
    public boolean isActivated() {
        Context context = appContext;
        boolean activated;
        if (context != null) {
            activated = ObscuredSharedPreferences.getEncryptedPreferences(context, appContext.getPackageName() + "_preferences_new")
                    .getBoolean("com.fenmezo.ptt.KEY_IS_SUBSCRIPTION_ENABLED", false);
        } else {
            Logger.debug(TAG, "Context cannot be null something is wrong");
            activated = false;
        }
        Logger.debug(TAG, "isActivated :" + activated);
        return activated;
    }

    public boolean isLocationUpdatesActive() {
        return locationUpdatesActive;
    }

    public int getTrafficType() {
        Logger.debug(TAG, "GetTrafficSegregation:" + trafficSegregation);
        return trafficSegregation;
    }

    public void setCachedLatitude(double latitude) {
        Logger.debug(TAG, "Set Cached latitude" + latitude);
        this.cachedLatitude = latitude;
    }

    public void setAutoAnswerEnabled(boolean enabled) {
        autoAnswerEnabled = enabled;
    }

    public void setGcmSenderId(String senderId) {
        this.gcmSenderId = senderId;
        Logger.debug(TAG, "GCM_SENDER_ID:" + this.gcmSenderId);
    }

    public String getPendingCallTarget() {
        return pendingCallTarget;
    }

    public int getDeviceDedicatedApn() {
        Logger.debug(TAG, "deviceDedicatedAPN : " + deviceDedicatedApn);
        return deviceDedicatedApn;
    }

    /**
     * Written by setPrivateUserLogin; false when unset.
     */
    public boolean isPrivateUserLogin() {
        boolean privateLogin = preferences.getBoolean("isPrivateUserLogin", false);
        Logger.debug(TAG, "isPrivateUserLogin :" + privateLogin);
        return privateLogin;
    }

    public boolean isPtxTextEnabled() {
        Logger.debug(TAG, "isPtxTextEnabled : " + ptxTextEnabled);
        return ptxTextEnabled;
    }

    public void setWidgetMsgLayoutEnabled(boolean enabled) {
        Logger.debug(TAG, "setWidgetMsgLayoutEnabled() = " + enabled);
        widgetMsgLayoutEnabled = enabled;
    }

    /**
     * Throws if the stored string is not an EnumLoginIDMType name. If reading preferences fails, the
     * empty string reaches valueOf, which also throws.
     */
    public EnumLoginIDMType getLoginIdmType() {
        String stored = "";
        try {
            stored = preferences.getString("com.fenmezo.sso.idmType", EnumLoginIDMType.ENUM_LOGIN_TYPE_DEFAULT.toString());
            Logger.debug(TAG, "getLoginIDMTypePref() value: " + stored);
        } catch (Exception e) {
            Logger.debug(TAG, "Exception" + e.getMessage());
        }
        return EnumLoginIDMType.valueOf(stored);
    }

    public void setCsdMigrationDone(boolean done) {
        try {
            Logger.debug(TAG, "setCSDMigrationDone :" + done);
            SharedPreferences.Editor editor = ObscuredSharedPreferences.getEncryptedPreferences(appContext, appContext.getPackageName() + "_preferences_new").edit();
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
     * Decodes the middle part of the dot-separated token with the URL-safe Base64 decoder and
     * reads its exp claim as seconds. With exp 1000 seconds ahead of now, tokenRemainingSeconds
     * becomes "1000". Only JSON errors are caught; a token with no second part, bad Base64 or a
     * non-numeric exp throws to the caller.
     */
    public void parseTokenExpiry() {
        String token = getAuthTokenJson();
        Base64.Decoder urlDecoder = Base64.getUrlDecoder();
        String[] parts = token.split("\\.");
        String payloadJson = new String(urlDecoder.decode(parts[1]));
        Logger.debug(TAG, "payloadJson = " + payloadJson);
        try {
            long expiry = Long.parseLong(new JSONObject(payloadJson).getString("exp"));
            Logger.debug(TAG, "Expiry = " + expiry);
            tokenExpiry = expiry;
            tokenRemainingSeconds = String.valueOf(expiry - System.currentTimeMillis() / 1000L);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public String getAvatarPath() {
        return avatarDirectory;
    }

    public boolean isHotMicEnabled() {
        Logger.debug(TAG, "isHotMic:=== " + hotMic);
        return hotMic;
    }

    public void setLastMigratedPttTime(Long time) {
        Context context = appContext;
        if (context != null) {
            ObscuredSharedPreferences.getEncryptedPreferences(context, appContext.getPackageName() + "_preferences_new").edit().putLong("lastMigratedPTTTime", time).apply();
        } else {
            Logger.debug(TAG, "setLastMigratedTime. Context is null");
        }
    }

    public void setMcpttUserBitEnabled(boolean enabled) {
        mcpttUserBitEnabled = enabled;
    }

    /**
     * Empty when setMigratedMdn has stored nothing.
     */
    public String getMigratedMdn() {
        String mdn = preferences.getString("migratedMdn", "");
        Logger.debug(TAG, "getMigratedMdn: " + mdn);
        return mdn;
    }

    public void setMigratedMdn(String mdn) {
        Logger.debug(TAG, "setMigratedMdn: " + mdn);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("migratedMdn", mdn);
        editor.apply();
    }

    public void setMncFromPlatform(String mnc) {
        Logger.debug(TAG, "MNC From Platform = " + mnc);
        storeMnc = mnc;
    }

    /**
     * Written synchronously with commit.
     */
    public void setUserOptInDialogRequired(int required) {
        try {
            Logger.debug(TAG, "---Entering setUserOptInDialogRequired---" + required);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putInt("user.optIn.dialogNeeded", required);
            editor.commit();
        } catch (Exception e) {
            Logger.debug(TAG,
                    "---Exception in setUserOptInDialogRequired---" + e.getMessage());
        }
    }

    public void setLaunchCallActivityAllowed(boolean allowed) {
        Logger.debug(TAG,
                "--------------setIsLaunchCallActivityAllowed Setting to---------" + allowed);
        launchCallActivityAllowed = allowed;
    }

    /**
     * False when unset or when the read fails.
     */
    public boolean isTutorialShown() {
        boolean shown;
        try {
            shown = preferences.getBoolean("tutorial.launched", false);
        } catch (Exception e) {
            Logger.logStackTrace(TAG, e);
            shown = false;
        }
        Logger.debug(TAG, "---------- isTutorialShown = " + shown);
        return shown;
    }

    /**
     * Updates only the in-memory type; setClientType also persists it.
     */
    public final void setEnumClientType(EnumClientType clientType) {
        Logger.debug(TAG, "setEnumClientType " + clientType);
        this.enumClientType = clientType;
    }

    /**
     * Returns the cached accuracy from setCachedAccuracy, not the accuracy field.
     */
    public int getAccuracy() {
        return cachedAccuracy;
    }

    public void setContactListLoaded(boolean loaded) {
        contactListLoaded = loaded;
    }

    /**
     * commit writes synchronously; isCblPurgeDone reads the key.
     */
    public synchronized void setCblPurgeDone(boolean done) {
        try {
            SharedPreferences.Editor editor = ObscuredSharedPreferences.getEncryptedPreferences(appContext, appContext.getPackageName() + "_preferences_new").edit();
            editor.putBoolean("purgedone", done);
            editor.commit();
            Logger.debug(TAG, "setCblPurgeDone: " + done);
        } catch (Exception e) {
            Logger.debug(TAG, "setCblPurgeDone Exception");
        }
    }

    public void setDeviceSupportedGeoFence(boolean supported) {
        Logger.debug(TAG, "setDeviceSupportedGeoFence : " + supported);
        this.deviceSupportedGeoFence = supported;
    }

    public void setCdeTransportConnected(boolean connected) {
        Logger.debug(TAG, "setIsCDETransportConnected : isCDETransportConnected => " + connected);
        cdeTransportConnected = connected;
    }

    public void setLoggedIn(boolean isLoggedIn) {
        Logger.debug(TAG, "setLoggedIn status : " + isLoggedIn);
        loggedIn = isLoggedIn;
    }

    public void playVideo(JSONArray array) {
        try {
            JSONObject jsonObject = array.getJSONObject(0);
            String fileName = jsonObject.getString("fileName");
            String filePath = jsonObject.getString("filePath");
            File file = new File(filePath + fileName);
            Logger.debug(TAG, "videoFile : " + file.toString());
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            Uri uri = FileProvider.getUriForFile(DroidApiManager.getAppContext(), DroidApiManager.getAppContext().getPackageName() + ".fileprovider1", file);
            intent.setFlags(1);
            intent.addFlags(268435456);
            intent.addFlags(67108864);
            intent.setDataAndType(uri, "video/*");
            externalIntentLaunched = true;
            POCMisc.getInstance().setAppBgFgStatus(EnumAppBGState.APP_STATE_BACKGROUND_PTXINTENT);
            DroidApiManager.getAppContext().startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isTokenRefreshRequired() {
        return tokenRefreshRequired;
    }

    /**
     * Needs both a context and an opened store; otherwise nothing is written.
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
        Logger.debug(TAG, "setPtxLocationEnabled : " + enabled);
        this.ptxLocationEnabled = enabled;
    }

    public void setShowLocationPermissionDialog(boolean show) {
        Logger.debug(TAG, "setting show location permission dialog : " + show);
        showLocationPermissionDialog = show;
    }

    public boolean isUserSwitchingToExplicit() {
        Logger.debug(TAG, "getIsUserSwitchingToExplicit:" + userSwitchingToExplicit);
        return userSwitchingToExplicit;
    }

    /**
     * A null object is ignored and the previous one is kept.
     */
    public void setVideoObject(JSONObject object) {
        if (object != null) {
            Logger.debug(TAG, "Trimmed Video Data setVideoObject : " + object.toString());
            this.videoObject = object;
        } else {
            Logger.debug(TAG, "Video Object is null in setVideoObject()");
        }
    }

    public boolean isWindowFlagsAdded() {
        Logger.debug(TAG, "isWindowFlagsAdded => " + windowFlagsAdded);
        return windowFlagsAdded;
    }

    /**
     * Turning activation on is stored only for the off-carrier type; turning it off is always
     * stored. Example: true with any other carrier returns early, while false is written whatever
     * the carrier.
     */
    public final void setOcActivationState(boolean activated) {
        if (activated && getCarrierType() != EnumCarrierType.ENUM_OFF_CARRIER) {
            Logger.debug(TAG,
                    "---- setOCActivationState return : state " + activated + " carrier " + getCarrierType());
            return;
        }
        if (appContext != null) {
            try {
                Logger.debug(TAG,
                        "---- setOCActivationState : -------- set Value is---------- " + activated + "Success ?"
                        + preferences.edit().putBoolean("OCACTIVATED", activated).commit());
            } catch (Exception e) {
                Logger.debug(TAG,
                        "---- setOCActivationState Exception --------" + e.getMessage());
            }
        } else {
            Logger.debug(TAG, "---- setOCActivationState mContext is null --------");
        }
    }

    /**
     * Writes "migratePtxA", which isPttaMigrationDone reads.
     */
    public void setPttaMigrationDone(boolean done) {
        try {
            SharedPreferences.Editor editor = ObscuredSharedPreferences.getEncryptedPreferences(appContext, appContext.getPackageName() + "_preferences_new").edit();
            editor.putBoolean("migratePtxA", done);
            editor.apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public int getDevicePtxTraffic() {
        Logger.debug(TAG, "devicePTXTraffic : " + devicePtxTraffic);
        return devicePtxTraffic;
    }

    public boolean isAttachmentUploading() {
        return attachmentUploading;
    }

    public boolean isEventTriggeredFromEei() {
        Logger.debug(TAG, "-----------isEventTriggeredFromEEI-------" + eventTriggeredFromEei);
        return eventTriggeredFromEei;
    }

    public int getUfmiStatus() {
        Logger.debug(TAG, "getUFMIStatus :" + ufmiStatus);
        return ufmiStatus;
    }

    public void setApnSwitchSuccess(boolean success) {
        apnSwitchSuccess = success;
    }

    public JSONArray getAllGroupsJson() {
        return allGroupCollection;
    }

    /**
     * Same rule as readPttTrafficDedicated, applied to the map traffic values.
     */
    public boolean readMapTrafficDedicated() {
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
        Logger.debug(TAG, "mIsAPNFrameworkToBeUsedForMap result : " + dedicated);
        return dedicated;
    }

    public boolean isAvatarDesignChanged() {
        return preferences.getBoolean("ISAVATARDESIGNCHANGED", false);
    }

    public boolean isBtSocketTimerNotRequired() {
        Logger.debug(TAG, "isBtSocketTimerNotReqd:=== " + btSocketTimerNotRequired);
        return btSocketTimerNotRequired;
    }

    public void setSgwHbtTimer(int timer) {
        sgwHbtTimer = timer;
        Logger.debug(TAG, "setSGWHBTTimer :" + sgwHbtTimer);
    }

    public boolean isGalleryLaunched() {
        return galleryLaunched;
    }

    public boolean isPurgingPending() {
        Logger.debug(TAG, "isPurgingPending : " + purgingPending);
        return purgingPending;
    }

    public void setWindowFlagsAdded(boolean added) {
        Logger.debug(TAG, "setWindowFlagsAdded=> " + added);
        this.windowFlagsAdded = added;
    }

    /**
     * Builds a one-argument request {apiId, argCount 1, argType [0], argData [{length 1}]}, sends
     * it through the CDE interface and reads argumenData[0].value from the reply. A JSON error
     * answers false.
     */
    public boolean isKpiLogEnabled(int apiId) {
        Logger.debug(TAG, "getKpiLoggerEnabledFromCde is: " + apiId);
        JSONObject object = new JSONObject();
        try {
            object.put("apiId", apiId);
            object.put("argCount", 1);
            JSONArray argTypes = new JSONArray();
            argTypes.put(0);
            object.put("argType", argTypes);
            JSONArray argData = new JSONArray();
            argData.put(new JSONObject().put("length", 1));
            object.put("argData", argData);
            boolean enabled = ((IPocEngineManager) AppInterfaceFactory.getInstance().getInterface(EnumAppInterface.ENUM_CDE_INTERFACE)).sendMessage(object, false).getJSONArray("argumenData")
                    .getJSONObject(0).getBoolean("value");
            Logger.debug(TAG, "getKpiLoggerEnabledFromCde is: " + enabled);
            return enabled;
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Sets the default map traffic value, used when the device framework is off.
     */
    public void setSecondaryMapTraffic(int traffic) {
        this.defaultMapTraffic = traffic;
    }

    public String getCampGroupId() {
        return campGroupId;
    }

    /**
     * The result comes from the "mcpttuserbitkey" preference; the field is only logged.
     */
    public boolean isMcpttSupported() {
        Logger.debug(TAG, "isMCPTTSupported 1: " + mcpttSupported);
        boolean supported = preferences.getBoolean("mcpttuserbitkey", false);
        Logger.debug(TAG, "isMCPTTSupported 2:" + supported);
        return supported;
    }

    public boolean isMigrationPending() {
        Logger.debug(TAG, "isMigrationPending : " + migrationPending);
        return migrationPending;
    }

    public void setExplicitUser(boolean explicit) {
        Logger.debug(TAG, "setExplicitUser:" + explicit);
        this.explicitUser = explicit;
    }

    public ArrayList<EnumAppInterface> getFusedProviderList() {
        return registeredInterfaces;
    }

    public String getCallerIdentity() {
        return callerIdentity;
    }

    public boolean isWarningLogEnabled() {
        return warningLogEnabled;
    }

    /**
     * Checks membership in a fixed set of UI timer ids.
     */
    public boolean isUiTimer(long timerId) {
        if (timerId != 1000L && timerId != 1004L && timerId != 1001L && timerId != 1002L && timerId != 1003L && timerId != 1005L && timerId != 1006L
                && timerId != 1008L && timerId != 1010L && timerId != 1011L && timerId != 1014L) {
            return false;
        }
        Logger.debug(TAG, "Expired Timer is UI Timer...");
        return true;
    }

    public void setLogUploadTarget(String target) {
        try {
            this.logUploadTarget = target;
        } catch (Exception e) {
            Logger.logStackTrace(TAG, e);
        }
    }

    /**
     * Sets the device PTX traffic value; 1 marks PTX traffic dedicated.
     */
    public void setPtxTraffic(int traffic) {
        this.devicePtxTraffic = traffic;
    }

    /**
     * With a context, clears the LAUNCHED flag and the tutorial flag together.
     */
    public void resetLaunchState() {
        if (appContext != null) {
            preferences.edit().putBoolean("LAUNCHED", false).apply();
            setTutorialShown(false);
        }
    }

    public boolean isSpeakerDefault() {
        return CCFSettingsDerivedAPIDelegator.getInstance().isSpeakerEnabled();
    }

    public String getPtxFilePath() {
        return ptxFilePath;
    }

    public void setEmergencyType(int type) {
        emergencyType = type;
    }

    public void setSpeakerEnabled(boolean onSpeaker) {
        this.callOnSpeaker = onSpeaker;
    }

    public boolean isUpgradeVersion() {
        Logger.debug(TAG, "getting upgrade version" + upgradeVersion);
        return upgradeVersion;
    }

    public void setAvatarDesignChanged(boolean changed) {
        preferences.edit().putBoolean("ISAVATARDESIGNCHANGED", changed).apply();
        Logger.debug(TAG, "----------setAvatarDesignChanged---------" + changed);
    }

    public void setEnggMenuSettings(String settings) {
        Logger.debug(TAG, "genericSetting array from xml=: " + settings);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("generic_settings", settings);
        editor.apply();
    }

    /**
     * Sets the generic roaming-follow value that applyApnFrameworkConfig copies when the device
     * framework is off.
     */
    public void setSecondaryRoamingApnConfiguration(int traffic) {
        this.genericRoamingFollowTraffic = traffic;
    }

    public int getDeviceMapTraffic() {
        Logger.debug(TAG, "deviceMapTraffic : " + deviceMapTraffic);
        return deviceMapTraffic;
    }

    public void setPreviousGpsProviderStatus(boolean status) {
        Logger.debug(TAG, "setPreviousGPSProviderStatus: " + status);
        previousGpsProviderStatus = status;
    }

    /**
     * Returns 20 when no context is known, nothing is stored or the read fails; setSdCapacity
     * writes the value.
     */
    public int getSpeedDialCapacity() {
        int capacity = 20;
        try {
            if (appContext != null) {
                capacity = preferences.getInt("sdCapacity", 20);
                Logger.debug(TAG,
                        "------------- getSpeedDialCapacity preference() : -----------" + capacity);
            }
        } catch (Exception e) {
            Logger.debug(TAG,
                    "-------------Exception while getSpeedDialCapacity : -----------" + e.getMessage());
        }
        return capacity;
    }

    public Long getLastDocTime() {
        Long time = 0L;
        Context context = appContext;
        if (context != null) {
            time = ObscuredSharedPreferences.getEncryptedPreferences(context, appContext.getPackageName() + "_preferences_new").getLong("lastDocTime", 0L);
            Logger.debug(TAG, "getLastDocTime lastDocTime: " + time);
        } else {
            Logger.debug(TAG, "getLastDocTime. Context is null");
        }
        return time;
    }

    /**
     * setCsdProfileMigrationDone stores every migrated profile name joined with no separator, and
     * this check is a substring test on that string.
     */
    public synchronized boolean isCsdProfileMigrationDone(String profile) {
        String migrated = ObscuredSharedPreferences.getEncryptedPreferences(appContext, appContext.getPackageName() + "_preferences_new").getString("csdmigration", "");
        Logger.debug(TAG, "isCSDProfileMigrationDone()" + migrated);
        boolean contains = migrated.contains(profile);
        Logger.debug(TAG, "isCSDProfileMigrationDone" + contains);
        return contains;
    }

    /**
     * 1 by default, and also when the read fails.
     */
    public int getLoginType() {
        int type = 1;
        try {
            type = preferences.getInt("logintype", 1);
            Logger.debug(TAG, "getLoginType :" + type);
        } catch (Exception e) {
            Logger.debug(TAG, "getLoginType :" + e.getMessage());
        }
        return type;
    }

    public void setPtxFilePath(String path) {
        Logger.debug(TAG, "ptxFilePath : " + path);
        this.ptxFilePath = path;
    }

    public void setPeriodicLocationInterval(int interval) {
        Logger.debug(TAG, "setPeriodicLocationInterval =: " + interval);
        this.periodicLocationInterval = interval;
    }

    /**
     * Reads only the preference, unlike getSelfMobileNumber.
     */
    public synchronized String getStoredSelfMobileNumber() {
        String number = "";
        try {
            number = preferences.getString("msisdn", "");
            Logger.debug(TAG, "getSelfMobileNumber:: in pref ----" + number);
            return number;
        } catch (Exception e) {
            e.printStackTrace();
            return number;
        }
    }

    public synchronized void setTutorialShown(boolean shown) {
        Logger.debug(TAG, "---------- setTutorialShown = " + shown);
        if (appContext != null) {
            preferences.edit().putBoolean("tutorial.launched", shown).apply();
        }
    }

    public void setLoginInProgress(boolean inProgress) {
        Logger.debug(TAG, "setLoginInProgress = > " + inProgress);
        loginInProgress = inProgress;
    }

    public Long getLastMigratedPtxaTime() {
        Long time = 0L;
        Context context = appContext;
        if (context != null) {
            time = ObscuredSharedPreferences.getEncryptedPreferences(context, appContext.getPackageName() + "_preferences_new").getLong("lastMigratedPTXATime", 0L);
        } else {
            Logger.debug(TAG, "getLastMigratedPTXATime. Context is null");
        }
        return time;
    }

    /**
     * Uses the key "mcpttuserbit", which is distinct from the "mcpttuserbitkey" used by
     * setMcpttSupported; getMcpttUserBitPref reads it.
     */
    public void setMcpttUserBitPref(boolean userBit) {
        try {
            Logger.debug(TAG, "setMCPTTUserBitPref MCPTTUserBit :" + userBit);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean("mcpttuserbit", userBit);
            Logger.debug(TAG,
                    "----- setMCPTTUserBitPref(). MCPTTUserBit = " + userBit + ", isCommitSuccess = " + editor.commit());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public ArrayList<JSONObject> getPendingSpeedDialEntries() {
        return pendingSpeedDialEntries;
    }

    public void setPtxInitialized(boolean initialized) {
        this.ptxInitialized = initialized;
    }

    public void setDoImageColorUpgrade(boolean upgrade) {
        Logger.debug(TAG, "----------setDoImageColorUpgrade---------" + upgrade);
        doImageColorUpgrade = upgrade;
    }

    public boolean isOpenDatabase() {
        Logger.debug(TAG, "isOpendatabase : " + openDatabase);
        return openDatabase;
    }

    public void setPtxMultimediaEnabled(boolean enabled) {
        Logger.debug(TAG, "setPtxMultimediaEnabled : " + enabled);
        this.ptxMultimediaEnabled = enabled;
    }

    public boolean isExplicitUser() {
        Logger.debug(TAG, "isExplicitUser:" + explicitUser);
        return explicitUser;
    }

    public void setContactsMigrated(boolean migrated) {
        contactsMigrated = migrated;
    }

    public void setMaxSizeExceeded(boolean exceeded) {
        this.maxSizeExceeded = exceeded;
    }

    public double getAltitude() {
        return cachedAltitude;
    }

    public void setMapViewActive(boolean active) {
        mapViewActive = active;
    }

    /**
     * Reads the global zen_mode setting, using 0 when it is missing. Values 0 and 4 count as off;
     * any other value counts as Do Not Disturb on.
     */
    public boolean isDndEnabled() {
        int zenMode;
        try {
            zenMode = Settings.Global.getInt(DroidApiManager.getAppContext().getContentResolver(), "zen_mode");
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
            zenMode = 0;
        }
        Logger.debug(TAG, "dndMode is................ :=" + zenMode);
        return zenMode != 0 && zenMode != 4;
    }

    public int getDeviceRoamingFollowTraffic() {
        return deviceRoamingFollowTraffic;
    }

    public boolean isAutoStartEnabled() {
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
        Logger.debug(TAG, "FEATURE_3GPP_GEO_FENCE: " + geoFence3gppFeatureEnabled);
        return geoFence3gppFeatureEnabled;
    }

    public void setOnResumeCalled(boolean called) {
        Logger.debug(TAG, "-----------setOnResumeCalled-------" + called);
        onResumeCalled = called;
    }

    /**
     * Writes "migratePtx", which isPtxMigrationDone reads.
     */
    public void setPtxMigrationDone(boolean done) {
        try {
            SharedPreferences.Editor editor = ObscuredSharedPreferences.getEncryptedPreferences(appContext, appContext.getPackageName() + "_preferences_new").edit();
            editor.putBoolean("migratePtx", done);
            editor.apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Keeps the engine details (user, engine version) the PTX migration started with.
     */
    public void setPtxMigrationCdeInfo(JSONObject info) {
        try {
            SharedPreferences.Editor editor = ObscuredSharedPreferences.getEncryptedPreferences(appContext, appContext.getPackageName() + "_preferences_new").edit();
            editor.putString("ptxMigrationCdeInfo", info.toString());
            editor.apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setFakeSecureTraffic(int state) {
        this.secureTrafficSeparationState = state;
    }

    public boolean isPttOnlyMigrationPending() {
        Logger.debug(TAG, "isPttOnlyMigrationPending : " + pttOnlyMigrationPending);
        return pttOnlyMigrationPending;
    }

    public IP_family_e getIpPrefAddressFamily() {
        return ipPrefAddressFamily;
    }

    public boolean isCriticalLogEnabled() {
        return criticalLogEnabled;
    }

    /**
     * Runs only with the useINetForMcpttUser macro and handles the two possible changes of the
     * MCPTT user feature bit. Both branches end by storing the bit as the new preference,
     * recording success or failure and sending generic API 30. API 30 also goes out when a step
     * throws.
     */
    public void validateApnSwitchForMcpttUser(boolean featureEnabled) {
        Logger.debug(TAG,
                "validateAPNSwitchForMCPTTUser called useINetForMCPTTUser Macro :" + PoCMacro.useINetForMcpttUser);
        if (PoCMacro.useINetForMcpttUser) {
            Logger.debug(TAG, "------ FEATURE_MCPTT_USER Feature bit enabled ? " + featureEnabled);
            getInstance().setMcpttUserBitEnabled(featureEnabled);
            Logger.debug(TAG,
                    "validateAPNSwitchForMCPTTUser() before reset isAPNFrameworkToBeUsedForDevice : " + apnFrameworkForDevice
                    + " isPTTTrafficDedicated : " + pttTrafficDedicated + " getDeviceDedicatedAPN : " + getDeviceDedicatedApn()
                    + " isMCPTTUserBitEnabled : " + mcpttUserBitEnabled + " getMCPTTUserbitPref : " + getMcpttUserBitPref());
            // Bit newly on while PTT runs dedicated on the device framework with device APN 1:
            // drop the high-priority network, move off the device framework to the default traffic
            // values, and recompute routing with notification.
            if (apnFrameworkForDevice && pttTrafficDedicated && getDeviceDedicatedApn() == 1 && isMcpttUserBitEnabled() && !getMcpttUserBitPref()) {
                try {
                    APIAgent.getInstance().unregisterHighPriorityNetwork();
                    apnFrameworkForDevice = false;
                    setPttTraffic(-1);
                    setPtxTraffic(-1);
                    setMapTraffic(-1);
                    pttTrafficDedicated = readPttTrafficDedicated();
                    ptxTrafficDedicated = readPtxTrafficDedicated();
                    mapTrafficDedicated = readMapTrafficDedicated();
                    Logger.debug(TAG,
                            "validateAPNSwitchForMCPTTUser() after reset isPTTTrafficDedicated : " + pttTrafficDedicated
                            + " isPTXTrafficDedicated : " + ptxTrafficDedicated + " isMapTrafficDedicated : " + mapTrafficDedicated);
                    getInstance().setRoamingState(POCMisc.getInstance().isNwkRoamingStateEnabled(), false);
                    // Unless Wi-Fi is enabled and up, the engine restarts and the high-priority
                    // network is registered again.
                    if (!getInstance().isUseWifiEnabled() || getInstance().isUseWifiEnabled() && !APIAgent.getInstance().isWifiUp()) {
                        ((IPocEngineManager) AppInterfaceFactory.getInstance().getInterface(EnumAppInterface.ENUM_CDE_INTERFACE)).restartEngine();
                        APIAgent.getInstance().unregisterHighPriorityNetwork();
                        APIAgent.getInstance().registerHighPriorityNetwork();
                    }
                    // With Wi-Fi in use and an address known from the CDE, the media stack gets
                    // the same IP family and address.
                    if (getInstance().isUseWifiEnabled() && getIpPrefAddress() != null) {
                        Logger.debug(TAG,
                                "validateAPNSwitchForMCPTTUser getIpPrefIpAddrFamilyFromCDE =" + getIpPrefAddressFamily()
                                + " getIpPrefIpAddressFromCDE =" + getIpPrefAddress());
                        MultimediaOpearations.getInstance().setIpFamily(getIpPrefAddressFamily());
                        MultimediaOpearations.getInstance().setClientIpAddress(getIpPrefAddress());
                    }
                    setMcpttUserBitPref(isMcpttUserBitEnabled());
                    setApnSwitchSuccess(true);
                    POCMisc.getInstance().sendCdeGenericApi(30);
                } catch (Exception e) {
                    setApnSwitchSuccess(false);
                    POCMisc.getInstance().sendCdeGenericApi(30);
                    e.printStackTrace();
                }
            } else if (getMcpttUserBitPref() && !isMcpttUserBitEnabled()) {
                try {
                    Logger.debug(TAG,
                            "validateAPNSwitchForMCPTTUser  getMCPTTUserbitPref : " + getMcpttUserBitPref() + " isMCPTTUserBitEnabled : "
                            + mcpttUserBitEnabled);
                    APIAgent.getInstance().unregisterHighPriorityNetwork();
                    Logger.debug(TAG, "Entry: Parse the apn framework xml");
                    POCMisc.getInstance().parseCustomFileXml(true);
                    Logger.debug(TAG, "Exit: Parse the apn framework xml");
                    Logger.debug(TAG,
                            "-------------Calling decisionMakerForTraffic()--------------");
                    getInstance().setRoamingState(POCMisc.getInstance().isNwkRoamingStateEnabled(), false);
                    if (pttTrafficDedicated && !ptxTrafficDedicated) {
                        APIAgent.getInstance().unbindProcessFromDedicatedNetwork();
                    }
                    if (!getInstance().isUseWifiEnabled() || getInstance().isUseWifiEnabled() && !APIAgent.getInstance().isWifiUp()) {
                        ((IPocEngineManager) AppInterfaceFactory.getInstance().getInterface(EnumAppInterface.ENUM_CDE_INTERFACE)).restartEngine();
                        APIAgent.getInstance().unregisterHighPriorityNetwork();
                        APIAgent.getInstance().registerHighPriorityNetwork();
                    }
                    setMcpttUserBitPref(isMcpttUserBitEnabled());
                    setApnSwitchSuccess(true);
                    POCMisc.getInstance().sendCdeGenericApi(30);
                } catch (Exception e) {
                    setApnSwitchSuccess(false);
                    POCMisc.getInstance().sendCdeGenericApi(30);
                    e.printStackTrace();
                }
            }
        }
    }

    public boolean isLoggedIn() {
        Logger.debug(TAG, "isLoggedIn status : " + loggedIn);
        return loggedIn;
    }

    /**
     * False without a context or when the read fails; setPendingCfsState writes the key.
     */
    public boolean getPendingCfsState() {
        boolean cfsState;
        if (appContext != null) {
            try {
                cfsState = preferences.getBoolean("CFSSTATEFLAG", false);
            } catch (Exception e) {
                Logger.debug(TAG,
                        "---- getPendingCFSState Exception --------" + e.getMessage());
                cfsState = false;
            }
        } else {
            cfsState = false;
        }
        Logger.debug(TAG, "---------getPendingCFSState: cfsState " + cfsState + "-----------");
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
        boolean changed = preferences.getBoolean("com.fenmezo.couch.db.key", false);
        Logger.debug(TAG, "isDbKeyChange: " + changed);
        return changed;
    }

    public boolean isInfoLogEnabled() {
        return infoLogEnabled;
    }

    /**
     * Returns the keystore-encrypted form of a fixed string, produced by EncryptionUtils with the
     * app context.
     */
    public String getAndroidSecurityDbKey() {
        Logger.debug(TAG,
                "getAndroidSecurityDBKey: encript APP_API_KEY using keystore API");
        return EncryptionUtils.getInstance().encryptDbKey(DroidApiManager.getAppContext(), "YOUR_APP_API_KEY");
    }

    /**
     * With the device framework on and device dedicated APN 0 or 1, PTT is dedicated only when the
     * device PTT value is 1. Otherwise, with default dedicated APN 0 or 1, it is dedicated only
     * when the default PTT value is 1. Any other APN value means not dedicated. Example: framework
     * off, default APN 1, default PTT value -1 gives false.
     */
    public boolean readPttTrafficDedicated() {
        boolean useDeviceFramework = apnFrameworkForDevice;
        boolean dedicated = true;
        if (useDeviceFramework && (getDeviceDedicatedApn() == 0 || getDeviceDedicatedApn() == 1)) {
            if (getDevicePttTraffic() != 1) {
                // This second call only logs the value.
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
        Logger.debug(TAG, "mIsAPNFrameworkToBeUsedForPTT result : " + dedicated);
        return dedicated;
    }

    public synchronized boolean isBluetoothAudioEnabled() {
        return SettingsMgr.getInstance().isBluetoothEnabled();
    }

    /**
     * Defaults to true when never set.
     */
    public boolean isNetworkRequestRequired() {
        boolean required = PreferenceManager.getDefaultSharedPreferences(appContext).getBoolean("isNetworkRequestRequired", true);
        Logger.debug(TAG, "isNetworkRequestRequired :" + required);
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

    /**
     * Sets the default PTT traffic value, used when the device framework is off.
     */
    public void setSecondaryPttTraffic(int traffic) {
        this.defaultPttTraffic = traffic;
    }

    /**
     * Sets the device roaming-follow value that applyApnFrameworkConfig copies when the device
     * framework is on.
     */
    public void setRoamingApnConfiguration(int traffic) {
        this.deviceRoamingFollowTraffic = traffic;
    }

    public boolean isMcpttUserBitEnabled() {
        return mcpttUserBitEnabled;
    }

    public boolean isHapticEnabled() {
        return Settings.System.getInt(DroidApiManager.getAppContext().getContentResolver(), Settings.System.HAPTIC_FEEDBACK_ENABLED, 0) != 0;
    }

    public void setPreviousNetworkProviderStatus(boolean status) {
        Logger.debug(TAG, "setPreviousNetworkProviderStatus: " + status);
        this.previousNetworkProviderStatus = status;
    }

    public void setAttachmentUploading(boolean uploading) {
        this.attachmentUploading = uploading;
    }

    public void setUpgradeVersion(boolean upgrade) {
        Logger.debug(TAG, "setting upgrade version" + upgrade);
        upgradeVersion = upgrade;
    }

    /**
     * Reads the EXIF orientation from the content stream, or from the uri's path when no stream
     * opens. Orientation 3 becomes a 180-degree turn, 6 becomes 90 and 8 becomes 270; any other
     * value returns the bitmap untouched. A rotated result is a new bitmap, and the input is
     * recycled.
     */
    public Bitmap rotateBitmap(Context context, Bitmap bitmap, Uri uri) throws IOException {
        Logger.debug(TAG, "-----rotateImageIfRequired-------");
        InputStream stream = context.getContentResolver().openInputStream(uri);
        ExifInterface exifInterface;
        if (stream != null) {
            try {
                exifInterface = new ExifInterface(stream);
            } finally {
                stream.close();
            }
        } else {
            exifInterface = new ExifInterface(uri.getPath());
        }
        int orientation = exifInterface.getAttributeInt("Orientation", 1);
        Logger.debug(TAG, "-----rotateImageIfRequired-------" + orientation);
        if (orientation != 3) {
            if (orientation != 6) {
                if (orientation != 8) {
                    return bitmap;
                }
                Logger.debug(TAG, "-----rotateImageIfRequired-------270");
                return rotateImage(bitmap, 270);
            }
            Logger.debug(TAG, "-----rotateImageIfRequired-------90");
            return rotateImage(bitmap, 90);
        }
        Logger.debug(TAG, "-----rotateImageIfRequired-------180");
        return rotateImage(bitmap, 180);
    }

    public String getActiveFs() {
        String activeFs = preferences.getString("com.fenmezo.activefs", "");
        Logger.debug(TAG, "getActiveFS: " + activeFs);
        return activeFs;
    }

    /**
     * Appends the profile to the stored string with no separator and commits synchronously.
     */
    public synchronized void setCsdProfileMigrationDone(String profile) {
        Logger.debug(TAG, "setCSDProfileMigrationDone" + profile);
        SharedPreferences csdPrefs = ObscuredSharedPreferences.getEncryptedPreferences(appContext, appContext.getPackageName() + "_preferences_new");
        csdProfileMigrationList = csdPrefs.getString("csdmigration", "") + profile;
        SharedPreferences.Editor editor = csdPrefs.edit();
        editor.putString("csdmigration", csdProfileMigrationList);
        boolean commit = editor.commit();
        Logger.debug(TAG, "PROFILE_CSD-->" + csdProfileMigrationList);
        Logger.debug(TAG,
                "----- setCSDProfileMigrationDone().  " + csdProfileMigrationList + ", isCommitSuccess = " + commit);
    }

    /**
     * A null or empty token is ignored, keeping the previous token and expiry; otherwise the
     * expiry is parsed straight away.
     */
    public void setLoginToken(String token) {
        Logger.debug(TAG, "setIDMToken()");
        if (token != null && !token.equals("")) {
            this.idmToken = token;
            parseTokenExpiry();
        }
    }

    /**
     * Builds the list only when none exists. Each file in the alert_tones assets folder becomes
     * {alertName, alertId, checked false}, numbered in listing order, so [a, b] gives ids 0 and 1.
     * The empty array is set before listing, so a failed listing leaves an empty list.
     */
    public void loadAlertTones() {
        Logger.debug(TAG, "----------setAlertTones---------");
        if (alertTones == null) {
            alertTones = new JSONArray();
            try {
                String[] names = appContext.getAssets().list("alert_tones");
                for (int index = 0; index < names.length; index++) {
                    Logger.debug(TAG, "alertToneNames :: " + names[index]);
                    JSONObject object = new JSONObject();
                    object.put("alertName", names[index]);
                    object.put("alertId", index);
                    object.put("checked", false);
                    alertTones.put(object);
                }
            } catch (JSONException e) {
                Logger.debug(TAG, "----------setAlertTones()  = " + e.getMessage());
                e.printStackTrace();
            } catch (IOException e) {
                Logger.debug(TAG, "----------setAlertTones()  = " + e.getMessage());
                e.printStackTrace();
            }
        }
    }

    public ArrayList<String> getDeviceModels() {
        return deviceModels;
    }

    public int getSecureTrafficSeparationState() {
        Logger.debug(TAG, "getSecureTrafficSeparationState = " + secureTrafficSeparationState);
        return secureTrafficSeparationState;
    }

    public synchronized boolean isLogUploadEnabled() {
        return logUploadEnabled;
    }

    /**
     * The input bitmap is recycled, so callers must use only the returned one.
     */
    public final Bitmap rotateImage(Bitmap bitmap, int degrees) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        bitmap.recycle();
        return rotated;
    }

    public void setCachedLongitude(double longitude) {
        Logger.debug(TAG, "Set Cached longitude" + longitude);
        this.cachedLongitude = longitude;
    }

    public synchronized void setStartBtScoCalled(boolean called) {
        Logger.debug(TAG, "setBTScoCalled :" + called);
        this.btScoCalled = called;
    }

    public int getDefaultDedicatedApn() {
        Logger.debug(TAG, "defaultDedicatedAPN : " + defaultDedicatedApn);
        return defaultDedicatedApn;
    }

    public void setRemoteGpsLocDisplacement(int displacement) {
        Logger.debug(TAG, "setRemoteGpsLocDisplacement =: " + displacement);
        remoteGpsLocDisplacement = displacement;
    }

    public boolean isPttMigrationDone() {
        boolean done = ObscuredSharedPreferences.getEncryptedPreferences(appContext, appContext.getPackageName() + "_preferences_new").getBoolean("migratePtt", false);
        Logger.debug(TAG, "isPTTMigrationDone :" + done);
        return done;
    }

    public void setPtxTextEnabled(boolean enabled) {
        Logger.debug(TAG, "setIsPtxTextEnabled : " + enabled);
        ptxTextEnabled = enabled;
    }

    /**
     * Skipped without a context.
     */
    public void setAllowWifiActivation(int allowed) {
        if (appContext == null) {
            return;
        }
        Logger.debug(TAG, "---- setAllowWifiActivation -------- " + allowed);
        preferences.edit().putInt("wifi.activation.allowed", allowed).apply();
    }

    public void setMocClientSupported(boolean supported) {
        Logger.debug(TAG, "-----------setMOCClientSupported-------" + supported);
        mocClientSupported = supported;
    }

    /**
     * Skipped without a context. Writes a preference, not the imsRestricted flag.
     */
    public void setImsRestriction(int restriction) {
        if (appContext == null) {
            return;
        }
        Logger.debug(TAG, "---- setImsRestriction -------- " + restriction);
        preferences.edit().putInt("ims.restriction.enabled", restriction).apply();
    }

    public void setLocationUpdatesActive(boolean active) {
        this.locationUpdatesActive = active;
    }

    public void setSelfLocDisplacement(int displacement) {
        Logger.debug(TAG, "setSelfLocationDisplacement =: " + displacement);
        selfLocationDisplacement = displacement;
    }

    public synchronized boolean isDrxfsSetOnFwUpgrade() {
        boolean enabled;
        try {
            enabled = preferences.getBoolean("drxfs_on_fwupgrade", false);
        } catch (Exception e) {
            Logger.debug(TAG, "isDRXFSSetOnFWUpgrade Exception =" + e.getMessage());
            e.printStackTrace();
            enabled = false;
        }
        Logger.debug(TAG, "isDRXFSSetOnFWUpgrade =" + enabled);
        return enabled;
    }

    public String getIpPrefAddress() {
        return ipPrefAddress;
    }

    /**
     * A string-resource label is resolved through the context; otherwise the literal label is
     * used. Failures give null.
     */
    public String getApplicationName(Context context) {
        try {
            ApplicationInfo applicationInfo = context.getApplicationInfo();
            int labelRes = applicationInfo.labelRes;
            return labelRes == 0 ? applicationInfo.nonLocalizedLabel.toString() : context.getString(labelRes);
        } catch (Exception e) {
            Logger.debug(TAG, "getApplicationName: " + e.getMessage());
            return null;
        }
    }

    public void setMaxFdCellSize(long size) {
        Logger.debug(TAG, "setCellMaxAttachmentFileSize: " + size);
        cellMaxAttachmentFileSize = size;
    }

    public boolean getMcpttUserBitPref() {
        boolean userBit = preferences.getBoolean("mcpttuserbit", false);
        Logger.debug(TAG, "getMCPTTUserbitPref :" + userBit);
        return userBit;
    }

    public synchronized String getPreferredLanguage() {
        return CCFSettingsAPIDelegator.getInstance().getCurrentLanguage();
    }

    /**
     * Stores the subscription flag that isActivated reads, then the off-carrier state under its
     * own rule.
     */
    public void updateActivationState(boolean activated) {
        try {
            Logger.debug(TAG, "setClientActivated :" + activated);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean("com.fenmezo.ptt.KEY_IS_SUBSCRIPTION_ENABLED", activated);
            editor.apply();
            setOcActivationState(activated);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * An empty stored value gives an empty object; unreadable JSON or a failed read gives null.
     */
    public JSONObject getUserProfile() {
        JSONObject object;
        try {
            String stored = ObscuredSharedPreferences.getEncryptedPreferences(appContext, appContext.getPackageName() + "_preferences_new").getString("userprofile", "");
            Logger.debug(TAG, "getProfile:" + stored);
            if (stored.equals("")) {
                Logger.debug(TAG, "getProfileData empty");
                object = new JSONObject();
            } else {
                Logger.debug(TAG, "getProfileData is not empty");
                object = new JSONObject(stored);
            }
        } catch (Exception e) {
            Logger.debug(TAG, "getProfile Exception" + e.getMessage());
            e.printStackTrace();
            object = null;
        }
        Logger.debug(TAG, "profile data : " + object);
        return object;
    }

    public void setBleReceiverRegistered(boolean registered) {
        this.gattReceiverRegistered = registered;
        Logger.debug(TAG, "setGattReceiverRegistered" + registered);
    }

    public boolean isPtxDbMigrationFailed() {
        Logger.debug(TAG, "isPtxDBMigrationFailed:=== " + ptxDbMigrationFailed);
        return ptxDbMigrationFailed;
    }

    public void setPtxAutoDownload(boolean autoDownload) {
        this.ptxAutoDownload = autoDownload;
    }

    /**
     * A content uri is asked for its display name. If that yields nothing, the last path segment
     * is used, so /a/b/photo.jpg gives photo.jpg (47 is the '/' character).
     */
    public String getFileName(Uri uri) {
        boolean isContent = uri.getScheme().equals("content");
        String name = null;
        if (isContent) {
            Cursor cursor = DroidApiManager.getAppContext().getContentResolver().query(uri, null, null, null, null);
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

    public float getVerticalAccuracy() {
        return cachedVerticalAccuracy;
    }

    public void setFavoritesShown(boolean shown) {
        favoritesShown = shown;
    }

    public void setPttOnlyMigrationPending(boolean pending) {
        Logger.debug(TAG, "setOnlyMigrationPending : " + pending);
        pttOnlyMigrationPending = pending;
    }

    public void setPendingCfsState(boolean pending) {
        if (appContext != null) {
            try {
                Logger.debug(TAG,
                        "---- setPendingCFSState : -------- set Value is---------- " + pending + "Success ?"
                        + preferences.edit().putBoolean("CFSSTATEFLAG", pending).commit());
            } catch (Exception e) {
                Logger.debug(TAG,
                        "---- setPendingCFSState Exception --------" + e.getMessage());
            }
        } else {
            Logger.debug(TAG, "---- setPendingCFSState mContext is null --------");
        }
    }

    public boolean getDoImageColorUpgrade() {
        Logger.debug(TAG, "----------getDoImageColorUpgrade---------" + doImageColorUpgrade);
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
        Logger.debug(TAG, "getStoreMCC= " + storeMcc);
        return storeMcc;
    }

    // Prefixes the number with "+" and the country code; on failure the number as far as it was stripped is returned.
    public String formatWithCountryCode(String number) {
        String prefix = countryPrefix;
        String stripped = number;
        try {
            APIAgent platform = APIAgent.getInstance();
            // For carriers outside the listed ones: numbers of 6 characters or fewer are returned
            // unchanged, an international 00 prefix becomes +, and a trunk 0 is replaced by the
            // country code. With country code 44, both 00441234567 and 01234567 give +441234567.
            if (!platform.isPackageForCarrier(1) && !platform.isPackageForCarrier(2) && !platform.isPackageForCarrier(3) && !platform.isPackageForCarrier(7) && !platform.isPackageForCarrier(17)) {
                if (number == null || number.equals("") || number.length() <= 6) {
                    return number;
                }
                if (prefix != null && !prefix.isEmpty() && number.startsWith(prefix)) {
                    if (number.startsWith(MDNUtil.getInstance().getCountryCode())) {
                        return "+" + number;
                    }
                    return "+" + MDNUtil.getInstance().getCountryCode() + number;
                }
                if (number.startsWith("+")) {
                    return number;
                }
                if (number.startsWith("00")) {
                    stripped = number.substring(2, number.length());
                    return "+" + stripped;
                }
                if (number.startsWith("0")) {
                    stripped = number.substring(1, number.length());
                    return "+" + MDNUtil.getInstance().getCountryCode() + stripped;
                }
                return "+" + MDNUtil.getInstance().getCountryCode() + number;
            }
            // For the listed carriers: only numbers shorter than 6 characters are left alone, 011
            // is the international prefix, and a leading 1 is dropped before the country code is
            // added. With country code 1, 0114412345 gives +4412345 and 15551234 gives +15551234.
            if (number == null || number.equals("") || number.length() < 6) {
                return number;
            }
            // A number that starts with countryPrefix gets only a plus when it already starts with
            // the country code; otherwise the code is put in front.
            if (prefix != null && !prefix.isEmpty() && number.startsWith(prefix)) {
                if (number.startsWith(MDNUtil.getInstance().getCountryCode())) {
                    return "+" + number;
                }
                return "+" + MDNUtil.getInstance().getCountryCode() + number;
            }
            if (number.startsWith("+")) {
                return number;
            }
            if (number.startsWith("011")) {
                stripped = number.substring(3, number.length());
                return "+" + stripped;
            }
            if (!number.startsWith("1")) {
                return "+" + MDNUtil.getInstance().getCountryCode() + number;
            }
            stripped = number.substring(1, number.length());
            return "+" + MDNUtil.getInstance().getCountryCode() + stripped;
        } catch (Exception e) {
            Logger.debug(TAG, e.getMessage());
            return stripped;
        }
    }

    public void setLastMigratedPtxaTime(Long time) {
        Context context = appContext;
        if (context != null) {
            ObscuredSharedPreferences.getEncryptedPreferences(context, appContext.getPackageName() + "_preferences_new").edit().putLong("lastMigratedPTXATime", time).apply();
        } else {
            Logger.debug(TAG, "setLastMigratedTime. Context is null");
        }
    }

    public boolean isContactsMigrated() {
        return contactsMigrated;
    }

    public boolean getApnSwitchStatus() {
        return apnSwitchSuccess;
    }

    public boolean hasUiRequestedPeriodicLocation() {
        Logger.debug(TAG, "hasUIRequestedPeriodicLocation =: " + uiRequestedPeriodicLocation);
        return uiRequestedPeriodicLocation;
    }

    public boolean isCsdMigrationDone() {
        boolean done = ObscuredSharedPreferences.getEncryptedPreferences(appContext, appContext.getPackageName() + "_preferences_new").getBoolean("migrateCsd", false);
        Logger.debug(TAG, "isCSDMigrationDone :" + done);
        return done;
    }

    public int getRemoteGpsLocDisplacement() {
        Logger.debug(TAG, "getRemoteGpsLocDisplacement =: " + remoteGpsLocDisplacement);
        return remoteGpsLocDisplacement;
    }

    public void setCachedAccuracy(int accuracy) {
        Logger.debug(TAG, "Set Cached accuracy" + accuracy);
        this.cachedAccuracy = accuracy;
    }

    public synchronized void setUseWifiEnabled(boolean useWifi) {
        try {
            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean("usewifikey", useWifi);
            Logger.debug(TAG,
                    "---- setUseWifiPref : -------- Success---------- " + editor.commit());
        } catch (Exception e) {
            Logger.debug(TAG, "-------- setUseWifiPref failed ------");
            e.printStackTrace();
        }
    }

    public void setCachedAltitude(double altitude) {
        this.cachedAltitude = altitude;
    }

    public void storeCblGroups(JSONArray array) {
        Logger.debug(TAG, "setAllGroupCollection : " + array);
        allGroupCollection = array;
    }

    /**
     * Delegates to the engineering option manager; a failure answers 1.
     */
    public int getAutoLogPublishState() {
        try {
            return AppEngOptionMgr.getInstance().getAutoLogPublishState();
        } catch (Exception e) {
            Logger.error(TAG,
                    "---------- getAutoLogPublishState(): Error! Context is null---------", e);
            return 1;
        }
    }

    public boolean isLoginInProgress() {
        Logger.debug(TAG, "isLoginInProgress = > " + loginInProgress);
        return loginInProgress;
    }

    /**
     * True when either the headset or the A2DP profile is connected. A missing BLUETOOTH_CONNECT
     * permission is only logged before the check.
     */
    public boolean isBtHasAudioCapable() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (ContextCompat.checkSelfPermission(DroidApiManager.getAppContext(), "android.permission.BLUETOOTH_CONNECT") != PackageManager.PERMISSION_GRANTED) {
            Logger.debug(TAG,
                    "---------- isBTHasAudioCapable BT permission disabled---------");
        }
        boolean capable = true;
        int headsetState = adapter.getProfileConnectionState(BluetoothProfile.HEADSET);
        int a2dpState = adapter.getProfileConnectionState(BluetoothProfile.A2DP);
        if (headsetState != BluetoothProfile.STATE_CONNECTED && a2dpState != BluetoothProfile.STATE_CONNECTED) {
            Logger.debug(TAG,
                    "---------- isBTHasAudioCapableBT CONNECTION STATE : Disconnected---------");
            capable = false;
        } else {
            Logger.debug(TAG,
                    "---------- isBTHasAudioCapable BT CONNECTION STATE : Connected---------");
        }
        Logger.debug(TAG, "isBTHasAudioCapable: " + capable);
        return capable;
    }

    public boolean isOnResumeCalled() {
        Logger.debug(TAG, "-----------isOnResumeCalled-------" + onResumeCalled);
        return onResumeCalled;
    }

    public void setPrivateUserLogin(boolean privateLogin) {
        try {
            Logger.debug(TAG, "setPrivateUserLogin :" + privateLogin);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean("isPrivateUserLogin", privateLogin);
            editor.apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setAppVisible(boolean visible) {
        isAppVisible = visible;
    }

    public synchronized boolean isLogUploadOnWifiOnly() {
        return logUploadOnWifiOnly;
    }

    public void setCachedVerticalAccuracy(float accuracy) {
        Logger.debug(TAG, "setmCachedGpsVerticalAccuracyMeters is:" + accuracy);
        this.cachedVerticalAccuracy = accuracy;
    }

    public void setAsymmetricDbKey(boolean useAsymmetricKey) {
        Logger.debug(TAG, "setAsymmetricDbKey: " + useAsymmetricKey);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("com.fenmezo.use.asym.key", useAsymmetricKey);
        editor.apply();
    }

    /**
     * Sets the default PTX traffic value, used when the device framework is off.
     */
    public void setSecondaryPtxTraffic(int traffic) {
        this.defaultPtxTraffic = traffic;
    }

    /**
     * Same rule as readPttTrafficDedicated, applied to the PTX traffic values.
     */
    public boolean readPtxTrafficDedicated() {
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
        Logger.debug(TAG, "mIsAPNFrameworkToBeUsedForPTX result : " + dedicated);
        return dedicated;
    }

    /**
     * Mute applies when the ringer is silent or on vibrate, or Do Not Disturb is on, provided the
     * volume mode is not 2 and the device configuration does not override silent mode.
     */
    public boolean shouldPocCallVolumeMute() {
        Context context = appContext;
        if (context == null) {
            return false;
        }
        int ringerMode = ((AudioManager) context.getSystemService("audio")).getRingerMode();
        if (isSilentModeSupported() && (ringerMode == AudioManager.RINGER_MODE_SILENT || ringerMode == AudioManager.RINGER_MODE_VIBRATE || isDndEnabled()) && getInstance().getVolumeMode() != 2 && !DeviceSpecificConfiguration.isSilentModeOverridden()) {
            Logger.debug(TAG,
                    "shouldPocCallVolumeMute() >> Silent mode applicable, POC call volume should be 0 or minimum possible");
            return true;
        }
        Logger.debug(TAG, "shouldPocCallVolumeMute() >> Silent mode not applicable");
        return false;
    }

    public int getSelfLocationDisplacement() {
        Logger.debug(TAG, "selfLocationDisplacement =: " + selfLocationDisplacement);
        return selfLocationDisplacement;
    }

    public boolean isDemoMode() {
        return false;
    }

    /**
     * The context argument is not used.
     */
    public synchronized boolean canPlayAlertTone(Context context) {
        return SettingsMgr.getInstance().isTonePlayEnabled();
    }

    public void setCampedGroupId(String groupId) {
        Logger.debug(TAG, "----------setCampGroupID  = " + groupId);
        campGroupId = groupId;
    }

    public EnumCarrierType getCarrierType() {
        Logger.debug(TAG, "getCarrier : " + carrier);
        return carrier;
    }

    public void setEngGenericSettingChanged() {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("is_generic_settings_changed", true);
        editor.apply();
    }

    public int getDevicePttTraffic() {
        Logger.debug(TAG, "devicePTTTraffic : " + devicePttTraffic);
        return devicePttTraffic;
    }

    public boolean isPttaMigrationDone() {
        boolean done = ObscuredSharedPreferences.getEncryptedPreferences(appContext, appContext.getPackageName() + "_preferences_new").getBoolean("migratePtxA", false);
        Logger.debug(TAG, "isPTTAMigrationDone :" + done);
        return done;
    }

    public void setPurgingPending(boolean pending) {
        Logger.debug(TAG, "setPurgingPending : " + pending);
        purgingPending = pending;
    }

    public String getLastLocationAddress() {
        return lastLocationAddress;
    }

    public void setIpPrefAddressFamily(IP_family_e family) {
        ipPrefAddressFamily = family;
    }

    /**
     * The event string must contain one of the listed ET= tokens; matching is a plain substring
     * test.
     */
    public boolean isAllowedKapMessage(String event) {
        Logger.debug(TAG, "isEEISupportedMOCClient :=> eventType:  " + event);
        if (!event.contains("ET=100") && !event.contains("ET=109") && !event.contains("ET=110") && !event.contains("ET=111")
                && !event.contains("ET=112") && !event.contains("ET=113") && !event.contains("ET=139") && !event.contains("ET=140")
                && !event.contains("ET=144") && !event.contains("ET=145") && !event.contains("ET=153") && !event.contains("ET=154")) {
            Logger.debug(TAG,
                    "isEEISupportedMOCClient :=> eventType is not supported for MOC client  " + event);
            return false;
        }
        Logger.debug(TAG,
                "isEEISupportedMOCClient :=> eventType is supported for MOC client  " + event);
        return true;
    }

    /**
     * Writes a static field, so the bit is shared by every instance.
     */
    public void setBlastToneFeatureBitEnabled(boolean enabled) {
        Logger.debug(TAG, "setBlastToneFeatureBitEnabled : " + enabled);
        this.blastToneSupported = enabled;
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
        Logger.debug(TAG, "defaultMapTraffic : " + defaultMapTraffic);
        return defaultMapTraffic;
    }

    public void setLocationDisplacement(int displacement) {
        Logger.debug(TAG, "setLocationDisplacement =: " + displacement);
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
        Logger.debug(TAG, "setIsUserSwitchingToExplicit:" + switching);
        this.userSwitchingToExplicit = switching;
    }

    public void setCallCommencementMode(KN_CALL_COMMENCEMNT_MODE mode) {
        this.callCommencementMode = mode;
    }

    public Long getLastMigratedPtxTime() {
        Long time = 0L;
        Context context = appContext;
        if (context != null) {
            time = ObscuredSharedPreferences.getEncryptedPreferences(context, appContext.getPackageName() + "_preferences_new").getLong("lastMigratedPTXTime", 0L);
        } else {
            Logger.debug(TAG, "getLastMigratedPTXTime. Context is null");
        }
        return time;
    }

    /**
     * Starts from the Wi-Fi limit, switches to the cellular limit for a 3G bearer, and keeps the
     * Wi-Fi limit for any other bearer.
     */
    public long getMaxMessageSize() {
        long maxSize = wifiMaxAttachmentFileSize;
        EnumBearerType bearer = ((IPocEngineManager) AppInterfaceFactory.getInstance().getInterface(EnumAppInterface.ENUM_CDE_INTERFACE)).getBearerType();
        if (bearer == EnumBearerType.ENUM_NETWORK_BEARER_WIFI) {
            maxSize = wifiMaxAttachmentFileSize;
        } else if (bearer == EnumBearerType.ENUM_NETWORK_BEARER_3G) {
            maxSize = cellMaxAttachmentFileSize;
        }
        Logger.debug(TAG, "getMaxAttachmentFileSize: " + maxSize);
        return maxSize;
    }

    public void setCallerIdentity(String identity) {
        callerIdentity = identity;
    }

    /**
     * A null argument takes the number from CdeLifecycleManager. The result is persisted under
     * "msisdn" only when it is non-empty and not "0", and it is returned either way.
     */
    public synchronized String setSelfMobileNumber(String number) {
        try {
            if (number == null) {
                this.selfMobileNumber = CdeLifecycleManager.getInstance().getSelfMobileNumber();
            } else {
                this.selfMobileNumber = number;
            }
            String current = this.selfMobileNumber;
            if (current != null && !current.equals("") && !this.selfMobileNumber.equals("0")) {
                Logger.debug(TAG, "setSelfMobileNumber :: " + this.selfMobileNumber);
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
        Logger.debug(TAG, "-----------setEventTriggeredFromEEI-------" + triggered);
        eventTriggeredFromEei = triggered;
    }

    public void setLastKnownSignalLevel(int level) {
        this.lastKnownSignalLevel = level;
    }

    public boolean isCameraLaunched() {
        return cameraLaunched;
    }

    public String getMncFromPlatform() {
        Logger.debug(TAG, "MNC From Platform = " + storeMnc);
        return storeMnc;
    }

    /**
     * Close failures are logged, not thrown.
     */
    public void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                Logger.debug(TAG, "closeIOResQuietly() Exception..!" + e.getMessage());
            }
        }
    }

    public void setMcDataFeatureBitEnabled(boolean enabled) {
        Logger.debug(TAG, "setMCDATAFeatureBitEnabled : " + enabled);
        this.mcDataFeatureEnabled = enabled;
    }

    public void setManDownFeatureBitEnabled(boolean enabled) {
        Logger.debug(TAG, "setManDownFeatureBitEnabled :" + enabled);
        manDownFeatureEnabled = enabled;
    }

    public void setCallMadeCde(boolean made) {
        Logger.debug(TAG, "getCanMakeCallToCde :=> setCallMadeCde=> " + made);
        callMadeCde = made;
    }

    public void setVideoCallRingingTimer(int value) {
        mcVideoRingerValue = value;
        Logger.debug(TAG, "setMcVideoRingerValue =: " + value);
    }

    public void setCallAnswered(boolean answered) {
        this.callAnswered = answered;
    }

    public ArrayList<JSONObject> getSpeedDialEntries() {
        return speedDialEntries;
    }

    public void setCallHeld(boolean held) {
        this.callHeld = held;
    }

    /**
     * Children are deleted before their folder, because File.delete removes only empty folders;
     * the results are not checked.
     */
    public void deleteDirectory(File file) {
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            for (File child : files) {
                deleteDirectory(child);
            }
        }
        file.delete();
    }

    public boolean isMediaPickerOpen() {
        return mediaPickerOpen;
    }

    /**
     * Returns the cached latitude from setCachedLatitude, not the latitude field.
     */
    public double getLatitude() {
        return cachedLatitude;
    }

    public void setMigrateCsd(boolean migrate) {
        Logger.debug(TAG, "setMigrateCSD : " + migrate);
        migrateCsd = migrate;
    }

    public void setAutoStartEnabled(boolean enabled) {
        autoLaunchEnabled = enabled;
    }

    public void setUiRequestedPeriodicLocation(boolean requested) {
        Logger.debug(TAG, "setUIRequestedPeriodicLocation =: " + requested);
        this.uiRequestedPeriodicLocation = requested;
    }

    public int getRemoteNetworkLocDisplacement() {
        Logger.debug(TAG, "getRemoteNetworkLocDisplacement =: " + remoteNetworkLocDisplacement);
        return remoteNetworkLocDisplacement;
    }

    public void setSdCapacity(int capacity) {
        try {
            if (appContext != null) {
                SharedPreferences.Editor editor = preferences.edit();
                editor.putInt("sdCapacity", capacity);
                Logger.debug(TAG,
                        "------------- storeSpeedDialCapacity preference() : -----------" + editor.commit());
            }
        } catch (Exception e) {
            Logger.debug(TAG,
                    "-------------Exception while storeSpeedDialCapacity : -----------" + e.getMessage());
        }
    }

    public boolean isCallMuted() {
        return callMuted;
    }

    /**
     * Opens the target through openOutputStream. Both streams are closed whether or not copying
     * succeeds, and the input stream is closed even when opening the target fails.
     */
    public void copyStreamToFile(InputStream stream, File file) throws IOException {
        try {
            FileOutputStream outputStream = openOutputStream(file);
            try {
                // available() only sizes the buffer; the loop still reads until read returns -1.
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
                // Closing here lets a close error surface; the closeQuietly that follows then has
                // nothing left to do.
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

    /**
     * False without a context or when the read fails; setOcActivationState writes the value.
     */
    public boolean getOcActivationState() {
        boolean activated;
        if (appContext != null) {
            try {
                activated = preferences.getBoolean("OCACTIVATED", false);
            } catch (Exception e) {
                Logger.debug(TAG,
                        "---- getOCActivationState Exception --------" + e.getMessage());
                activated = false;
            }
        } else {
            activated = false;
        }
        Logger.debug(TAG,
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
        Logger.debug(TAG, "isSettingsDataGivenToUI :" + settingsDataGivenToUi);
        return settingsDataGivenToUi;
    }

    /**
     * 0 when unset or when the read fails.
     */
    public int getUserOptIn() {
        int optIn = 0;
        try {
            optIn = preferences.getInt("user.optIn", 0);
            Logger.debug(TAG, "---isUserOptedIn: " + optIn);
        } catch (Exception e) {
            Logger.debug(TAG, "---Exception in isUserOptedIn---" + e.getMessage());
        }
        return optIn;
    }

    public boolean isXcapCouchEnabled() {
        Logger.debug(TAG, "is_XCAP_COUCH_ENABLED :" + xcapCouchEnabled);
        return xcapCouchEnabled;
    }

    /**
     * Uses DroidApiManager's context instead of appContext.
     */
    public boolean isAsymmetricKeyStatus() {
        boolean status = ObscuredSharedPreferences.getEncryptedPreferences(DroidApiManager.getAppContext(), DroidApiManager.getAppContext().getPackageName() + "_preferences_new")
                .getBoolean("com.fenmezo.use.asym.key.status", false);
        Logger.debug(TAG, "isAsymmetricKeyStatus(): " + status);
        return status;
    }

    public boolean getPreviousGpsProviderStatus() {
        Logger.debug(TAG, "getPreviousGPSProviderStatus: " + previousGpsProviderStatus);
        return previousGpsProviderStatus;
    }

    public boolean isDocumentPickerLaunched() {
        return documentPickerLaunched;
    }

    /**
     * Keeps the ringer mode read at the time of the change, so getRingerMode answers without a
     * context.
     */
    public void cacheNotificationSettings(Context context) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null) {
            ringerMode = audioManager.getRingerMode();
        }
        Logger.debug(TAG, "cacheNotificationSettings ringerMode : " + ringerMode);
    }

    /**
     * Clears the pending flag and stores the client as not activated, which also clears the
     * off-carrier state.
     */
    public void clearActivationState() {
        Logger.debug(TAG, "clearActivationState");
        this.activationPending = false;
        updateActivationState(false);
    }

    public void clearAutoStartPending() {
        this.autoStartPending = false;
    }

    /**
     * Drops the four cached lists; they stay null until the update methods set them again.
     */
    public void clearCache() {
        contactList = null;
        groupList = null;
        favoriteList = null;
        recentCallList = null;
    }

    public void clearPendingMedia() {
        this.pendingMediaList = null;
    }

    public int getAlertRepeatCount() {
        return alertRepeatCount;
    }

    public int getAlertRepeatMode() {
        return alertRepeatMode;
    }

    public kn_plt_apn_type_e getApnType() {
        return apnType;
    }

    public String getAppDirectory() {
        return appDirectory;
    }

    /**
     * Returns an empty string when the package info cannot be read.
     */
    public String getAppVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            Logger.debug(TAG, "getAppVersion Exception : " + e.getMessage());
            return "";
        }
    }

    public static long getAudioInitAt() {
        return audioInitAt;
    }

    public int getAudioOutputMode() {
        return audioOutputMode;
    }

    public PocCallAudioRoutingUtils.ActiveAudioRoutingDevice getAudioRoute() {
        return audioRoute;
    }

    public int getAudioRoutePreference() {
        return audioRoutePreference;
    }

    public float getAudioVolume() {
        return audioVolume;
    }

    public int getAutoLogPublisher() {
        return autoLogPublisher;
    }

    public int getAutoLogPublisherType() {
        return autoLogPublisherType;
    }

    public int getBearerPreference() {
        return bearerPreference;
    }

    public String getBtAccessoryName() {
        return btAccessoryName;
    }

    public int getBtRoutingMode() {
        return btRoutingMode;
    }

    public String getCameraId() {
        return cameraId;
    }

    public String getConnectedDevice() {
        return connectedDevice;
    }

    public int getCslRegistrationPreference() {
        return cslRegistrationPreference;
    }

    public int getCurrentCallState() {
        return currentCallState;
    }

    public JSONObject getCurrentProfile() {
        return currentProfile;
    }

    public String getDbEncryptionKey() {
        return dbEncryptionKey;
    }

    public int getDedicatedNetworkType() {
        return dedicatedNetworkType;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public String getDisplayName() {
        return displayName;
    }

    public int getDocumentsCount() {
        return documentsCount;
    }

    public int getFloorDeniedToneLevel() {
        return floorDeniedToneLevel;
    }

    public int getGpsDiffThreshold() {
        return gpsDiffThreshold;
    }

    public int getGpsDistanceThreshold() {
        return gpsDistanceThreshold;
    }

    public ArrayList<LocationPlugin.enumLocationInstance> getGpsProviderList() {
        return gpsProviderList;
    }

    public long getHistoryMigrationTime() {
        return historyMigrationTime;
    }

    public String getImageStoragePath() {
        return imageStoragePath;
    }

    /**
     * The registration mode is kept as the string the engine reports; anything that is not a
     * number counts as -1.
     */
    public int getImsRegistrationMode() {
        try {
            return Integer.parseInt(registrationMode);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    public String getIpMode() {
        return registrationMode;
    }

    public String getIpsecId() {
        return ipsecId;
    }

    public int getKeyToneStatus() {
        return keyToneStatus;
    }

    public String getLanguageCode() {
        return languageCode;
    }

    public String getLastCallId() {
        return lastCallId;
    }

    public int getLastErrorCode() {
        return lastErrorCode;
    }

    public JSONObject getLastSelectedProfile() {
        return lastSelectedProfile;
    }

    public long getLastSyncTime() {
        return lastSyncTime;
    }

    public int getLogFileFormat() {
        return logFileFormat;
    }

    public String getLoginId() {
        return loginId;
    }

    public String getLoginResponse() {
        return loginResponse;
    }

    public int getLoginState() {
        return loginState;
    }

    public int getMaxRecordDuration() {
        return maxRecordDuration;
    }

    public JSONArray getMcdFileNames() {
        return mcdFileNames;
    }

    public long getMigrationOffsetTime() {
        return migrationOffsetTime;
    }

    public int getMissedCallCount() {
        return missedCallCount;
    }

    public int getMosBluetoothMode() {
        return mosBluetoothMode;
    }

    public int getMosEnabledState() {
        return mosEnabledState;
    }

    public int getMOSLogFlag() {
        return mOSLogFlag;
    }

    public int getMosScoreFlag() {
        return mosScoreFlag;
    }

    public long getMultimediaMigrationTime() {
        return multimediaMigrationTime;
    }

    public int getNetworkDiffThreshold() {
        return networkDiffThreshold;
    }

    public int getNetworkDistanceThreshold() {
        return networkDistanceThreshold;
    }

    public String getNetworkModeCode() {
        return networkModeCode;
    }

    public ArrayList<LocationPlugin.enumLocationInstance> getNetworkProviderList() {
        return networkProviderList;
    }

    public int getNetworkType() {
        return networkType;
    }

    public int getNoOfSpeedDialKeys() {
        return noOfSpeedDialKeys;
    }

    /**
     * A content uri is resolved through its data column; any other uri, or a content uri without
     * that column, gives its own path.
     */
    public String getPathFromUri(Uri uri) {
        String path = uri.getPath();
        if ("content".equals(uri.getScheme())) {
            Cursor cursor = null;
            try {
                cursor = appContext.getContentResolver().query(uri, new String[]{"_data"}, null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex("_data");
                    if (index >= 0 && cursor.getString(index) != null) {
                        path = cursor.getString(index);
                    }
                }
            } catch (Exception e) {
                Logger.debug(TAG, "getPathFromUri Exception : " + e.getMessage());
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return path;
    }

    public static JSONObject getPendingCallData() {
        return pendingCallData;
    }

    public JSONArray getPendingMediaList() {
        return pendingMediaList;
    }

    public JSONArray getPendingProfiles() {
        return pendingProfiles;
    }

    /**
     * Returns an empty string when the store is not open or the key is absent.
     */
    public String getPreference(String key) {
        if (preferences == null) {
            return "";
        }
        return preferences.getString(key, "");
    }

    public String getPreviewFilePath() {
        return previewFilePath;
    }

    public String getPreviewFileType() {
        return previewFileType;
    }

    public JSONArray getProfileList() {
        return profileList;
    }

    public long getPtxMetaMigrationTime() {
        return ptxMetaMigrationTime;
    }

    public int getRepeatAlarmMode() {
        return repeatAlarmMode;
    }

    public int getRepeatMode() {
        return repeatMode;
    }

    public int getRingerMode() {
        return ringerMode;
    }

    public int getRingerVibrateSetting() {
        return ringerVibrateSetting;
    }

    public static Class getSecondaryServiceClass() {
        return secondaryServiceClass;
    }

    public String getSelectedGroupId() {
        return selectedGroupId;
    }

    public int getSelectedOption() {
        return selectedOption;
    }

    public JSONObject getSelectedUserProfile() {
        return selectedUserProfile;
    }

    public String getSelfUri() {
        return selfUri;
    }

    public long getSessionStartTime() {
        return sessionStartTime;
    }

    public int getSignalStrength() {
        return signalStrength;
    }

    public int getSpeedDialMaxIndex() {
        return speedDialMaxIndex;
    }

    public String getStoreFile() {
        return storeFile;
    }

    public String getSubscriberId() {
        return subscriberId;
    }

    public String getTgsGroupId() {
        return tgsGroupId;
    }

    public float getToneVolume() {
        return toneVolume;
    }

    public int getUnsupportedClientReason() {
        return unsupportedClientReason;
    }

    /**
     * Returns activeUserId, which may be empty; the overload below supplies a fallback.
     */
    public String getUserId() {
        return activeUserId;
    }

    /**
     * Falls back to the given id when no active user is set.
     */
    public String getUserId(String defaultUserId) {
        if (activeUserId == null || activeUserId.isEmpty()) {
            return defaultUserId;
        }
        return activeUserId;
    }

    public String getUserNumber() {
        return userNumber;
    }

    public int getVideoMode() {
        return videoMode;
    }

    public int getVolumeLevel() {
        return volumeLevel;
    }

    public boolean hasDeviceTypeSetting() {
        return deviceTypeSetting;
    }

    public boolean hasFailedMigrationDocs() {
        return failedMigrationDocs;
    }

    public boolean hasPttHistory() {
        return pttHistory;
    }

    public boolean isActivationCompleted() {
        return activationCompleted;
    }

    public boolean isActivationPending() {
        return activationPending;
    }

    /**
     * False when no context is known.
     */
    public boolean isAlertAllowed() {
        return appContext != null && isAlertAllowed(appContext);
    }

    /**
     * An alert may sound when the ringer is not silent and Do Not Disturb is off.
     */
    public boolean isAlertAllowed(Context context) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        return audioManager != null && audioManager.getRingerMode() != AudioManager.RINGER_MODE_SILENT && !isDndEnabled();
    }

    public boolean isAsymmetricKeySupported() {
        return asymmetricKeySupported;
    }

    public boolean isAudioChannelForced() {
        return audioChannelForced;
    }

    public static boolean isAudioPlaying() {
        return audioPlaying;
    }

    public boolean isAudioProfileEnabled() {
        return audioProfileEnabled;
    }

    public boolean isAudioRecording() {
        return recordingAudio;
    }

    public static boolean isAudioRouteForced() {
        return audioRouteForced;
    }

    public boolean isAudioRouteLocked() {
        return audioRouteLocked;
    }

    public boolean isAutoStartAllowed() {
        return autoStartAllowed;
    }

    public boolean isBgcDialogEnabled() {
        return bgcDialogEnabled;
    }

    public boolean isBgcModeEnabled() {
        return bgcModeEnabled;
    }

    public boolean isBleDisabled() {
        return bleDisabled;
    }

    public boolean isBluetoothAudioRoutingEnabled() {
        return bluetoothAudioRoutingEnabled;
    }

    public boolean isBluetoothHeadsetAllowed() {
        return bluetoothHeadsetAllowed;
    }

    public boolean isBluetoothRoutingActive() {
        return bluetoothRoutingActive;
    }

    public boolean isBluetoothRoutingAllowed() {
        return bluetoothRoutingAllowed;
    }

    public boolean isBluetoothRoutingEnabled() {
        return bluetoothRoutingEnabled;
    }

    public boolean isBluetoothSettingEnabled() {
        return bluetoothSettingEnabled;
    }

    public boolean isBluetoothToneDelayEnabled() {
        return bluetoothToneDelayEnabled;
    }

    public boolean isBluetoothToneEnabled() {
        return bluetoothToneEnabled;
    }

    public boolean isBluetoothVolumeSyncEnabled() {
        return bluetoothVolumeSyncEnabled;
    }

    public boolean isBtAudioModeEnabled() {
        return btAudioModeEnabled;
    }

    public boolean isBtAutoRoutingEnabled() {
        return btAutoRoutingEnabled;
    }

    public boolean isBtHeadsetRoutingEnabled() {
        return btHeadsetRoutingEnabled;
    }

    public boolean isBtNotificationEnabled() {
        return btNotificationEnabled;
    }

    public boolean isBtOffAfterToneEnabled() {
        return btOffAfterToneEnabled;
    }

    public boolean isBtRoutingEnabled() {
        return btRoutingEnabled;
    }

    public boolean isBtRoutingPending() {
        return btRoutingPending;
    }

    public boolean isBtRoutingStopForced() {
        return btRoutingStopForced;
    }

    public boolean isBtScoStarted() {
        return btScoStarted;
    }

    public static boolean isCallActive() {
        return IS_PTT_CALL_ACTIVE;
    }

    /**
     * Vibrate mode still allows the alert; only silent blocks it.
     */
    public boolean isCallAlertAllowed(Context context) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        return audioManager != null && audioManager.getRingerMode() != AudioManager.RINGER_MODE_SILENT;
    }

    public static boolean isCallSetupInProgress() {
        return callSetupInProgress;
    }

    public static boolean isCallTimerEnabled() {
        return callTimerEnabled;
    }

    public boolean isCallToDefaultScreenAllowed() {
        return callToDefaultScreenAllowed;
    }

    public boolean isCallToDefaultScreenCalled() {
        return callToDefaultScreenCalled;
    }

    public boolean isCbWlanEnabled() {
        return cbWlanEnabled;
    }

    public boolean isClientActivated() {
        return clientActivated;
    }

    public boolean isCompressionCompleted() {
        return compressionCompleted;
    }

    public boolean isCompressionRequired() {
        return compressionRequired;
    }

    public boolean isConfigInitialized() {
        return configInitialized;
    }

    public boolean isConsumeTouchEvent() {
        return consumeTouchEvent;
    }

    /**
     * Looks the id up in the comma list stored under csdMigratedIds.
     */
    public boolean isCsdMigrated(String loginId) {
        return isIdInPreferenceList("csdMigratedIds", loginId);
    }

    public boolean isCsdMigrationEnabled() {
        return csdMigrationEnabled;
    }

    public boolean isDataRoaming() {
        return dataRoaming;
    }

    public boolean isDbEncryptionEnabled() {
        return dbEncryptionEnabled;
    }

    public boolean isDbExcludedFromLogs() {
        return dbExcludedFromLogs;
    }

    public boolean isDeactivated() {
        return deactivated;
    }

    public boolean isDetailedLogEnabled() {
        return detailedLogEnabled;
    }

    /**
     * True only when the global auto_time setting is 1.
     */
    public boolean isDeviceTimeAutoSet() {
        return Settings.Global.getInt(appContext.getContentResolver(), Settings.Global.AUTO_TIME, 0) == 1;
    }

    public boolean isDualCallActive() {
        return dualCallActive;
    }

    public static boolean isEmergencyCallActive() {
        return emergencyCallActive;
    }

    public boolean isEmrgAudioRoutingEnabled() {
        return emrgAudioRoutingEnabled;
    }

    public boolean isEncryptionEnabled() {
        return encryptionEnabled;
    }

    public static boolean isEngOptionEnabled() {
        return engOptionEnabled;
    }

    public boolean isErrorToneVibrationEnabled() {
        return errorToneVibrationEnabled;
    }

    public boolean isFakeRoamingEnabled() {
        return fakeRoamingEnabled;
    }

    public boolean isFloatingWindowEnabled() {
        return floatingWindowEnabled;
    }

    public boolean isFrontCameraSelected() {
        return frontCameraSelected;
    }

    public boolean isGeoFenceLocationUpdateEnabled() {
        return geoFenceLocationUpdateEnabled;
    }

    public boolean isGmsSupported() {
        return gmsSupported;
    }

    public boolean isGpsEnabled() {
        return gpsEnabled;
    }

    public boolean isGpsPhone() {
        return gpsPhone;
    }

    public boolean isGpsProviderEnabled() {
        return gpsProviderEnabled;
    }

    public boolean isGpsSettingEnabled() {
        return gpsSettingEnabled;
    }

    public boolean isGroupCallActive() {
        return groupCallActive;
    }

    public boolean isGsmCallActive() {
        return gsmCallActive;
    }

    public boolean isHeadsetAudioEnabled() {
        return headsetAudioEnabled;
    }

    public boolean isHeadsetPlugged() {
        return headsetPlugged;
    }

    public boolean isHomeMccStored() {
        return homeMccStored;
    }

    public boolean isHomeNetworkFromPreferences() {
        return homeNetworkFromPreferences;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public boolean isInternetApnEnabled() {
        return internetApnEnabled;
    }

    public boolean isIpaNotificationEnabled(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    public boolean isKeystoreEnabled() {
        return keystoreEnabled;
    }

    public boolean isLargeScreen() {
        return largeScreen;
    }

    public boolean isLaunchAllowed() {
        return launchAllowed;
    }

    public boolean isLocationEnabled() {
        return locationEnabled;
    }

    public boolean isLocationResetInProgress() {
        return locationResetInProgress;
    }

    public boolean isLoginSuccessful() {
        return loginSuccessful;
    }

    public boolean isMcdataMigrationEnabled() {
        return mcdataMigrationEnabled;
    }

    public boolean isMediaFileAvailable() {
        return mediaFileAvailable;
    }

    public boolean isMediaPlayerActive() {
        return mediaPlayerActive;
    }

    public boolean isMigrationCompleted() {
        return migrationCompleted;
    }

    public boolean isMissedCallNotificationEnabled(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    /**
     * Requires the normal ringer and Do Not Disturb off, so vibrate blocks it too.
     */
    public boolean isMissedToneAllowed(Context context) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        return audioManager != null && audioManager.getRingerMode() == AudioManager.RINGER_MODE_NORMAL && !isDndEnabled();
    }

    public boolean isMncFromPreferences() {
        return mncFromPreferences;
    }

    /**
     * More than one phone slot counts as multi-SIM.
     */
    public static boolean isMultiSimCapable(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return telephonyManager != null && telephonyManager.getPhoneCount() > 1;
    }

    public boolean isMuted() {
        return micMuted;
    }

    public boolean isNetworkAvailable() {
        return networkAvailable;
    }

    public boolean isNetworkConnected() {
        return networkConnected;
    }

    public boolean isNetworkProviderEnabled() {
        return networkProviderEnabled;
    }

    public boolean isNewVideoCompressionEnabled() {
        return newVideoCompressionEnabled;
    }

    public boolean isNonMcpttUser() {
        return nonMcpttUser;
    }

    /**
     * Having no telephony service also counts as no SIM.
     */
    public static boolean isNoSimMode(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return telephonyManager == null || telephonyManager.getSimState() == TelephonyManager.SIM_STATE_ABSENT;
    }

    public static boolean isNotificationWorkaroundEnabled() {
        return notificationWorkaroundEnabled;
    }

    public boolean isOldFlowSelected() {
        return oldFlowSelected;
    }

    public boolean isOpenInAppCameraAction() {
        return openInAppCameraAction;
    }

    public boolean isOverlayPermissionGranted() {
        return overlayPermissionGranted;
    }

    public boolean isPersonDownSuppressed() {
        return personDownSuppressed;
    }

    public boolean isPowerSaveMode() {
        return powerSaveMode;
    }

    public boolean isPresenceEnabled() {
        return presenceEnabled;
    }

    public boolean isPreviewToneEnabled() {
        return previewToneEnabled;
    }

    public boolean isPreviousClientKnown() {
        return previousClientKnown;
    }

    public boolean isProcessingDone() {
        return processingDone;
    }

    public boolean isProcessingDoneBeforePreview() {
        return processingDoneBeforePreview;
    }

    public boolean isProcessingIncomplete() {
        return processingIncomplete;
    }

    public boolean isProfileListChanged() {
        return profileListChanged;
    }

    public boolean isPttActive() {
        return pttActive;
    }

    public boolean isPttMigrated() {
        return pttMigrated;
    }

    public static boolean isRecording() {
        return recording;
    }

    public boolean isReturningUser() {
        return returningUser;
    }

    public boolean isRoamingSimulationEnabled() {
        return roamingSimulationEnabled;
    }

    public boolean isRockerToneAllowed() {
        return rockerToneAllowed;
    }

    public boolean isScreenOn() {
        return screenOn;
    }

    public boolean isSdCardMounted() {
        return sdCardMounted;
    }

    public boolean isSecondaryNetworkEnabled() {
        return secondaryNetworkEnabled;
    }

    public static boolean isServiceConnected() {
        return serviceConnected;
    }

    /**
     * Answers whether the device has telephony at all.
     */
    public boolean isSimRequiredForSms(Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY);
    }

    public boolean isSmsBasedActivationOnly() {
        return smsBasedActivationOnly;
    }

    public boolean isSpeakerAllowedWithBt() {
        return speakerAllowedWithBt;
    }

    public boolean isSpeakerOverrideAllowed() {
        return speakerOverrideAllowed;
    }

    public boolean isSpeakerPreferred() {
        return speakerPreferred;
    }

    public boolean isSpeakerRoutingBlocked() {
        return isSpeakerRoutingBlocked;
    }

    public static boolean isSubLcdKeyEnabled() {
        return subLcdKeyEnabled;
    }

    public boolean isSwitchToExplicitLoginInProgress() {
        return switchToExplicitLoginInProgress;
    }

    public static boolean isTelUriCallBlocked() {
        return telUriCallBlocked;
    }

    public boolean isTimerRunning() {
        return timerRunning;
    }

    public static boolean isTonePlaybackForced() {
        return tonePlaybackForced;
    }

    public boolean isTraceLogEnabled() {
        return traceLogEnabled;
    }

    public boolean isTrimmingRequired() {
        return trimmingRequired;
    }

    public boolean isUpgradeInProgress() {
        return upgradeInProgress;
    }

    public boolean isUseDBAsymmetricKey() {
        return useDBAsymmetricKey;
    }

    /**
     * Checks migratedUsers, the list that markMigrationDone appends to.
     */
    public boolean isUserMigrated(String userId) {
        return isIdInPreferenceList("migratedUsers", userId);
    }

    public boolean isVerboseLogEnabled() {
        return verboseLogEnabled;
    }

    public static boolean isVideoCallSupported() {
        return videoCallSupported;
    }

    public boolean isVideoOverlayEnabled() {
        return videoOverlayEnabled;
    }

    public boolean isVideoPreviewEnabled() {
        return videoPreviewEnabled;
    }

    public boolean isVideoRecording() {
        return videoRecording;
    }

    public boolean isVideoStatsEnabled() {
        return videoStatsEnabled;
    }

    public boolean isWifiActivationAllowed() {
        return wifiActivationAllowed;
    }

    public boolean isWifiConnected() {
        return wifiConnected;
    }

    public boolean isWifiEnabled() {
        return wifiEnabled;
    }

    public boolean isWifiLockEnabled() {
        return wifiLockEnabled;
    }

    public boolean isWifiPreferred() {
        return wifiPreferred;
    }

    public boolean isWifiSimDetectionEnabled() {
        return wifiSimDetectionEnabled;
    }

    /**
     * The context is adopted only when none is set, but the store is always reopened with the
     * given context.
     */
    public void loadSettings(Context context) {
        if (appContext == null) {
            appContext = context;
        }
        preferences = ObscuredSharedPreferences.getEncryptedPreferences(context, context.getPackageName() + "_preferences_new");
    }

    public void markMigrationDone(String userId) {
        addIdToPreferenceList("migratedUsers", userId);
    }

    public String getMigratedUsers() {
        return preferences != null ? preferences.getString("migratedUsers", "") : "";
    }

    /**
     * The list is stored as one comma separated string under the key.
     */
    private boolean isIdInPreferenceList(String key, String id) {
        // Only exact matches count: with "u1,u12" stored, u1 and u12 match but u2 does not. A null
        // id or an unopened store answers false.
        if (preferences == null || id == null) {
            return false;
        }
        return Arrays.asList(preferences.getString(key, "").split(",")).contains(id);
    }

    /**
     * Appends with a comma and skips ids already present: "" plus u1 gives "u1", then adding u2
     * gives "u1,u2".
     */
    private void addIdToPreferenceList(String key, String id) {
        if (preferences == null || id == null || isIdInPreferenceList(key, id)) {
            return;
        }
        String list = preferences.getString(key, "");
        preferences.edit().putString(key, list.isEmpty() ? id : list + "," + id).apply();
        Logger.debug(TAG, "addIdToPreferenceList " + key + " : " + id);
    }

    public void markUserSettingsMigrated(String contactId) {
        addIdToPreferenceList("csdMigratedIds", contactId);
    }

    /**
     * The inverse of isLocationPermissionGranted, which also requires location to be on.
     */
    public boolean needsLocationSetup() {
        return !isLocationPermissionGranted();
    }

    public void notifySecondaryDisplay() {
        isSubDisplayRefreshPending = true;
    }

    /**
     * Runs only when a context is known.
     */
    public void refreshSettings() {
        if (appContext != null) {
            preferences = ObscuredSharedPreferences.getEncryptedPreferences(appContext, appContext.getPackageName() + "_preferences_new");
        }
    }

    public void registerService(PersonDownDetectionService service) {
        this.personDownDetectionService = service;
    }

    public PersonDownDetectionService getPersonDownDetectionService() {
        return personDownDetectionService;
    }

    public void requestFloor() {
        floorRequestActive = true;
    }

    public void resetLatencyTriggers() {
        IS_PTT_KEY_RECEIVED = false;
        pttKeyPressed = false;
    }

    public void resetServiceState() {
        POCMisc.getInstance().setServiceOnStartCommandCalled(false);
    }

    /**
     * The message becomes null, not the empty string it starts as.
     */
    public void resetSession() {
        sessionErrorCode = 0;
        sessionErrorMessage = null;
        this.sessionStartTime = 0L;
    }

    /**
     * Writes the current Wi-Fi and opt-in values into the store opened from the given context, and
     * commits synchronously.
     */
    public void saveSettings(Context context) {
        SharedPreferences store = ObscuredSharedPreferences.getEncryptedPreferences(context, context.getPackageName() + "_preferences_new");
        SharedPreferences.Editor editor = store.edit();
        editor.putBoolean("usewifikey", isUseWifiEnabled());
        editor.putInt("user.optIn", getUserOptIn());
        Logger.debug(TAG, "saveSettings : " + editor.commit());
    }

    public void setAccuracy(int value) {
        this.accuracy = value;
    }

    public void setActivationPending(boolean value) {
        this.activationPending = value;
    }

    public void setAlertToneEnabled(boolean value) {
        this.alertToneEnabled = value;
    }

    public static void setAllRegSuccess(Boolean value) {
        allRegSuccess = value;
    }

    public void setApnSwitchInProgress(boolean value) {
        this.apnSwitchInProgress = value;
    }

    public void setAppReady(boolean value) {
        this.appReady = value;
    }

    public void setAppUnregistered(boolean value) {
        this.appUnregistered = value;
    }

    public void setAutoDownload(boolean value) {
        this.autoDownload = value;
    }

    public static void setBatteryLevel(int value) {
        batteryLevel = value;
    }

    public void setBtAccessoryConnected(boolean value) {
        this.btAccessoryConnected = value;
    }

    public void setBtRoutingPending(boolean value) {
        this.btRoutingPending = value;
    }

    public void setBtScoStarted(boolean value) {
        this.btScoStarted = value;
    }

    public void setCachedList(JSONArray value) {
        this.cachedList = value;
    }

    public void setCachedObject(JSONObject value) {
        this.cachedObject = value;
    }

    public void setCallForwardingEnabled(Boolean value) {
        this.callForwardingEnabled = value;
    }

    public void setCallInitiated(boolean value) {
        this.callInitiated = value;
    }

    public void setCallProgressShown(boolean value) {
        this.callProgressShown = value;
    }

    public static void setCallScreenLaunched(boolean value) {
        callScreenLaunched = value;
    }

    public void setCallToDefaultScreenCalled(boolean value) {
        this.callToDefaultScreenCalled = value;
    }

    public void setCameraId(String value) {
        this.cameraId = value;
    }

    public void setCblhbtTimer(int value) {
        this.cblhbtTimer = value;
    }

    public void setCdeHistoryMigrationPending(boolean value) {
        this.cdeHistoryMigrationPending = value;
    }

    public void setCdeMigrationFlag(boolean value) {
        this.cdeMigrationFlag = value;
    }

    public void setCompressedAttachmentInfo(JSONObject value) {
        this.compressedAttachmentInfo = value;
    }

    public void setCompressedVideoPath(String value) {
        this.compressedVideoPath = value;
    }

    public void setCompressionCompleted(boolean value) {
        this.compressionCompleted = value;
    }

    public void setConsumeTouchEvent(boolean value) {
        this.consumeTouchEvent = value;
    }

    public void setCurrentMediaPath(String value) {
        this.currentMediaPath = value;
    }

    public void setDatabaseOpened(boolean value) {
        this.databaseOpened = value;
    }

    public void setDbKey(String value) {
        this.dbKey = value;
    }

    public void setDebugMode(boolean value) {
        this.debugMode = value;
    }

    public void setDeviceId(String value) {
        this.deviceId = value;
    }

    public void setDocumentsCount(int value) {
        this.documentsCount = value;
    }

    public static void setEmergencyCallActive(boolean value) {
        emergencyCallActive = value;
    }

    public void setEmrgActive(boolean value) {
        this.emrgActive = value;
    }

    public static void setEmrgInProgress(boolean value) {
        emrgInProgress = value;
    }

    public void setEmrgPending(boolean value) {
        this.emrgPending = value;
    }

    public void setEnggMenuSettingsSent(boolean value) {
        this.enggMenuSettingsSent = value;
    }

    public void setExplicitLogin(boolean value) {
        this.explicitLogin = value;
    }

    public void setFetchingAccessToken(boolean value) {
        this.fetchingAccessToken = value;
    }

    public void setFlashEnabled(boolean value) {
        this.flashEnabled = value;
    }

    /**
     * The explicit login the user was switched to: what CCFGlobalSettingsAPIDelegator reads as
     * isLoginCompleted.
     */
    public void setForceExplicitLogin(boolean value) {
        loginCompleted = value;
    }

    public void setGmsSupported(boolean value) {
        this.gmsSupported = value;
    }

    public void setGpsAlertShown(boolean value) {
        this.gpsAlertShown = value;
    }

    public void setGpsProviderEnabled(boolean value) {
        this.gpsProviderEnabled = value;
    }

    public void setGsmCallFlag(boolean value) {
        this.gsmCallFlag = value;
    }

    public void setHdVoiceEnabled(boolean value) {
        this.hdVoiceEnabled = value;
    }

    public void setHeadsetAttached(boolean value) {
        this.headsetAttached = value;
    }

    public void setHighQualityVideo(boolean value) {
        this.highQualityVideo = value;
    }

    public void setHistoryMigrationNeeded(boolean value) {
        this.historyMigrationNeeded = value;
    }

    public void setInstanceTime(long value) {
        this.instanceTime = value;
    }

    public void setIsOpenInAppCameraAction(boolean value) {
        this.openInAppCameraAction = value;
    }

    public void setIsProcessingDoneBeforePreview(boolean value) {
        this.processingDoneBeforePreview = value;
    }

    public void setKeepScreenOn(boolean value) {
        this.keepScreenOn = value;
    }

    public void setKeyEventsBlocked(boolean value) {
        this.keyEventsBlocked = value;
    }

    public void setLanguageCode(String value) {
        this.languageCode = value;
    }

    public void setLastAccuracy(int value) {
        this.lastAccuracy = value;
    }

    public void setLastLatitude(double value) {
        this.lastLatitude = value;
    }

    public void setLastLocationTime(long value) {
        lastLocationTime = value;
    }

    public void setLastLongitude(double value) {
        this.lastLongitude = value;
    }

    public void setLatitude(double value) {
        this.latitude = value;
    }

    public void setLocationConfigInProgress(boolean value) {
        this.locationConfigInProgress = value;
    }

    public void setLocationEnabled(boolean value) {
        this.locationEnabled = value;
    }

    public void setLocationResetInProgress(boolean value) {
        this.locationResetInProgress = value;
    }

    public void setLocationTime(long value) {
        this.locationTime = value;
    }

    public void setLocationTracking(boolean value) {
        this.locationTracking = value;
    }

    public void setLockScreenEnabled(boolean value) {
        lockScreenEnabled = value;
    }

    public void setLoggingEnabled(boolean value) {
        IS_LOGGING_ENABLED = value;
    }

    public void setLoginState(int value) {
        this.loginState = value;
    }

    public void setLongitude(double value) {
        this.longitude = value;
    }

    public void setMcc(String value) {
        this.mcc = value;
    }

    public void setMediaFile(File value) {
        this.mediaFile = value;
    }

    public void setMediaUploadInProgress(boolean value) {
        this.mediaUploadInProgress = value;
    }

    public void setMicMuted(boolean value) {
        micMuted = value;
    }

    public void setMigrationInProgress(boolean value) {
        this.migrationInProgress = value;
    }

    public void setMigrationOffsetTime(long value) {
        this.migrationOffsetTime = value;
    }

    public void setMnc(String value) {
        this.mnc = value;
    }

    public void setMosScoreTesting(int value) {
        this.mosScoreTesting = value;
    }

    public void setMultimediaMigrationTime(long value) {
        this.multimediaMigrationTime = value;
    }

    public void setNetworkAvailable(boolean value) {
        networkAvailable = value;
    }

    public void setNetworkProviderEnabled(boolean value) {
        this.networkProviderEnabled = value;
    }

    public void setNotifyDataSent(boolean value) {
        this.notifyDataSent = value;
    }

    public void setPendingPreview(boolean value) {
        this.pendingPreview = value;
    }

    public void setPocEngPwd(int value) {
        this.pocEngPwd = value;
    }

    public void setPttEeiEnabled(boolean value) {
        this.pttEeiEnabled = value;
    }

    public void setPttHistoryMigrationTime(long value) {
        this.pttHistoryMigrationTime = value;
    }

    public static void setPttKeyIntentFlag(boolean value) {
        pttKeyIntentFlag = value;
    }

    public void setPttKeyReleased(boolean value) {
        this.pttKeyReleased = value;
    }

    public void setPtxClosedOnCall(boolean value) {
        this.ptxClosedOnCall = value;
    }

    public void setPtxMetaMigrationTime(long value) {
        this.ptxMetaMigrationTime = value;
    }

    public void setPtxMigrationInProgress(boolean value) {
        this.ptxMigrationInProgress = value;
    }

    public void setPtxMigrationStarted(boolean value) {
        this.ptxMigrationStarted = value;
    }

    public static void setRecentCallList(JSONArray value) {
        recentCallList = value;
    }

    public void setRecordingEnabled(boolean value) {
        this.recordingEnabled = value;
    }

    public void setRecordingStopped(boolean value) {
        this.recordingStopped = value;
    }

    public void setRegistrationMode(String value) {
        this.registrationMode = value;
    }

    public void setReloginRequired(boolean value) {
        this.reloginRequired = value;
    }

    public void setRemoteNetworkLocDisplacement(int value) {
        this.remoteNetworkLocDisplacement = value;
    }

    public void setRestartPending(boolean value) {
        restartPending = value;
    }

    public void setRingtoneVolume(int value) {
        this.ringtoneVolume = value;
    }

    public static void setScreenOn(boolean value) {
        screenOn = value;
    }

    public void setServerAddress(String value) {
        this.serverAddress = value;
    }

    public void setServiceStateFlag(boolean value) {
        this.serviceStateFlag = value;
    }

    public void setSessionExpiredFlag(boolean value) {
        this.sessionExpiredFlag = value;
    }

    public void setSettingsMigrationFlag(String value) {
        this.settingsMigrationFlag = value;
    }

    public void setShowNotifications(boolean value) {
        this.showNotifications = value;
    }

    public void setShutdownState(int value) {
        this.shutdownState = value;
    }

    public void setSimChanged(boolean value) {
        this.simChanged = value;
    }

    public void setSpeakerRestoreNeeded(boolean value) {
        this.speakerRestoreNeeded = value;
    }

    public static void setSubLcdKeysRegistered(boolean value) {
        subLcdKeysRegistered = value;
    }

    public void setSubscriberActivated(boolean value) {
        this.subscriberActivated = value;
    }

    public void setSyncActive(boolean value) {
        this.syncActive = value;
    }

    public void setSyncTimerActive(boolean value) {
        this.syncTimerActive = value;
    }

    public void setTgsGroupId(String value) {
        this.tgsGroupId = value;
    }

    public void setTimerRunning(boolean value) {
        this.timerRunning = value;
    }

    /**
     * needNotify is only logged.
     */
    public void setTransmissionState(boolean startTransmission, boolean needNotify) {
        Logger.debug(TAG, "setTransmissionState : " + startTransmission + " notify : " + needNotify);
        this.transmissionActive = startTransmission;
    }

    public void setUploadPending(boolean value) {
        this.uploadPending = value;
    }

    public void setUseDBAsymmetricKey(boolean value) {
        this.useDBAsymmetricKey = value;
    }

    public void setUserDataAvailable(boolean value) {
        this.userDataAvailable = value;
    }

    public void setUserLessFlag(boolean value) {
        this.userLessFlag = value;
    }

    public void setUserLoginPending(boolean value) {
        userLoginPending = value;
    }

    public void setUserPolicyJson(JSONObject value) {
        this.userPolicyJson = value;
    }

    public void setUserSaved(boolean value) {
        this.userSaved = value;
    }

    public void setUserSettingsJson(JSONObject value) {
        this.userSettingsJson = value;
    }

    public void setVibrateOnCall(boolean value) {
        this.vibrateOnCall = value;
    }

    public void setVideoCompressed(boolean value) {
        this.videoCompressed = value;
    }

    public void setVideoStatsEnabled(boolean value) {
        this.videoStatsEnabled = value;
    }

    public void setWifiOnly(boolean value) {
        this.wifiOnly = value;
    }

    /**
     * With the screen locked the key only takes the floor; no call is made.
     */
    public static boolean shouldIgnoreMakeCall(boolean isPhoneScreenLocked) {
        // skipKeyGuard lets the call go through even while the screen is locked.
        return isPhoneScreenLocked && !skipKeyGuard;
    }

    public boolean shouldLoadAvatarOnUpgrade() {
        return loadAvatarOnUpgrade;
    }

    public boolean shouldVibrateAlert() {
        return vibrateAlert;
    }

    public void startKeepAlive() {
        this.keepAliveActive = true;
    }

    public void stopRingtone() {
        ringtoneMuted = true;
    }

    public void updateContacts(JSONArray contacts) {
        contactList = contacts;
    }

    public void updateFavorites(JSONArray favorites) {
        favoriteList = favorites;
    }

    public void updateGroups(JSONArray groups) {
        groupList = groups;
    }

    public boolean useStoredHomeNid() {
        return storedHomeNidUsed;
    }

    public boolean useStoredHomeSid() {
        return storedHomeSidUsed;
    }

    public boolean useStoredMcc() {
        return storedMccUsed;
    }

    /**
     * Cellular switching waits while a call is up, whether it is ours or a cellular one.
     */
    public static boolean isCellularSwitchBlockedFor(Context context) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        return isInCall || (audioManager != null && audioManager.getMode() == AudioManager.MODE_IN_CALL);
    }

    /**
     * On the primary SIM the requested IMS or CBS APN is used; with no request the current APN
     * stays.
     */
    public void applyPrimaryNetworkRouting() {
        if (requestedApnType != null) {
            this.currentApnType = requestedApnType;
        }
        Logger.debug(TAG, "applyPrimaryNetworkRouting currentApnType : " + currentApnType);
    }

    /**
     * On the secondary SIM only the internet APN is used.
     */
    public void resetCellularRouting() {
        this.currentApnType = kn_plt_apn_type_e.KN_PLT_INTET_APN;
        Logger.debug(TAG, "resetCellularRouting currentApnType : " + currentApnType);
    }

    public void refreshNetworkState() {
        Logger.debug(TAG, "refreshNetworkState currentApnType : " + currentApnType + " networkApnType : " + networkApnType);
    }

    /**
     * 1 while the IMS APN is in use, 0 while the CBS APN is in use, -1 otherwise.
     */
    public int getNetworkMode() {
        // Example: after resetCellularRouting the internet APN is current, so the result is -1.
        if (currentApnType == kn_plt_apn_type_e.KN_PLT_IMS_APN) {
            return 1;
        }
        if (currentApnType == kn_plt_apn_type_e.KN_PLT_CBS_APN) {
            return 0;
        }
        return -1;
    }

    // State read and written by AppInitMgr, CdeLifecycleManager and CCFGlobalSettingsAPIDelegator.
    public static boolean IS_APP_RESUMED = false;
    public static boolean IS_BACKGROUNDED_WHILE_LOGGED_IN = false;
    public static boolean R3 = false;
    public static int SWMI_VERSION = 0;
    public static boolean accessTokenInvalid = false;
    public static String activationMessage = "";
    public static boolean agentE1 = false;
    public static int agentE3 = 0;
    public static boolean agentEnabled = false;
    public static boolean agentFlag = false;
    public static boolean agentMode = false;
    public static boolean agentN2 = false;
    public static boolean agentQ6 = false;
    public static boolean agentV0 = false;
    public static boolean agentZ2 = false;
    public static boolean alarmActive = false;
    public static boolean alertActive = false;
    public static boolean allPermissionsGranted = false;
    public static boolean allRegistered = false;
    public static boolean alwaysLocationEnabled = false;
    public static boolean animationsOn = false;
    public static boolean apnFrameworkForMap = false;
    public static boolean apnParamsBusy = false;
    public static boolean apnParamsSet = false;
    public static boolean appCrashStateSet = false;
    public static boolean appCrashed = false;
    public static boolean appCreated = false;
    public static boolean appLaunched = false;
    public static boolean appStartedInBackground = false;
    public static boolean autoExportDisplayMode = false;
    public static boolean backgroundLaunchPending = false;
    public static boolean backgroundLocationEnabled = false;
    public static boolean bluetoothPermissionDenied = false;
    public static boolean bluetoothPermissionExempt = false;
    public static boolean callActivityFinishing = false;
    public static boolean callOnHold = false;
    public static boolean cameraRecording = false;
    public static boolean campedGroupFeatureEnabled = false;
    public static boolean cancelEmergencyPopUpActive = false;
    public static boolean cancelledByUser = false;
    public static boolean captureRequested = false;
    public static boolean compressing = false;
    public static boolean compressionStarted = false;
    public static String configCopySource = "";
    public static boolean connectionOverrideEnabled = false;
    public static long contactsLastUpdateTime = 0L;
    public static boolean contactsPermissionRequested = false;
    public static boolean d0Active = false;
    /**
     * Captured once at class load, so later changes to the device locale do not update it.
     */
    public static Locale defaultLocale = Locale.getDefault();
    public static boolean defaultNetworkBlocked = false;
    public static boolean defaultNetworkInUse = false;
    public static boolean defaultNetworkSupported = false;
    public static boolean defaultProfileLogin = false;
    public static boolean delayedConnectionEnabled = false;
    public static boolean detectCallInProgress = false;
    public static boolean directLogin = false;
    public static int dismissedNotificationId = 0;
    public static boolean emergencyCancelInProgress = false;
    public static boolean emergencyFlag = false;
    public static boolean endCallRestricted = false;
    public static int engMenuCounter = 0;
    public static boolean engMenuEnabled = false;
    public static boolean eulaChanged = false;
    public static boolean fakeUiSupported = false;
    public static boolean filePreviewActive = false;
    public static boolean fileSizeExceeded = false;
    public static boolean fivePolePttEnabled = false;
    public static boolean flagB4 = false;
    public static boolean flagC2 = false;
    public static boolean flagC6 = false;
    public static boolean flagD3 = false;
    public static boolean flagE1Ext = false;
    public static boolean flagE5 = false;
    public static boolean flagH6 = false;
    public static boolean flagI = false;
    public static boolean flagK2 = false;
    public static boolean flagL3 = false;
    public static boolean flagM3 = false;
    public static boolean flagM6 = false;
    public static boolean flagS0 = false;
    public static boolean flagS4 = false;
    public static boolean flagU1 = false;
    public static boolean photoTabSelected = false;
    public static boolean flipCloseHandled = false;
    public static boolean flipLockOverridden = false;
    public static boolean floorAcquired = false;
    public static boolean floorRequestBlocked = false;
    public static boolean floorTaken = false;
    public static boolean forceLoadEnabled = false;
    public static boolean forceServiceInit = false;
    public static boolean foregroundBlocked = false;
    public static boolean foregroundMode = false;
    public static boolean gallerySelectionDone = false;
    public static boolean galleryVideoSelected = false;
    public static boolean geoLocationReady = false;
    public static boolean gpsStatusReported = false;
    /**
     * Written by registerReceiver, read by getHeartbeatReceiver and cleared by clearAppHbReceiver.
     */
    public static BroadcastReceiver heartbeatReceiver = null;
    public static Class heartbeatServiceClass = null;
    public static String historyTitle = "";
    public static boolean imageCaptureInProgress = false;
    public static JSONArray imageJsonArray = null;
    public static boolean imageMedia = false;
    public static boolean imagePreviewActive = false;
    public static boolean imageZoomEnabled = false;
    public static boolean implicitLoginSupported = false;
    public static boolean imsNoticeShown = false;
    public static boolean inCallScreen = false;
    public static boolean incomingRequestActive = false;
    public static boolean infoLogging = false;
    public static boolean keyStoreError = false;
    public static EnumLandingPageAction landingPageType = null;
    public static boolean launchFlagsEnabled = false;
    public static JSONObject ledKeyboardInfo = null;
    public static boolean ledOptionsPresent = false;
    public static boolean locationPermissionDenied = false;
    public static boolean locationRequestActive = false;
    public static int locationRequestPeriod = 0;
    public static boolean lockScreenShown = false;
    public static boolean loginViewMessageShown = false;
    public static boolean manualLoginPresenceUpdate = false;
    public static boolean mediaAttachActive = false;
    public static String mediaFilePath = "";
    public static boolean mediaPreviewActive = false;
    public static boolean mediaProcessing = false;
    public static boolean mediaReady = false;
    public static boolean messagingEnabled = false;
    public static boolean miscFlagC3 = false;
    public static int modeChangeCapability = 0;
    public static boolean nativeCompressionEnabled = false;
    public static boolean networkUp = false;
    public static boolean notificationPending = false;
    public static boolean offlineByUser = false;
    public static boolean oidcLogin = false;
    public static boolean oneTouchPttSuppressed = false;
    public static boolean orientationAwarePttEnabled = false;
    public static boolean orientationDelayRequired = false;
    public static String originalVideoPath = "";
    public static boolean outgoingCallActive = false;
    public static boolean overlayDeniedPresenceUpdate = false;
    public static boolean overlayDialogDeferred = false;
    public static boolean overlayDialogSuppressed = false;
    public static JSONArray pendingArray = null;
    public static JSONArray pendingEvents = null;
    public static JSONObject pendingLaunchData = null;
    public static String pendingProfileId = "";
    public static JSONObject pendingRequestData = null;
    public static boolean platformNotifySuppressed = false;
    public static boolean playServicesOptional = false;
    public static boolean pocE1 = false;
    public static boolean pocFlag = false;
    public static boolean pocFlagEnabled = false;
    public static boolean pocFlagI1 = false;
    public static boolean pocFlagM = false;
    public static boolean pocFlagM0 = false;
    public static boolean pocFlagO = false;
    public static boolean pocFlagR = false;
    public static boolean approximateLocationGranted = false;
    public static boolean pocH1 = false;
    public static boolean surfaceViewHideRequested = false;
    public static boolean pocMacroActive = false;
    public static boolean pocP0 = false;
    public static boolean pocQ = false;
    public static boolean pocT1 = false;
    public static boolean pocX1 = false;
    public static boolean pocZ = false;
    public static boolean presenceDismissed = false;
    public static boolean previewFlagEnabled = false;
    public static boolean previewOptionSet = false;
    public static boolean proxyActive = false;
    public static boolean pttCallSuspended = false;
    public static boolean pttKeyDisabled = false;
    public static boolean pttLocked = false;
    public static int ptxMessageCount = 0;
    public static int ptxReleaseReason = 0;
    public static boolean ptxSessionActive = false;
    public static boolean readPhoneStateDenied = false;
    public static boolean recordViewShown = false;
    public static boolean recordingRestricted = false;
    public static long releaseWLCounter = 0L;
    public static int remoteLocDisplacement = 0;
    public static boolean restrictBackgroundSupported = false;
    public static boolean roamSubscriptionEnabled = false;
    public static boolean screenAlwaysOn = false;
    public static boolean securityExceptionOccurred = false;
    public static boolean sendEmptyIndex = false;
    public static boolean settingsLaunchRestricted = false;
    public static boolean sharingPending = false;
    public static boolean sharingRequested = false;
    public static boolean shownOverLockScreen = false;
    public static boolean subLcdActive = false;
    public static boolean subLcdTextEnabled = false;
    public static JSONObject suppServCallInfo = null;
    public static boolean surfaceViewHidden = false;
    public static boolean tagLoggingEnabled = false;
    public static boolean talkGroupFeatureEnabled = false;
    public static boolean tonePickerActive = false;
    public static JSONObject trimmedVideoInfo = null;
    public static boolean useINetForMcpttUser = false;
    public static boolean userInfoUpdatePending = false;
    public static boolean userProfileFetched = false;
    public static boolean videoCaptureInProgress = false;
    public static String videoFileName = "";
    public static boolean videoFromCamera = false;
    public static boolean videoPreviewActive = false;
    public static boolean videoSelectionActive = false;
    public static boolean videoShareActive = false;
    public static boolean videoStreamActive = false;
    public static boolean videoTrimActive = false;
    public static boolean videoTrimFlowStarted = false;
    public static boolean videoTrimmerOpen = false;
    public static int videoViewHeight = 0;
    public static int videoViewLeft = 0;
    public static boolean videoViewShown = false;
    public static int videoViewTop = 0;
    public static int videoViewWidth = 0;
    public static boolean volumeControlEnabled = false;
    public static boolean volumeControlForMedia = false;
    public static boolean volumeControlForSpeaker = false;
    public static boolean volumeControlForVideo = false;
    public static boolean volumeKeyPttDisabled = false;
    public static boolean webViewInitialized = false;
    public static boolean windowSharingEnabled = false;
    public static boolean wiredHeadset = false;

    // Feature-set update bookkeeping: the InstaDRX bit update, the one-off feature-set update and
    // the document migration counters are kept per process.
    public boolean instaDrxUpdatePending = false;
    public boolean instaDrxEnabled = false;
    public boolean featureSetUpdated = false;
    public boolean enggMenuUpdateSuppressed = false;
    public boolean headsetPendingRelease = false;
    public boolean resumePending = false;
    public boolean pauseSuppressed = false;
    public boolean loggedOut = false;
    public boolean newUser = false;
    public boolean userAuthenticated = false;
    public boolean userProfileSelected = false;
    public boolean selfNumberChanged = false;
    public boolean settingsGiven = false;
    public boolean docMigrationFailed = false;
    public boolean defaultApnFlag = false;
    public boolean scoStateActive = false;
    public boolean siftTriggered = false;
    public boolean imminentPeril = false;
    public boolean userlessModeRestricted = false;
    public boolean webAppPresenceEnabled = false;
    public boolean dbChanged = false;
    public static boolean screenWakeOnPtt = false;
    /**
     * Document migration counters, set and read through the plain accessors below; nothing in this
     * class resets them.
     */
    public int docInsertSuccessCount = 0;
    public int docInsertFailureCount = 0;
    public int docAlreadyExistsCount = 0;
    public int defaultNetworkType = -1;
    public int roamSubscriptionStatus = 0;
    /**
     * Starts as an empty object rather than null.
     */
    public JSONObject selfInfo = new JSONObject();
    public JSONObject deviceSharingInfo = null;
    public JSONArray userGroupNames = new JSONArray();
    /**
     * Delay before startDelayedConnection starts the platform: 5 seconds.
     */
    private static final long DELAYED_CONNECTION_MS = 5000L;
    /**
     * File name that hasInstaDrxLibrary looks for in the app's native library directory.
     */
    private static final String INSTA_DRX_LIBRARY = "libinstadrx.so";

    /**
     * Same creation rule as getAttachmentsTempDirectory, applied to the Attachments folder.
     */
    public static File getAttachmentDirectory() {
        File file = new File(DroidApiManager.getAppContext().getFilesDir().getAbsolutePath(), "Attachments");
        if (!file.mkdirs() && !file.exists()) {
            Logger.debug(TAG, "failed to create attachment directory");
            file = null;
        }
        return file;
    }

    /**
     * Path of the temporary attachments folder, with a trailing slash.
     */
    public String getTempImagePath() {
        return getAttachmentsTempDirectory().getAbsolutePath() + "/";
    }

    /**
     * The PTX id doubles as the notification id.
     */
    public void cancelPtxNotification(int ptxId) {
        Logger.debug(TAG, "cancelPtxNotification : " + ptxId);
        NotificationManagerCompat.from(appContext).cancel(ptxId);
    }

    /**
     * Only Couchbase Lite clients keep their server data in the local lite database.
     */
    public boolean checkLiteClient() {
        Logger.debug(TAG, "checkLiteClient : " + PoCMacro.isCBClient);
        return PoCMacro.isCBClient;
    }

    public static BroadcastReceiver getHeartbeatReceiver() {
        return heartbeatReceiver;
    }

    public static void clearAppHbReceiver() {
        heartbeatReceiver = null;
    }

    public static int getEngMenuCounter() {
        return engMenuCounter;
    }

    public static void setEngMenuCounter(int count) {
        engMenuCounter = count;
    }

    public int getDocInsertSuccessCount() {
        return docInsertSuccessCount;
    }

    public void setDocInsertSuccessCount(int count) {
        docInsertSuccessCount = count;
    }

    public int getDocInsertFailureCount() {
        return docInsertFailureCount;
    }

    public void setDocInsertFailureCount(int count) {
        docInsertFailureCount = count;
    }

    public int getDocAlreadyExistsCount() {
        return docAlreadyExistsCount;
    }

    public void setDocAlreadyExistsCount(int count) {
        docAlreadyExistsCount = count;
    }

    public void setDocMigrationFailed(boolean failed) {
        Logger.debug(TAG, "setDocMigrationFailed : " + failed);
        docMigrationFailed = failed;
    }

    /**
     * True when the InstaDRX library ships with the app's native libraries.
     */
    public boolean hasInstaDrxLibrary() {
        return new File(appContext.getApplicationInfo().nativeLibraryDir, INSTA_DRX_LIBRARY).exists();
    }

    public boolean isInstaDrxEnabled() {
        return instaDrxEnabled;
    }

    public void setInstaDrxEnabled(boolean enabled) {
        Logger.debug(TAG, "setInstaDrxEnabled : " + enabled);
        instaDrxEnabled = enabled;
    }

    public boolean isInstaDrxUpdatePending() {
        return instaDrxUpdatePending;
    }

    public void setInstaDrxUpdatePending(boolean pending) {
        Logger.debug(TAG, "setInstaDrxUpdatePending : " + pending);
        instaDrxUpdatePending = pending;
    }

    public boolean isFeatureSetUpdated() {
        return featureSetUpdated;
    }

    /**
     * The server took this version's feature set: the running version is stored as the last seen
     * one, so the next login goes on to KN_Login instead of sending the feature set again.
     */
    public void setFeatureSetUpdated(boolean updated) {
        featureSetUpdated = updated;
        if (updated) {
            APIAgent.getInstance().saveApplicationVersion();
        }
    }

    public boolean isEnggMenuUpdateSuppressed() {
        return enggMenuUpdateSuppressed;
    }

    public void setEnggMenuUpdateSuppressed(boolean suppressed) {
        enggMenuUpdateSuppressed = suppressed;
    }

    public boolean isAlertToneEnabled() {
        return alertToneEnabled;
    }

    public boolean isCallMadeByCde() {
        return callMadeCde;
    }

    public boolean isLocationPublishInProcess() {
        return locPublishInProcess;
    }

    public boolean isIpFamilyConfigured() {
        return getIpPrefAddressFamily() != null;
    }

    public boolean isGroupIdSet() {
        String groupId = getSelectedGroupId();
        return groupId != null && !groupId.equals("");
    }

    /**
     * True once any group sync time has been recorded.
     */
    public boolean isGroupsSynced() {
        return lastGroupSyncTime > 0L;
    }

    /**
     * Uses the cbLiteUsers comma list.
     */
    public boolean isCbLiteUserRegistered(String userId) {
        return isIdInPreferenceList("cbLiteUsers", userId);
    }

    public void setCbLiteUser(String userId) {
        addIdToPreferenceList("cbLiteUsers", userId);
    }

    /**
     * True until setFirstActivation stores a different value.
     */
    public boolean isFirstActivation() {
        return preferences.getBoolean("firstActivation", true);
    }

    public void setFirstActivation(boolean first) {
        preferences.edit().putBoolean("firstActivation", first).apply();
    }

    public boolean isLogoutOnRestart() {
        return preferences.getBoolean("logoutOnRestart", false);
    }

    public void setLogoutOnRestart(boolean logout) {
        Logger.debug(TAG, "setLogoutOnRestart : " + logout);
        preferences.edit().putBoolean("logoutOnRestart", logout).apply();
    }

    public boolean isLoggedOut() {
        return loggedOut;
    }

    public void setLoggedOut(boolean out) {
        loggedOut = out;
    }

    public void setFirstLaunch(boolean first) {
        firstLaunch = first;
    }

    /**
     * True on Android 8 (API 26) and later.
     */
    public boolean isForegroundServiceRequired() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }

    public boolean isHeadsetPendingRelease() {
        return headsetPendingRelease;
    }

    public void setHeadsetPendingRelease(boolean pending) {
        headsetPendingRelease = pending;
    }

    public boolean isPauseSuppressed() {
        return pauseSuppressed;
    }

    public boolean isResumePending() {
        return resumePending;
    }

    public void setResumePending(boolean pending) {
        resumePending = pending;
    }

    public boolean isShownOverLockScreen() {
        return shownOverLockScreen;
    }

    public void setShownOverLockScreen(boolean shown) {
        shownOverLockScreen = shown;
    }

    public boolean isImminentPeril() {
        return imminentPeril;
    }

    public boolean isSiftTriggered() {
        return siftTriggered;
    }

    /**
     * Requires both accessibility and touch exploration to be on.
     */
    public boolean isTalkBackModeEnabled() {
        android.view.accessibility.AccessibilityManager manager = (android.view.accessibility.AccessibilityManager) appContext
                .getSystemService(Context.ACCESSIBILITY_SERVICE);
        return manager != null && manager.isEnabled() && manager.isTouchExplorationEnabled();
    }

    public boolean isUserlessModeRestricted() {
        return userlessModeRestricted;
    }

    public boolean isWebAppPresenceEnabled() {
        return webAppPresenceEnabled;
    }

    public static boolean isScreenWakeOnPttEnabled() {
        return screenWakeOnPtt;
    }

    public void onDbChanged() {
        Logger.debug(TAG, "onDbChanged");
        dbChanged = true;
    }

    public void initDatabase() {
        Logger.debug(TAG, "initDatabase");
        setOpenDatabase(true);
    }

    /**
     * Watches the telephony carriers table so that a changed APN reaches the routing state.
     */
    public void registerApnListener() {
        // The observer runs on the main looper and also fires for changes below the carriers uri.
        // Each change recomputes routing with notification.
        appContext.getContentResolver().registerContentObserver(android.provider.Telephony.Carriers.CONTENT_URI, true,
                new android.database.ContentObserver(new android.os.Handler(android.os.Looper.getMainLooper())) {
                    @Override
                    public void onChange(boolean selfChange) {
                        Logger.debug(TAG, "APN changed");
                        setRoamingState(POCMisc.getInstance().isNwkRoamingStateEnabled(), false);
                    }
                });
    }

    /**
     * Runs startDroid on the main thread after the fixed delay.
     */
    public void startDelayedConnection() {
        Logger.debug(TAG, "startDelayedConnection in " + DELAYED_CONNECTION_MS + " ms");
        new android.os.Handler(android.os.Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                com.sylenor.apis.CCFPlatformApiDelegator.getInstance().startDroid();
            }
        }, DELAYED_CONNECTION_MS);
    }

    /**
     * The held-back user info itself stays with the media plugin; this ends the pending state.
     */
    public void sendPendingUserInfo() {
        Logger.debug(TAG, "sendPendingUserInfo");
        userInfoUpdatePending = false;
    }

    /**
     * Entries that are not objects are left out of the in-memory list, but the whole array is
     * stored as given.
     */
    public void saveSpeedDialEntries(JSONArray entries) {
        ArrayList<JSONObject> list = new ArrayList<>();
        for (int i = 0; i < entries.length(); i++) {
            JSONObject entry = entries.optJSONObject(i);
            if (entry != null) {
                list.add(entry);
            }
        }
        speedDialEntries = list;
        preferences.edit().putString("speeddialentries", entries.toString()).apply();
    }

    public void saveCustomSettings(JSONObject settings) {
        preferences.edit().putString("customsettings", settings.toString()).apply();
    }

    public void setApnFrameworkXml(String xml) {
        preferences.edit().putString("apnframeworkxml", xml).apply();
    }

    public void setApnOperator(String operator) {
        preferences.edit().putString("apnoperator", operator).apply();
    }

    public void setAccessoryName(String name) {
        btAccessoryName = name;
    }

    public void setDefaultApnFlag(boolean flag) {
        defaultApnFlag = flag;
    }

    public void setDefaultNetworkType(int type) {
        defaultNetworkType = type;
    }

    public void setDeviceSharingInfo(JSONObject info) {
        deviceSharingInfo = info;
    }

    public void setKpiLogsEnabled(boolean enabled) {
        Logger.debug(TAG, "setKpiLogsEnabled : " + enabled);
        kpiLoggingOn = enabled;
    }

    public void setLastErrorCode(int code) {
        lastErrorCode = code;
    }

    public void setMigrationCompleted(boolean completed) {
        migrationCompleted = completed;
    }

    public void setReturningUser(boolean returning) {
        returningUser = returning;
    }

    public void setNewUser(boolean isNew) {
        newUser = isNew;
    }

    public void setPendingArray(JSONArray array) {
        pendingArray = array;
    }

    public void setPrivacyAccepted(boolean accepted) {
        preferences.edit().putBoolean("privacyaccepted", accepted).apply();
    }

    public void setPrivacyOptIn(int optIn) {
        preferences.edit().putInt("privacyoptin", optIn).apply();
    }

    public void setRoamSubscriptionStatus(int status) {
        roamSubscriptionStatus = status;
    }

    public void setScoStateCache(boolean active) {
        scoStateActive = active;
    }

    public void setSelectedUserProfile(JSONObject profile) {
        selectedUserProfile = profile;
    }

    public void setSelfInfo(JSONObject info) {
        selfInfo = info;
    }

    public void setSelfNumberChanged(boolean changed) {
        selfNumberChanged = changed;
    }

    public void setSettingsGiven(boolean given) {
        settingsGiven = given;
    }

    public void setUserAuthenticated(boolean authenticated) {
        userAuthenticated = authenticated;
    }

    public void setUserGroupNames(JSONArray names) {
        userGroupNames = names;
    }

    public void setUserProfileSelected(boolean selected) {
        userProfileSelected = selected;
    }

    public void setWarningLogging(boolean enabled) {
        warningLogEnabled = enabled;
    }
}
