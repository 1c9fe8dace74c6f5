/*
 * A static facade for the UI and service code: most methods forward a single call to the device
 * configuration class, to a singleton handler (video, tones, alert queue, downloads, headset
 * receiver) or to the lifecycle API helper, and others return fixed enum values, key codes,
 * request codes and action strings. It also keeps shared mutable state in public static fields:
 * the current call details, the current emergency alert, the registered notification tags and ids,
 * the app status, the package name and the recording-route flag. Reads of that state depend on the
 * setters having run first: getCallType, getCallDirection and getCallDisplayName need
 * setCallDetails, and the alert title, message, id and count getters need setCurrentAlert. Ids
 * added by registerNotification are the ones cancelNotifications later cancels, and
 * applyAudioRoute is paired with prepareStopRecording through a flag.
 */
package com.sylenor.apis;

import android.app.Activity;
import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.text.BidiFormatter;
import android.text.TextUtils;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.SurfaceView;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;

import com.sylenor.enums.EnumAlertType;
import com.sylenor.enums.EnumCallMode;
import com.sylenor.enums.EnumCallType;
import com.sylenor.enums.EnumClientType;
import com.sylenor.enums.EnumErrorType;
import com.sylenor.enums.EnumOperation;
import com.sylenor.enums.EnumPresence;
import com.fenmezo.api.AppInterfaceFactory;
import com.fenmezo.api.EnumAppInterface;
import com.fenmezo.api.EnumCallDirection;
import com.fenmezo.api.EnumLandingPageAction;
import com.fenmezo.api.interfaces.IImageColorDBHelper;
import com.fenmezo.api.interfaces.IPocEngineManager;
import com.fenmezo.audio.AudioLoudnessMgr;
import com.fenmezo.audio.PocCallAudioRoutingUtils;
import com.fenmezo.audio.PlayToneManager;
import com.fenmezo.bootup.ServiceObserverforAPI18;
import com.fenmezo.calls.EmrgCallsManager;
import com.fenmezo.calls.VideoCallHandler;
import com.fenmezo.cde.CdeLifecycleManager;
import com.fenmezo.multiapk.PlatformInterface;
import com.fenmezo.platform.AppDownloadManager;
import com.fenmezo.platform.DeviceSpecificConfiguration;
import com.fenmezo.platform.DroidApiManager;
import com.fenmezo.platform.EnumWiredHeadsetState;
import com.fenmezo.platform.IWireHeadsetSateObserver;
import com.fenmezo.platform.MotoLexPTTDevices;
import com.fenmezo.platform.UserCheckManager;
import com.fenmezo.ui.controller.CallDetails;
import com.fenmezo.ui.controller.UIController;
import com.fenmezo.ui.dataholder.EmergecyAlert;
import com.fenmezo.ui.macro.PoCMacro;
import com.fenmezo.ui.receivers.WiredHeadsetplugReciever;
import com.fenmezo.ui.util.AppRestartEventStateMachine;
import com.fenmezo.ui.util.GlobalSettingsAgent;
import com.fenmezo.ui.util.KeyGaurdManager;
import com.fenmezo.ui.util.Logger;
import com.fenmezo.ui.util.MDNUtil;
import com.fenmezo.ui.util.NotificationCountHolder;
import com.fenmezo.ui.util.PoCAlertQueue;
import com.fenmezo.ui.util.PocBroadcastManagerUtils;
import com.fenmezo.ui.util.SettingsDefaultConstants;
import com.fenmezo.ui.util.StrUtils;
import com.fenmezo.ui.util.UIEventStateMachine;
import com.fenmezo.ui.util.logger.CustomLogPrinter;
import com.fenmezo.ui.util.security.ObscuredSharedPreferences;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Every member is static, so all callers in the process share one copy of each field below; apart
 * from cancelNotifications and the Vector's own locking, nothing here is synchronized, so fields
 * written from one thread and read from another get no ordering guarantee from this class.
 */
public class CCFGeneralUtilAccessor {

    /**
     * Holds NotificationCountHolder entries (tag plus id) appended by registerNotification and
     * read by cancelNotifications; it is a raw Vector, so readers cast each element back, and
     * single adds are guarded by Vector's own synchronized methods.
     */
    public static final Vector notificationHolders = new Vector();
    public static CdeLifecycleManager cdeLifecycleManager = CdeLifecycleManager.getInstance();
    /**
     * Written by setCallDetails and nulled by clearCaches; getCallType, getCallDirection and
     * getCallDisplayName dereference it with no null check, so they throw NullPointerException
     * until setCallDetails has stored a non-null value.
     */
    public static CallDetails callDetails;

    /**
     * The emergency alert currently tracked; only getAlertId tolerates null here, while the title,
     * message, id and count getters dereference it directly and throw when no alert is set.
     */
    public static EmergecyAlert currentAlert;

    public static EnumCallType getCallType() {
        return callDetails.getCallType();
    }

    /**
     * Asks the same configuration flag that skipBatteryOptimizationRequest negates, so for any
     * device exactly one of the two returns true.
     */
    public static boolean isBatteryOptimizationCheckRequired() {
        return DeviceSpecificConfiguration.isBatteryOptimizationSupported();
    }

    public static void stopTone() {
        PlayToneManager.getInstance().releaseSoundResources();
    }

    /**
     * Uses -1 as the no-alert value; otherwise it returns the alert's count, e.g. an alert whose
     * getCount is 3 gives 3, the same value getCurrentAlertCount returns without the null guard.
     */
    public static int getAlertId() {
        if (getCurrentAlert() != null) {
            return getCurrentAlert().getCount();
        } else {
            return -1;
        }
    }

    public static boolean isSupportedOnDevice(Context context) {
        return DeviceSpecificConfiguration.hasCameraFeature(context);
    }

    public static boolean isClearAndNImage() {
        return DeviceSpecificConfiguration.isClearAndNImage();
    }

    public static String getCallDisplayName() {
        return callDetails.getCorgName();
    }

    public static int getDeviceLimit() {
        return DeviceSpecificConfiguration.getMaxVolumeLevel();
    }

    public static boolean isTaskOnCreateRequired() {
        return DeviceSpecificConfiguration.isTaskOnCreate();
    }

    /**
     * Reads the same configuration value as getDeviceLimit, the maximum volume level, so both
     * methods always return the same number.
     */
    public static int getDeviceCode() {
        return DeviceSpecificConfiguration.getMaxVolumeLevel();
    }

    public static int getCaptureVideoDelay() {
        return DeviceSpecificConfiguration.getDtReqForCaptureVideo();
    }

    public static boolean isAvatarUsingContentResolver() {
        return DeviceSpecificConfiguration.isSetAvatarUsingContentResolver();
    }

    public static PlatformInterface.EnumNotificationType getPresenceOfflineNotification() {
        return PlatformInterface.EnumNotificationType.ENUM_PRESENCE_OFFLINE;
    }

    public static boolean isRg760Device() {
        return DeviceSpecificConfiguration.isRg760Device();
    }

    /**
     * Stores the reference as given, including null; later call-type, direction and name reads go
     * through whatever object was stored last.
     */
    public static void setCallDetails(CallDetails callData) {
        callDetails = callData;
    }

    public static EnumWiredHeadsetState getWiredHeadsetConnected() {
        return EnumWiredHeadsetState.ENUM_WIRED_HEADSET_CONNECTED;
    }

    public static boolean isLexL11Device() {
        return DeviceSpecificConfiguration.isLexL11Device();
    }

    public static void setColorDbContext(Context ctx) {
        // The colour database helper is looked up in the interface registry on every call; if none
        // is registered the context is dropped without any error.
        IImageColorDBHelper colorDBHelper = (IImageColorDBHelper) AppInterfaceFactory.getInstance().getInterface(EnumAppInterface.ENUM_COLOR_DB_HELPER);
        if (colorDBHelper != null) {
            colorDBHelper.setContext(ctx);
        }
    }

    public static int getDefaultIconCode() {
        return 43;
    }

    public static boolean isUv350OrUr5() {
        return DeviceSpecificConfiguration.isUv350OrUr5Device();
    }

    public static void setLifecycleContext(Context ctx) {
        // Does nothing while the lifecycle helper has no notification API yet, so a context passed
        // that early is not remembered for later.
        if (LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getNotificationApi() != null)
            LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getNotificationApi().setContext(ctx);
    }

    public static EmergecyAlert getCurrentAlert() {
        return currentAlert;
    }

    public static boolean isXpFamilyOrX320() {
        return DeviceSpecificConfiguration.isXpFamilyOrX320();
    }

    /**
     * Overwrites any earlier alert; passing null makes getAlertId return -1 and the other alert
     * getters throw.
     */
    public static void setCurrentAlert(EmergecyAlert currentAlert) {
        CCFGeneralUtilAccessor.currentAlert = currentAlert;
    }

    /**
     * Needs a current alert; with none set this throws NullPointerException, unlike getAlertId.
     */
    public static String getCurrentAlertTitle() {
        return getCurrentAlert().getTitle();
    }

    public static boolean isAudioLoudnessEnabled() {
        return AudioLoudnessMgr.AudioLoudnessHelper.getInstance().isEnhanceAudioSupported();
    }

    /**
     * Each call appends a new holder even when the same tag and id are already registered, so
     * duplicates can build up and cancelNotifications then cancels that pair once per entry.
     */
    public static void registerNotification(String tag, int notificationId) {
        Logger.log("CCFGeneralUtilAccessor", "setNotificationIDAndTag ===== " + tag + " notificationId : " + notificationId);
        NotificationCountHolder notificationCountHolder = new NotificationCountHolder();
        notificationCountHolder.setTag(tag);
        notificationCountHolder.setNotificationId(notificationId);
        getNotificationHolders().add(notificationCountHolder);
    }

    public static String getCurrentAlertMessage() {
        return getCurrentAlert().getText();
    }

    public static boolean isEulaSupported() {
        return DeviceSpecificConfiguration.isEulaSupported();
    }

    /**
     * oPlatform must be a PlatformInterface instance; any other object makes the cast throw
     * ClassCastException before the platform builds anything from the builder and type.
     */
    public static Notification buildNotification(Object oPlatform, NotificationCompat.Builder notificationBuilder, PlatformInterface.EnumNotificationType notificationType) {
        PlatformInterface platform = (PlatformInterface) oPlatform;
        Notification notification = platform.buildNotification(notificationBuilder, notificationType);

        // the built notification is handed back to the caller
        return notification;

    }

    /**
     * Returns the alert's emergency alert type value, not its count; like the other alert getters
     * it throws when no alert is set.
     */
    public static int getCurrentAlertId() {
        return getCurrentAlert().getEmrgAlertType();
    }

    public static boolean isXpSeriesDeviceSecondary() {
        return DeviceSpecificConfiguration.isXpRuggedDevice();
    }

    public static void handleRestartEvent(int value) {
        AppRestartEventStateMachine.getInstance().setState(value);
    }

    /**
     * Builds a (flag, text) pair from the intent extras "flag_activity" and "callData"; a null
     * intent or missing flag extra leaves the flag at -1, and a null call leaves the text at the
     * "str_open_ptt" string.
     */
    public static Pair getCallNotificationData(Intent intent) {
        int flag = -1;
        CallDetails callData = null;
        if (intent != null) {
            flag = intent.getIntExtra("flag_activity", -1);
            callData = (CallDetails) intent.getSerializableExtra("callData");
        }
        String text = ReadResourceFromThirdParty.getInstance().getString("str_open_ptt");

        if (callData != null) {
            // Received calls of the three video types are tested first because the plain received
            // branch below would also match them; e.g. a received private video call gets
            // "str_noti_incomingvcall", while a received audio call falls to the next branch.
            if (callData.getCallDirection() == EnumCallDirection.ENUM_RECEIVED && (callData.getCallType() == EnumCallType.ENUM__GROUP_VIDEO_CALL || callData.getCallType() == EnumCallType.ENUM_PRE_ARRANGED_GROUP_VIDEO_CALL || callData.getCallType() == EnumCallType.ENUM_PRIVATE_VIDEO_CALL)) {
                // BidiFormatter wraps the caller name so a right-to-left name keeps its order when
                // inserted into the surrounding message.
                String callerName = BidiFormatter.getInstance().unicodeWrap(callData.getCorgName());
                // The argument here is ":" plus the name with no space, while the audio and
                // outgoing branches pass ": " with a space.
                text = ReadResourceFromThirdParty.getInstance().getString("str_noti_incomingvcall", ":" + callerName);
            } else if (callData.getCallDirection() == EnumCallDirection.ENUM_RECEIVED) {
                String callerName = BidiFormatter.getInstance().unicodeWrap(callData.getCorgName());
                text = ReadResourceFromThirdParty.getInstance().getString("str_noti_incomingcall", ": " + callerName);
            } else if (callData.getCallDirection() == EnumCallDirection.ENUM_DIALLED) {
                String displayName = BidiFormatter.getInstance().unicodeWrap(callData.getCorgName());
                text = ReadResourceFromThirdParty.getInstance().getString("str_noti_outgoingcall", ": " + displayName);
            }
            else if(callData.getCallType() == EnumCallType.ENUM_INVALID_CALL_TYPE && callData.getCallDirection() == EnumCallDirection.ENUM_FIRST_LAUNCH) {

                text = ReadResourceFromThirdParty.getInstance().getString("str_open_ptt");
            }
            else {
                // Every other combination is logged, and only handset clients switch to the
                // "str_att_need_touch_shw_app" text; other client types keep "str_open_ptt".
                Logger.log("CCFGeneralUtilAccessor", "callDetails.getCallType() is null");
                if(GlobalSettingsAgent.getClientType() == EnumClientType.ENUM_HANDSET_CLIENT) {
                    text = ReadResourceFromThirdParty.getInstance().getString("str_att_need_touch_shw_app");
                }
            }
        }
        // The pair is returned as a raw Pair, so callers cast first back to Integer and second
        // back to String.
        return new Pair<>(flag, text);
    }

    public static boolean isXp8800Device() {
        return DeviceSpecificConfiguration.isXp8800Device();
    }

    public static void setVideoSurface(SurfaceView videoSurface) {
        VideoCallHandler.getInstance().setVideoWindow(videoSurface);
    }

    public static String translateMdn(String mdn) {
        return MDNUtil.getInstance().stripPhoneFormatting(mdn);
    }

    public static boolean isForceDataUnsupportedConfig() {
        return DeviceSpecificConfiguration.isFdsToBeDisabledForVzw();
    }

    /**
     * Each call creates a new observer; on a non-null state it sends a local broadcast whose extra
     * carries the state's enum name as a string, and null states send nothing.
     */
    public static IWireHeadsetSateObserver createWiredHeadsetObserver() {
        IWireHeadsetSateObserver observer = new IWireHeadsetSateObserver() {
            @Override
            public void onWiredHeadsetStateChanged(EnumWiredHeadsetState state) {
                Logger.log("CCFGeneralUtilAccessor", "----- IEarPieceSateObserver:onReceive() >>  state: " + state);
                if (state != null) {
                    Intent statusChangedIntent = new Intent("com.fenmezo.ui.action.wired_accessary_state_changed");
                    statusChangedIntent.putExtra("com.fenmezo.ui.extra.wired_accessary_state_key", state.toString());
                    PocBroadcastManagerUtils.sendLocalBroadcast(DroidApiManager.getAppContext(), statusChangedIntent);
                }

            }
        };
        return observer;
    }

    /**
     * Only three alert types are mapped; any other value, including null, returns null, so callers
     * must handle a null notification type.
     */
    public static PlatformInterface.EnumNotificationType toNotificationType(EnumAlertType type) {
        if (type == EnumAlertType.ENUM_INSTANT_PERSONAL_ALERT)
            return PlatformInterface.EnumNotificationType.ENUM_INSTANT_PERSONAL_ALERT;
        else if (type == EnumAlertType.ENUM_CALL_ALERT_TYPE_MISSED)
            return PlatformInterface.EnumNotificationType.ENUM_CALL_ALERT_TYPE_MISSED;
        else if (type == EnumAlertType.ENUM_MISSED_CALL_ALERT)
            return PlatformInterface.EnumNotificationType.ENUM_MISSED_CALL_ALERT;

        return null;
    }

    public static boolean isCustomPttKeySupported() {
        return DeviceSpecificConfiguration.isRgRuggedDevice();
    }

    public static void notifyPresenceChanged(EnumPresence presence) {
        // The presence update is sent only when PoCMacro.engineApiDisabled is false and a POC API
        // is registered; otherwise it is dropped, not queued for later.
        if (!PoCMacro.engineApiDisabled && LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getPocApi() != null) {

            LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getPocApi().updatePresence(presence);
        }

    }

    public static IPocEngineManager getPocEngineManager() {
        // Returns null when the registry holds nothing under the CDE key; an object of another
        // type under that key makes the cast throw.
        IPocEngineManager pocEngineManager = (IPocEngineManager) AppInterfaceFactory.getInstance().getInterface(EnumAppInterface.ENUM_CDE_INTERFACE);
        return pocEngineManager;
    }

    public static boolean isMediaButtonPttEnabled() {
        return DeviceSpecificConfiguration.isHeadsetPttSupported();
    }

    public static boolean isEmergencyKeySupported() {
        return DeviceSpecificConfiguration.isEmergencyModeSupported();
    }

    public static boolean isVideoCallActive() {
        return VideoCallHandler.getInstance().isVideoEnabled();
    }

    public static boolean isRuggedizedDevice() {
        return DeviceSpecificConfiguration.isRgOrXpDevice();
    }

    public static boolean isSecondaryDisplayAvailable() {
        return DeviceSpecificConfiguration.isSecondaryDisplayAvailable();
    }

    /**
     * Each listed action maps to its own resource string and any other action falls back to the
     * contacts title; a null action throws NullPointerException at the switch.
     */
    public static String getLandingPageTitle(EnumLandingPageAction action) {
        String title;
        switch (action) {
            case ENUM_LANDINGPAGE_HISTORY:
                title = ReadResourceFromThirdParty.getInstance().getString("str_history");
                break;
            case ENUM_LANDINGPAGE_CONTACT:
                title = ReadResourceFromThirdParty.getInstance().getString("str_contacts");
                break;
            case ENUM_LANDINGPAGE_GROUP:
                title = ReadResourceFromThirdParty.getInstance().getString("str_groups");
                break;
            case ENUM_LANDINGPAGE_FAV_CNT:
                title = ReadResourceFromThirdParty.getInstance().getString("str_fav_contacts");
                break;
            case ENUM_LANDINGPAGE_FAV_GRP:
                title = ReadResourceFromThirdParty.getInstance().getString("str_fav_groups");
                break;
            default:
                title = ReadResourceFromThirdParty.getInstance().getString("str_contacts");
                break;
        }
        return title;
    }

    public static boolean isBluetoothAccessorySupported() {
        return DeviceSpecificConfiguration.isDeviceSupportBluetoothSetting();
    }

    /**
     * Settings are written only while the UI state machine reports no pending launch request;
     * during a launch the save is skipped, not postponed.
     */
    public static void saveSettingsIfIdle(Context ctx) {
        if (!UIEventStateMachine.getInstance().getLaunchRequest()) {
            GlobalSettingsAgent.getInstance().saveSettings(ctx);
        }
    }

    public static boolean getManualLoginState() {
        return UIController.getInstance().isManualLogout();
    }

    public static boolean isLocationFeatureEnabled() {
        return DeviceSpecificConfiguration.isLocationFeatureEnabled();
    }

    public static void resetVideoCall() {
        VideoCallHandler.getInstance().resumeStreamOnForeground();
    }

    public static String getDeviceModel() {
        return DeviceSpecificConfiguration.getDeviceModel();
    }

    public static boolean isFrameworkLockScreen() {
        return DeviceSpecificConfiguration.isLockScreenLaunchAllowed();
    }

    /**
     * Clears the receiver's observer, so headset changes stop producing the broadcast from
     * createWiredHeadsetObserver until registerWiredHeadsetObserver sets one again.
     */
    public static void stopWiredHeadsetMonitor() {
        WiredHeadsetplugReciever.getInstance().clearObserver();
    }

    public static String getDeviceManufacturer() {
        return DeviceSpecificConfiguration.getManufacturer();
    }

    public static boolean isQuickSettingsTileSupported() {
        return DeviceSpecificConfiguration.isQuickSettingsTileSupported();
    }

    public static void pauseVideoCall() {
        VideoCallHandler.getInstance().updateVideoTXOrientation();
    }

    public static JSONArray sanitizeJsonArray(JSONArray arr) {
        return CustomLogPrinter.processArray(arr);
    }

    public static boolean isAudioRoutingWorkaroundRequired() {
        return DeviceSpecificConfiguration.isAudioRoutingWorkaroundRequired();
    }

    /**
     * Passes the object to the log printer's sanitiser and returns its result; sanitizeJsonArray
     * does the same for arrays.
     */
    public static JSONObject sanitizeJsonObject(JSONObject json) {

        return CustomLogPrinter.sanitizeJson(json);
    }

    public static boolean isForegroundServiceRequired() {
        return DeviceSpecificConfiguration.isForegroundServiceRequired();
    }

    public static MotoLexPTTDevices getMotoLexDevices() {
        return MotoLexPTTDevices.getInstance();
    }

    public static boolean isKeyguardDismissRequired() {
        return DeviceSpecificConfiguration.isKeyguardDismissRequired();
    }

    /**
     * The type name goes through parseNotificationType, so an unknown name throws
     * IllegalArgumentException before the platform is called; buildNotificationFromTypeName does
     * exactly the same.
     */
    public static Notification buildNotificationFromName(Object oPlatform, NotificationCompat.Builder notificationBuilder, String notificationType) {
        return ((PlatformInterface) oPlatform).buildNotification(notificationBuilder, parseNotificationType(notificationType));
    }

    public static boolean isEmergencyCallActive() {
        return EmrgCallsManager.getEmrgState();
    }

    /**
     * For each presence the device flag picks the vector or plain variant; every presence other
     * than DND and available, e.g. offline, maps to an offline type, and a null presence throws at
     * the switch.
     */
    public static PlatformInterface.EnumNotificationType getPresenceNotificationType(EnumPresence presence) {
        PlatformInterface.EnumNotificationType notificationType;
        switch (presence) {
            case ENUM_PRESENCE_DND:
                if (DeviceSpecificConfiguration.isSelfPresenceDndVector())
                    notificationType = PlatformInterface.EnumNotificationType.ENUM_PRESENCE_DND_VECTOR;
                else
                    notificationType = PlatformInterface.EnumNotificationType.ENUM_PRESENCE_DND;
                break;
            case ENUM_PRESENCE_AVAILABLE:
                if (DeviceSpecificConfiguration.isSelfPresenceDndVector())
                    notificationType = PlatformInterface.EnumNotificationType.ENUM_PRESENCE_AVAILABLE_VECTOR;
                else
                    notificationType = PlatformInterface.EnumNotificationType.ENUM_PRESENCE_AVAILABLE;
                break;

            default:
                if (DeviceSpecificConfiguration.isSelfPresenceDndVector())
                    notificationType = PlatformInterface.EnumNotificationType.ENUM_PRESENCE_OFFLINE_VECTOR;
                else
                    notificationType = PlatformInterface.EnumNotificationType.ENUM_PRESENCE_OFFLINE;
                break;

        }
        return notificationType;
    }

    public static boolean isDpadHorizontalNavigationEnabled() {
        return DeviceSpecificConfiguration.isJoystickNavigationSupported();
    }

    public static Notification buildNotificationFromTypeName(Object oPlatform, NotificationCompat.Builder notificationBuilder, String notificationType) {
        return ((PlatformInterface) oPlatform).buildNotification(notificationBuilder, parseNotificationType(notificationType));
    }

    public static boolean isOverlayPermissionRequired() {
        return DeviceSpecificConfiguration.isOverlayPermissionRequired();
    }

    public static boolean isVolumeKeyHandlingEnabled() {
        return DeviceSpecificConfiguration.isVolumeKeyHandlingEnabled();
    }

    public static SharedPreferences getObscuredPreferences(Context ctx, String pageName) {
        // Returns the encrypted preferences file named pageName; resetEula opens it with the
        // package name plus "_preferences_new".
        SharedPreferences sprefs = ObscuredSharedPreferences.getEncryptedPreferences(ctx, pageName);
        return sprefs;
    }

    public static boolean isTouchlessMode() {
        return DeviceSpecificConfiguration.isTouchlessMode();
    }

    public static void stopAlertMonitor() {

        // Same guard as notifyPresenceChanged: the monitor is stopped only when the engine API is
        // enabled and a POC API is registered.
        if (!PoCMacro.engineApiDisabled && LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getPocApi() != null) {
            LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getPocApi().stopAlertMonitor();
        }
    }

    public static PoCAlertQueue getAlertQueue() {
        return PoCAlertQueue.getInstance();
    }

    public static boolean isPowerSaveExemptionRequired() {
        return DeviceSpecificConfiguration.isReqIgnoreOptimization();
    }

    public static void checkUserStatus() {
        UserCheckManager.getInstance().checkUserStatus();
    }

    public static int getAlertQueueSize() {
        return PoCAlertQueue.getInstance().getAlertQueueSize();
    }

    public static boolean isDualSimDevice() {
        return DeviceSpecificConfiguration.isDualSimDevice();
    }

    /**
     * Synchronized on the class so two callers never walk the holders at the same time; every
     * registered pair is cancelled but the holders stay in the list, so a later call cancels the
     * same ids again.
     */
    public static synchronized void cancelNotifications(NotificationManager mNotifyMgr) {

        // The size log sits in its own try so an exception while logging cannot stop the
        // cancelling below.
        try {
            Logger.log("CCFGeneralUtilAccessor", "getVectorNotificationCountHolders().size() ===== " + getNotificationHolders().size());

        } catch (Exception ex) {
            ex.printStackTrace();

        }
        // Iterating over a copy means registerNotification adding to the shared Vector meanwhile
        // cannot raise ConcurrentModificationException in this loop.
        Iterator itCountHolders = new ArrayList(getNotificationHolders()).iterator();
        while (itCountHolders.hasNext()) {
            NotificationCountHolder holder = (NotificationCountHolder) itCountHolders.next();
            // Each pair cancels the notification posted with that same tag and id; mNotifyMgr must
            // be non-null whenever the list is non-empty.
            mNotifyMgr.cancel(holder.getTag(), holder.getNotificationId());
        }
    }

    public static PlatformInterface.EnumNotificationType getPtxMessageNotificationType() {
        return PlatformInterface.EnumNotificationType.ENUM_PTX_MSG;
    }

    public static boolean isInternalSpeakerForced() {
        return DeviceSpecificConfiguration.isInternalSpeakerForced();
    }

    public static void stopCallMonitor() {

        // Same guard as stopAlertMonitor, applied to the call monitor.
        if (!PoCMacro.engineApiDisabled && LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getPocApi() != null) {
            LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getPocApi().stopCallMonitor();
        }

    }

    public static PlatformInterface.EnumNotificationType getNotificationType() {
        return DeviceSpecificConfiguration.getPresencePendingNotificationType();
    }

    public static boolean isNetworkSwitchWorkaroundRequired() {
        return DeviceSpecificConfiguration.isNetworkSwitchWorkaroundRequired();
    }

    public static void clearAlertQueue() {
        PoCAlertQueue.getInstance().clearAll();
    }

    /**
     * Gives the same mapping as getPresenceNotificationType through if-else, so a null presence
     * lands in the offline branch instead of throwing.
     */
    public static PlatformInterface.EnumNotificationType mapPresenceToNotificationType(EnumPresence presence) {
        PlatformInterface.EnumNotificationType notificationType;
        if (presence == EnumPresence.ENUM_PRESENCE_DND) {
            if (DeviceSpecificConfiguration.isSelfPresenceDndVector())
                notificationType = PlatformInterface.EnumNotificationType.ENUM_PRESENCE_DND_VECTOR;
            else
                notificationType = PlatformInterface.EnumNotificationType.ENUM_PRESENCE_DND;
        } else if (presence == EnumPresence.ENUM_PRESENCE_AVAILABLE) {
            if (DeviceSpecificConfiguration.isSelfPresenceDndVector())
                notificationType = PlatformInterface.EnumNotificationType.ENUM_PRESENCE_AVAILABLE_VECTOR;
            else
                notificationType = PlatformInterface.EnumNotificationType.ENUM_PRESENCE_AVAILABLE;
        } else {
            if (DeviceSpecificConfiguration.isSelfPresenceDndVector())
                notificationType = PlatformInterface.EnumNotificationType.ENUM_PRESENCE_OFFLINE_VECTOR;
            else
                notificationType = PlatformInterface.EnumNotificationType.ENUM_PRESENCE_OFFLINE;
        }
        return notificationType;
    }

    public static boolean isBackgroundStartRestricted() {
        return DeviceSpecificConfiguration.isBackgroundStartRestricted();
    }

    public static boolean isRemoteSpeakerMicSupported() {
        return DeviceSpecificConfiguration.isRemoteSpeakerMicSupported();
    }

    public static String getDeviceName() {
        return DeviceSpecificConfiguration.getDeviceName();
    }

    public static boolean isPortraitDevice(Context context) {
        return DeviceSpecificConfiguration.isTabletForContext(context);
    }

    public static String notificationTypeToString(PlatformInterface.EnumNotificationType notificationType) {
        // Returns the enum constant's name, which parseNotificationType turns back into the same
        // constant; a null type throws NullPointerException.
        return notificationType.toString();
    }

    public static int getSmallIconCode() {
        return 18;
    }

    public static boolean isGroupKeySupported() {
        return DeviceSpecificConfiguration.isGroupKeySupported();
    }

    public static PlatformInterface.EnumNotificationType parseNotificationType(String notificationType) {
        // valueOf needs the exact constant name: an unknown or differently cased name throws
        // IllegalArgumentException and null throws NullPointerException.
        return PlatformInterface.EnumNotificationType.valueOf(notificationType);
    }

    public static int getDefaultPriority() {
        return 1;
    }

    public static boolean isJobSchedulerRequired() {
        return DeviceSpecificConfiguration.isJobSchedulerRequired();
    }

    public static boolean isLandscapeOnlyDevice() {
        return DeviceSpecificConfiguration.isLandscapeOnlyDevice();
    }

    public static int getAlertPriority() {
        return 3;
    }

    public static boolean isMotoLexAvailable() {
        return getMotoLexDevices().isAvailable();
    }

    public static boolean isVideoCallSupported() {
        return DeviceSpecificConfiguration.isVideoCallSupported();
    }

    public static int getMaxAlertRetry() {
        return 18;
    }

    public static boolean isWakeLockRequired() {
        return DeviceSpecificConfiguration.isWakeLockOnVibrate();
    }

    public static void stopAppDownload() {
        AppDownloadManager.getInstance().stopDownload();
    }

    public static int getCurrentAlertCount() {
        return getCurrentAlert().getCount();
    }

    public static boolean isLargeFontRequired() {
        return DeviceSpecificConfiguration.isLargeFontRequired();
    }

    public static void cancelNotification(int notificationId) {
        // Skips when no app notification observer is registered; it cancels one id through the
        // observer and does not touch the holder list.
        if (LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getAppNotificationObserver() != null) {
            LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getAppNotificationObserver().cancelNotification(notificationId);
        }
    }

    public static Vector getNotificationHolders() {
        return notificationHolders;
    }

    public static boolean isVibrationSupported() {
        return DeviceSpecificConfiguration.isVibratorSupported();
    }

    public static boolean isUsbHeadsetSupported() {
        return DeviceSpecificConfiguration.isUsbHeadsetSupported();
    }

    public static int getVideoCallState() {
        return VideoCallHandler.getInstance().getTxVideoStat();
    }

    public static boolean isEarpieceDefault() {
        return DeviceSpecificConfiguration.isEarpieceModeEnabled();
    }

    public static boolean isZoomControlSupported() {
        return DeviceSpecificConfiguration.isZoomControlSupported();
    }

    public static int getVideoCallMode() {
        return VideoCallHandler.getInstance().getRxVideoStat();
    }

    public static boolean isTopKeySupported() {
        return DeviceSpecificConfiguration.isTopKeySupported();
    }

    public static boolean isDisplayAlwaysOn() {
        return DeviceSpecificConfiguration.isDisplayAlwaysOn();
    }

    public static int getPrimaryRequestCode() {
        return 1001;
    }

    public static boolean isAudioFocusYieldRequired() {
        return DeviceSpecificConfiguration.isAudioFocusYieldRequired();
    }

    public static boolean isNavigationBarHiddenDevice() {
        return DeviceSpecificConfiguration.isImmersiveModeSupported();
    }

    public static int getSecondaryRequestCode() {
        return 1000;
    }

    public static boolean isBatteryStatusReportingEnabled() {
        return DeviceSpecificConfiguration.isBatteryStatusReportingEnabled();
    }

    public static String formatLogMessage(String handling, String description) {
        return CustomLogPrinter.formatTag(handling,description);
    }

    public static Object getAlertTarget() {
        // Returns null when no POC API is registered; unlike the stop methods it does not check
        // PoCMacro.engineApiDisabled.
        if (LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getPocApi() != null) {
            return LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getPocApi().getAlertTarget();
        } else {
            return null;
        }
    }

    public static boolean isBlankString(String str) {
        // Whitespace-only text counts as blank, e.g. "  " is blank and " a " is not;
        // isNotBlankString below is its exact negation, including for null.
        return str == null || str.trim().isEmpty();
    }

    public static PlatformInterface.EnumNotificationType getAlertTypeAbd() {
        return PlatformInterface.EnumNotificationType.ENUM_ALERT_TYPE_ABD;
    }

    public static void endVideoSession() {
        VideoCallHandler.getInstance().releaseCameraSurface();
    }

    public static boolean isNotBlankString(String str) {
        return str != null && !str.trim().isEmpty();
    }

    public static PlatformInterface.EnumNotificationType getAlertTypeEmergency() {
        return PlatformInterface.EnumNotificationType.ENUM_ALERT_TYPE_EMERGENCY;
    }

    public static boolean isScreenPinningSupported() {
        return DeviceSpecificConfiguration.isScreenPinningSupported();
    }

    public static void stopAppDownloads() {
        AppDownloadManager.getInstance().stopAllDownloads();

    }

    public static PlatformInterface.EnumNotificationType getAlertTypeGeofence() {
        return PlatformInterface.EnumNotificationType.ENUM_ALERT_TYPE_GEOFENCE;
    }

    public static boolean isFlashlightSupported() {
        return DeviceSpecificConfiguration.isFlashlightSupported();
    }

    public static void notifyOperationResult(EnumOperation operationType, EnumErrorType errorType) {

        UIController.getInstance().onOperationResult(operationType, errorType);
    }

    public static PlatformInterface.EnumNotificationType getAlertTypeSms() {
        return PlatformInterface.EnumNotificationType.ENUM_ALERT_TYPE_SMS;
    }

    public static boolean isSideKeyConfigurable() {
        return DeviceSpecificConfiguration.isSideKeyConfigurable();
    }

    public static boolean isCallKeyBlocked() {
        return DeviceSpecificConfiguration.isCallBlockingRequired();
    }

    public static long getVideoCallDuration() {
        // Reads the handler's current call id, the same value getVideoCallId returns.
        return VideoCallHandler.getInstance().getCurrentCallId();
    }

    public static void applySettingsDefault(String name) {
        SettingsDefaultConstants.applyPackageSettings(name);
    }

    /**
     * Uses the same flag that selects the vector presence types in both presence mappers, so icon
     * style and presence type always agree.
     */
    public static boolean useVectorIcons() {
        return DeviceSpecificConfiguration.isSelfPresenceDndVector();
    }

    public static int getAlertCount(EnumAlertType alertType) {
        return PoCAlertQueue.getInstance().getAlertCount(alertType);
    }

    public static boolean isNightModeSupported() {
        return DeviceSpecificConfiguration.isNightModeSupported();
    }

    public static boolean isDarkThemeDefault() {
        return DeviceSpecificConfiguration.isDarkThemeDefault();
    }

    public static CallDetails getCallDetails() {
        return callDetails;
    }

    public static boolean isSupportedDeviceId(int deviceId) {
        return DeviceSpecificConfiguration.isSupportedDeviceId(deviceId);
    }

    public static ServiceObserverforAPI18 createServiceObserver(final Context ctx) {
        // On each service state change settings are saved first, unless a launch is pending, and
        // then the service API handles the change; getServiceApi is not null-checked, so the
        // helper must hold a service API by the time the callback fires.
        ServiceObserverforAPI18 serviceObserver = new ServiceObserverforAPI18() {
            @Override
            public void onServiceStateChanged() {
                saveSettingsIfIdle(ctx);
                LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getServiceApi().handleServiceStateChange();
            }
        };

        return serviceObserver;
    }

    public static EnumCallDirection getCallDirection() {
        return callDetails.getCallDirection();
    }

    public static boolean isStatusBarNotificationHidden() {
        return DeviceSpecificConfiguration.isStatusBarNotificationHidden();
    }

    public static void registerWiredHeadsetObserver(IWireHeadsetSateObserver observer) {
        // Replaces the receiver's observer; pair it with createWiredHeadsetObserver to get the
        // local broadcast on headset changes.
        WiredHeadsetplugReciever.getInstance().setObserver(observer);
    }

    /**
     * Drops what this accessor keeps in memory: the registered notification ids, the call
     * details and the current alert.
     */
    public static void clearCaches() {
        // The other static fields, such as appStatus, packageName and recordingRouteApplied, keep
        // their values.
        notificationHolders.clear();
        callDetails = null;
        currentAlert = null;
    }

    public static PlatformInterface.EnumNotificationType getAlertTypeTokenExpired() {
        return PlatformInterface.EnumNotificationType.ENUM_ALERT_TYPE_SM;
    }

    /**
     * Engine states (IPocEngineManager.getState) of a client that is not logged in, and of one
     * that waits for the EULA before login.
     */
    public static int getAppStateNotLoggedIn() {
        return 9;
    }

    public static int getAppStateEulaPending() {
        return 51;
    }

    /**
     * Status of the app as last reported by the service: 0 none, 2 EULA not accepted, 3 network
     * down.
     */
    public static int appStatus = 0;

    public static int getAppStatusEulaNotAccepted() {
        return 2;
    }

    public static int getAppStatusNetworkDown() {
        return 3;
    }

    /**
     * Any int is stored without checking it against the values the status getters return.
     */
    public static void setAppStatus(int status) {
        appStatus = status;
    }

    /**
     * The handset client is the basic device type; the platform reports its type as the client
     * type ordinal.
     */
    public static EnumClientType getBasicDeviceType() {
        return EnumClientType.ENUM_HANDSET_CLIENT;
    }

    public static int getCenterKeyCode() {
        return KeyEvent.KEYCODE_DPAD_CENTER;
    }

    public static int getSelectKeyCode() {
        return KeyEvent.KEYCODE_ENTER;
    }

    /**
     * Location is part of the foreground service type only while a location permission is held;
     * Android refuses the location type otherwise.
     */
    public static int getForegroundServiceType(Context context) {
        // Camera and microphone are always included; e.g. with only coarse location granted the
        // result is camera, microphone and location combined, and with no location permission it
        // stays camera plus microphone.
        int type = ServiceInfo.FOREGROUND_SERVICE_TYPE_CAMERA | ServiceInfo.FOREGROUND_SERVICE_TYPE_MICROPHONE;
        if (context.checkSelfPermission(android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || context.checkSelfPermission(android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            type |= ServiceInfo.FOREGROUND_SERVICE_TYPE_LOCATION;
        }
        return type;
    }

    /**
     * Devices without battery optimization have nothing to request.
     */
    public static boolean skipBatteryOptimizationRequest() {
        return !DeviceSpecificConfiguration.isBatteryOptimizationSupported();
    }

    public static String getImageCaptureAction() {
        return DeviceSpecificConfiguration.getImageCaptureAction();
    }

    public static String getNotificationIconName() {
        return "logo";
    }

    public static PocCallAudioRoutingUtils.ActiveAudioRoutingDevice getSpeakerAudioMode() {
        return PocCallAudioRoutingUtils.ActiveAudioRoutingDevice.ENUM_ROUTE_TO_SPEAKER;
    }

    /**
     * A voice message is recorded through the earpiece path, so the speaker does not feed back
     * into the microphone.
     */
    public static PocCallAudioRoutingUtils.ActiveAudioRoutingDevice getRecordingAudioRoute() {
        return PocCallAudioRoutingUtils.ActiveAudioRoutingDevice.ENUM_ROUTE_TO_EARPICE;
    }

    /**
     * True while applyAudioRoute has moved the audio away from the speaker for a recording.
     */
    public static boolean recordingRouteApplied = false;

    public static void applyAudioRoute(PocCallAudioRoutingUtils.ActiveAudioRoutingDevice route) {
        // The flag is set whatever route is passed, even the speaker, so prepareStopRecording then
        // sets the speaker path once more.
        PocCallAudioRoutingUtils.getInstance(DroidApiManager.getAppContext()).setCommunicationDevicePath(route);
        recordingRouteApplied = true;
    }

    /**
     * Puts the audio back on the speaker when applyAudioRoute moved it for the recording.
     */
    public static void prepareStopRecording() {
        // Nothing happens unless applyAudioRoute ran since the last reset, so a second call in a
        // row does not touch the route.
        if (recordingRouteApplied) {
            PocCallAudioRoutingUtils.getInstance(DroidApiManager.getAppContext()).setCommunicationDevicePath(getSpeakerAudioMode());
            recordingRouteApplied = false;
        }
    }

    /**
     * The service starts in the mode of the call that is still known, audio otherwise.
     */
    public static EnumCallMode getSavedCallMode() {
        // Decided by the video handler's enabled state alone; the stored call details are not
        // consulted.
        if (isVideoCallActive()) {
            return EnumCallMode.ENUM_CALL_MODE_VIDEO;
        }
        return EnumCallMode.ENUM_CALL_MODE_AUDIO;
    }

    public static long getVideoCallId() {
        return VideoCallHandler.getInstance().getCurrentCallId();
    }

    public static String getVolumeUpAction() {
        return "com.fenmezo.ui.action.volume_up";
    }

    public static String getVolumeDownAction() {
        return "com.fenmezo.ui.action.volume_down";
    }

    public static boolean isActConfPopupShow() {
        return DeviceSpecificConfiguration.isNotTlkModel();
    }

    public static boolean isCodeBasedActivationForNonUI() {
        return DeviceSpecificConfiguration.isTlkTorontoEdmontonAlt();
    }

    public static boolean isAutoAcceptMsgBox() {
        return DeviceSpecificConfiguration.isTlk110Device();
    }

    public static boolean isShowOnlineContactsOnly() {
        return DeviceSpecificConfiguration.isTlkTorontoEdmonton();
    }

    public static boolean isRadioOnlyClient() {
        return DeviceSpecificConfiguration.isSpecialNonPhoneModel();
    }

    public static boolean isShowTutorial() {
        return DeviceSpecificConfiguration.isNotSpecialModel();
    }

    /**
     * Reads the same configuration flag as isHidePickerSupported, so both always return the same
     * value.
     */
    public static boolean isIncludeABDGInRockerScroll() {
        return DeviceSpecificConfiguration.isNonPhoneModelTag();
    }

    public static boolean isHidePickerSupported() {
        return DeviceSpecificConfiguration.isNonPhoneModelTag();
    }

    public static boolean isOrientationSupported() {
        return DeviceSpecificConfiguration.isNotDmOrRg540Device();
    }

    public static boolean isForceExitApp() {
        return DeviceSpecificConfiguration.isTlkFamilyModel();
    }

    public static boolean isForceExitOnLocaleChange() {
        return DeviceSpecificConfiguration.isNonPhoneModelVariant();
    }

    public static boolean isBGCConfirmRequired() {
        return DeviceSpecificConfiguration.isNotTlkTorontoEdmonton();
    }

    /**
     * No device restricts ending an ambient call from the client.
     */
    public static boolean isEndAmbCallAllowed() {
        return true;
    }

    public static boolean isTablet() {
        return DeviceSpecificConfiguration.isTablet();
    }

    public static boolean isTouchScreenDevice() {
        return DeviceSpecificConfiguration.isTouchScreenDevice();
    }

    public static boolean isRealWearDevice() {
        return DeviceSpecificConfiguration.isRealwearDevice();
    }

    public static boolean isUv350Device() {
        return DeviceSpecificConfiguration.isUv350Device();
    }

    public static boolean isT21gDevice() {
        return DeviceSpecificConfiguration.isT21gDevice();
    }

    public static boolean isNexusOrMotoE2Device() {
        return DeviceSpecificConfiguration.isNexusOrMotoE2Device();
    }

    public static boolean isDeviceConfigPrimaryFlag() {
        return DeviceSpecificConfiguration.isDeviceConfigPrimaryFlag();
    }

    public static boolean isHardwareAccelerationEnabled() {
        return DeviceSpecificConfiguration.isHwAccelerationDevice();
    }

    /**
     * The exact negation of isHardwareAccelerationEnabled, read from the same flag.
     */
    public static boolean isSoftwareRenderingRequired() {
        return !DeviceSpecificConfiguration.isHwAccelerationDevice();
    }

    public static boolean isTransitionGroupSupported() {
        return DeviceSpecificConfiguration.isTransitionGroupRequired();
    }

    public static boolean isVideoProcessingDelayRequired() {
        return DeviceSpecificConfiguration.isVideoRecordDelayRequired();
    }

    public static boolean isVideoTrimSupported() {
        return DeviceSpecificConfiguration.isMp4FileSupported();
    }

    public static boolean isOtherVideoFormatSupported() {
        return DeviceSpecificConfiguration.is3gpVideoSupported();
    }

    public static boolean isHighVideoQualityRequired() {
        return DeviceSpecificConfiguration.isHighPerfSamsungDevice();
    }

    public static boolean isCropEnabled() {
        return !DeviceSpecificConfiguration.isImageCropNotSupported();
    }

    public static boolean isTempImageCropEnabled() {
        return DeviceSpecificConfiguration.isCameraCropMimeType();
    }

    public static boolean isCameraUriPathUnsupported() {
        return DeviceSpecificConfiguration.isImgUriFromFileProv();
    }

    public static boolean isRecordedVideoPathPreferred() {
        return !DeviceSpecificConfiguration.isPictureFromCamera();
    }

    public static boolean isForceDataUnsupportedDevice() {
        return DeviceSpecificConfiguration.isForceDataDisabled();
    }

    public static boolean isForceUseINetForMCPTTUser() {
        return DeviceSpecificConfiguration.isInternetApnMode();
    }

    public static boolean isCallKeyHandledByJs() {
        return DeviceSpecificConfiguration.isGreenKeyCallSupportedDevice();
    }

    public static boolean isCallModeExtraRequired() {
        return DeviceSpecificConfiguration.isXpSeriesDevice();
    }

    /**
     * The speaker key exists only on Kyocera models; elsewhere the key code is swallowed.
     */
    public static boolean isSpeakerKeyDisabled() {
        return !DeviceSpecificConfiguration.isKyoceraDeviceModel();
    }

    public static boolean isFrameworkModeSupported() {
        return PoCMacro.isFrameworkBuild;
    }

    public static boolean isOemPttKeyDisabled() {
        return !PoCMacro.pttKeyFeature;
    }

    /**
     * Vendor PTT key codes that are not mapped by model.
     */
    public static boolean isOemPttKeyCode(int keyCode) {
        // Only these two key codes return true; every other code, including the model-specific PTT
        // keys, returns false here.
        return keyCode == 231 || keyCode == 286;
    }

    public static boolean isContactSyncDisabled() {
        return !PoCMacro.syncFeature;
    }

    public static boolean isImageUploadEnabled() {
        return PoCMacro.AVATAR_SUPPORTED;
    }

    public static boolean isCompressionDisabled() {
        return !GlobalSettingsAgent.getInstance().isCompressionRequired();
    }

    public static boolean isFrontCamera() {
        return GlobalSettingsAgent.getInstance().isFrontCameraSelected();
    }

    /**
     * From Android 10 on, files outside the app are reached through the document picker.
     */
    public static boolean isDocumentPickerRequired() {
        // True from API 29 on; isUriPermissionGrantRequired below starts at API 24 and
        // isPersistableUriPermissionRequired at API 19.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    public static boolean isUriPermissionGrantRequired() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
    }

    public static boolean isPersistableUriPermissionRequired() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    public static boolean isReverseLandscapeDevice() {
        // Compares the device's model string with the configured hands-free model name, ignoring
        // case.
        return Build.MODEL.equalsIgnoreCase(CCFConstantsAccessor.getHandsfreeModel());
    }

    public static boolean isPortraitLayout() {
        // Reads the current configuration on every call, so it follows rotation; landscape or
        // undefined orientation returns false.
        return DroidApiManager.getAppContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    /**
     * Device quirks that no model in the configuration needs: nothing to compute.
     */
    public static boolean isDpadChannelSwitchEnabled() {
        return false;
    }

    public static boolean isDpadNavigationBlocked() {
        return false;
    }

    public static boolean isEdge2Device() {
        return false;
    }

    public static boolean isWakeupKeyPttDevice() {
        return false;
    }

    public static boolean isOrientationListenerRequired() {
        return false;
    }

    public static boolean isVideoDurationLimitRequired() {
        return false;
    }

    public static boolean isVideoWidthLimitRequired() {
        return false;
    }

    public static boolean useLongZoomDelay() {
        return false;
    }

    /**
     * A number may carry a leading '+' and the usual separators.
     */
    public static boolean isNumeric(String number) {
        // Formatting is stripped first, then one leading "+" is dropped; e.g. if stripping yields
        // "+12345", "12345" is checked and passes.
        String digits = translateMdn(number);
        if (digits.startsWith("+")) {
            digits = digits.substring(1);
        }
        // The length test is needed because TextUtils.isDigitsOnly returns true for an empty
        // string, which a bare "+" would otherwise produce.
        return digits.length() > 0 && TextUtils.isDigitsOnly(digits);
    }

    /**
     * Same bounds as the native contacts import: 7 to 18 characters.
     */
    public static boolean isValidNumberLength(String number) {
        // Counts characters, not digits, so separators count toward the limit; e.g. "555-0100" is
        // 8 long and passes, while a null number throws NullPointerException.
        return number.length() >= 7 && number.length() <= 18;
    }

    public static void preInitialize(Context context) {
        // Both singletons are given the application context rather than the caller's own context.
        DroidApiManager.getInstance().setContext(context.getApplicationContext());
        KeyGaurdManager.getInstance().init(context.getApplicationContext());
    }

    /**
     * Logs an uncaught exception of the service process before the previous handler ends it.
     */
    public static void registerCrashHandler(final Service service) {
        // The earlier default handler is captured once per call, so registering twice chains two
        // of these handlers and each crash is logged twice.
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable throwable) {
                Logger.log("CCFGeneralUtilAccessor", "Uncaught exception in " + service.getClass().getSimpleName() + " thread " + thread.getName() + ": " + throwable);
                // When no earlier handler existed, the exception is only logged and nothing else
                // is done with it here.
                if (previous != null) {
                    previous.uncaughtException(thread, throwable);
                }
            }
        });
    }

    public static void releaseOidcResources() {
        // Only these three GlobalSettingsAgent flags are reset.
        GlobalSettingsAgent.isOidcLoginPending = false;
        GlobalSettingsAgent.isOidcPageInForeground = false;
        GlobalSettingsAgent.oidcLaunchPending = false;
    }

    /**
     * Records whether the previous call activity is finishing, which the launch check reads.
     */
    public static void resetCallUi(Activity activity) {
        // The value is read once here; if the activity finishes later, the stored flag does not
        // change until this is called again.
        GlobalSettingsAgent.callActivityFinishing = activity.isFinishing();
    }

    public static void resetEula() {
        // Removes only the EULA version key; apply() writes the change in the background, so the
        // call returns before the file is saved.
        Context context = DroidApiManager.getAppContext();
        getObscuredPreferences(context, context.getPackageName() + "_preferences_new").edit()
                .remove(CCFConstantsAccessor.getEulaVersionKey()).apply();
    }

    public static String packageName;

    public static void setPackageName(String name) {
        packageName = name;
    }

    /**
     * Dialogs are not shown while the keyguard covers the screen.
     */
    public static boolean isDialogSuppressed(Context context) {
        // Only the system keyguard service is read, so any context works.
        return ((KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE)).isKeyguardLocked();
    }

    public static void showToast(int resId) {
        // Uses the application context, so no activity is needed; as with any Toast, call it from
        // a thread that has a Looper, usually the main thread.
        Toast.makeText(DroidApiManager.getAppContext(), resId, Toast.LENGTH_SHORT).show();
    }

}
