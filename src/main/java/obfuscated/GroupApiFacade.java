/*
 * Gives callers one object through which to read and change app state that is kept in other shared
 * objects. Static methods mostly read or assign public static fields of GlobalSettings or forward
 * to its static methods; a few read EmergencyCallsManager fields. Instance methods forward to one
 * of these: the GlobalSettings object captured in core at construction, a fresh
 * GlobalSettings.getInstance(), or the PttAppState or UIEventStateMachine singleton. Three of them
 * look up a CbLiteInterface through ServiceRegistry. Since every value lives in those shared
 * objects, a setter here and any other code writing the same field act on the same value.
 */
package obfuscated;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.speech.tts.TextToSpeech;

import com.kn.jni.KN_VIDEO_TRANSMISSION_STATUS;

import java.io.File;
import java.io.IOException;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONObject;

public class GroupApiFacade {
	public static JSONArray cachedJsonArray = null;
	/**
	 * Set on the first getInstance() call and returned by every later call, so all callers share
	 * one facade.
	 */
	public static GroupApiFacade instance = null;
	/**
	 * Captured once in the constructor. Methods that use core keep talking to this object even if
	 * GlobalSettings.getInstance() later returns a different one.
	 */
	public GlobalSettings core = null;

	/**
	 * Log tag passed to Logger2 by the logging methods below.
	 */
	private static final String TAG = "com.sylenor.apis.GroupAPIImpls";

	public GroupApiFacade() {
		this.core = GlobalSettings.getInstance();
	}

	public static boolean isSpeaking() {
		// Throws NullPointerException if GlobalSettings.textToSpeech has not been assigned.
		return GlobalSettings.textToSpeech.isSpeaking();
	}

	public static JSONArray getContactsArray() {
		// Returns the array reference held in GlobalSettings itself, so changes made through the
		// result change the shared cache.
		return GlobalSettings.cachedContactsArray;
	}

	public static void setTtsInitialized(boolean z) {
		GlobalSettings.ttsInitialized = z;
	}

	public static GroupApiFacade getInstance() {
		// The first call builds the facade, which captures GlobalSettings.getInstance() in core;
		// later calls return that same object.
		if (instance == null) {
			instance = new GroupApiFacade();
		}
		return instance;
	}

	public static boolean isKeyStoreError() {
		return GlobalSettings.keyStoreError;
	}

	public static void setCustomerFlag(boolean z) {
		GlobalSettings.customerFlag = z;
	}

	public static boolean isDebugLogging() {
		return GlobalSettings.debugLogging;
	}

	public static void setCanMakeCall(boolean z) {
		GlobalSettings.canMakeCall = z;
	}

	public static void setCachedSettings(JSONObject jSONObject) {
		// Replaces the static cachedSettings reference. setSettingsJson, by contrast, goes through
		// a GlobalSettings instance method.
		GlobalSettings.cachedSettings = jSONObject;
	}

	public static boolean isScreenLocked() {
		return GlobalSettings.screenLocked;
	}

	public static boolean isVpnActive() {
		return GlobalSettings.vpnActive;
	}

	public static void setSpeakerOn(boolean z) {
		GlobalSettings.speakerOn = z;
	}

	public static boolean isVideoCallActive() {
		return GlobalSettings.videoCallActive;
	}

	public static boolean isBlastToneSupported() {
		return GlobalSettings.blastToneSupported;
	}

	public static boolean isSpeakerOn() {
		return GlobalSettings.speakerOn;
	}

	public static void applyMode(boolean z) {
		// Passes the flag unchanged to the static GlobalSettings.applyMode.
		GlobalSettings.applyMode(z);
	}

	public static boolean isHeadsetConnected() {
		// True if the headset monitor reports a connection or the wiredHeadset flag is set. For
		// example, the monitor reporting false with wiredHeadset true still gives true. The flag
		// is not read when the monitor already returns true.
		return (HeadsetMonitor.getInstance().isConnected() || GlobalSettings.wiredHeadset);
	}

	public static boolean isAnalyticsOn() {
		return GlobalSettings.analyticsOn;
	}

	public static boolean isEmergencyCallActive() {
		// Reads EmergencyCallsManager rather than GlobalSettings; isEmergencyState reads the same
		// class.
		return EmergencyCallsManager.emergencyCallActive;
	}

	public static JSONArray getFavoritesArray() {
		return GlobalSettings.cachedFavoritesArray;
	}

	public static boolean isEmergencyState() {
		return EmergencyCallsManager.emergencyState;
	}

	public static JSONArray getPresenceArray() {
		return GlobalSettings.cachedPresenceArray;
	}

	public static boolean isCameraRecording() {
		return GlobalSettings.cameraRecording;
	}

	public static void setLevel(int i) {
		// Forwards to the static GlobalSettings.setLevel, whereas setState goes to
		// UIEventStateMachine.
		GlobalSettings.setLevel(i);
	}

	public static boolean isHeadsetPlugged() {
		return GlobalSettings.headsetPlugged;
	}

	public static boolean isAnimationsOn() {
		return GlobalSettings.animationsOn;
	}

	public static boolean isPtxClosedOnActiveCall() {
		// Backed by GlobalSettings.apnPrefSet, the same field that setPtxClosedOnActiveCall
		// writes; the value is logged on every read.
		Logger2.log(TAG, "ptxClosedOnActiveCall " + GlobalSettings.apnPrefSet);
		return GlobalSettings.apnPrefSet;
	}

	public static void setMicMuted(boolean z) {
		GlobalSettings.micMuted = z;
	}

	public static boolean isMainScreenActive() {
		return GlobalSettings.mainScreenActive;
	}

	public static void setAnalyticsOn(boolean z) {
		GlobalSettings.analyticsOn = z;
	}

	public static void registerClass(Class cls) {
		// registerClass, unregisterClass and clearClass each pass the Class unchanged to the
		// matching GlobalSettings static method.
		GlobalSettings.registerClass(cls);
	}

	public static void unregisterClass(Class cls) {
		GlobalSettings.unregisterClass(cls);
	}

	public static void resetAppState() {
		PttAppState.resetState();
	}

	public static int getTypeTwo() {
		// Fixed value with no state behind it, like getTypeThree (3) and getNoneType (-1).
		return 2;
	}

	public static boolean isApnFrameworkForPtt() {
		return GlobalSettings.apnFrameworkForPtt;
	}

	public static void setTrackingFlag(boolean z) {
		// apnParamsSet is an instance field of the GlobalSettings object, unlike most flags here,
		// which are static; getTrackingFlag reads it back the same way.
		GlobalSettings.getInstance().apnParamsSet = z;
	}

	public static void setCameraRecording(boolean z) {
		GlobalSettings.cameraRecording = z;
	}

	public static int getTypeThree() {
		return 3;
	}

	public static void setTokenCache(String str) {
		// Pairs with getTokenCache; whatever is stored here, null included, is what that getter
		// returns.
		GlobalSettings.tokenCache = str;
	}

	public static void setHeadsetPlugged(boolean z) {
		GlobalSettings.headsetPlugged = z;
	}

	public static int getNoneType() {
		return -1;
	}

	public static void setLastSyncTime(long j) {
		GlobalSettings.lastSyncTime = j;
	}

	public static void setCaptureAllowed(boolean z) {
		GlobalSettings.captureAllowed = z;
	}

	public static void setPtxFilePath(String str) {
		// Stored in ptxFilePathCache and read back by getPtxFilePath.
		GlobalSettings.ptxFilePathCache = str;
	}

	public static void setCdeTransportConnected(boolean z) {
		GlobalSettings.cdeTransportConnected = z;
	}

	public static void setPtxEnabled(boolean z) {
		GlobalSettings.ptxEnabled = z;
	}

	public static void applyServiceState(boolean z) {
		// Goes through a fresh GlobalSettings.getInstance() call, while the instance method
		// setServiceState goes through the captured core.
		GlobalSettings.getInstance().setServiceState(z);
	}

	public static String getTokenCache() {
		return GlobalSettings.tokenCache;
	}

	public static boolean isApnFrameworkForDevice() {
		return GlobalSettings.apnFrameworkForDevice;
	}

	public static String getPtxFilePath() {
		return GlobalSettings.ptxFilePathCache;
	}

	public static long getCurrentTimeMillis() {
		// Calendar.getInstance() is set to the current moment, so this yields milliseconds since
		// the epoch, the same scale as System.currentTimeMillis().
		return Calendar.getInstance().getTimeInMillis();
	}

	public static void setForegroundClass(Class cls) {
		// Passes the Class unchanged to GlobalSettings.setForegroundClass.
		GlobalSettings.setForegroundClass(cls);
	}

	public static void setRecordingAudio(boolean z) {
		GlobalSettings.recordingAudio = z;
	}

	public static void setPtxClosedOnActiveCall(boolean z) {
		// Logs the new value before storing it in apnPrefSet.
		Logger2.log(TAG, "setPtxClosedOnActiveCall " + z);
		GlobalSettings.apnPrefSet = z;
	}

	public static TextToSpeech getTextToSpeech() {
		return GlobalSettings.textToSpeech;
	}

	public static void setPendingMessageId(String str) {
		// Stored in pendingMessageId; getPendingMessageId returns it.
		GlobalSettings.pendingMessageId = str;
	}

	public static void setNetworkWatcherEnabled(boolean z) {
		GlobalSettings.networkWatcherEnabled = z;
	}

	public static void setMapKey(String str) {
		GlobalSettings.mapKeyCache = str;
	}

	public static boolean isMediaPlaying() {
		return GlobalSettings.mediaPlaying;
	}

	public static boolean isLoggedIn() {
		// Reads the same loggedInFlag field as isLoggedInFlag; setLoggedIn writes that field.
		return GlobalSettings.loggedInFlag;
	}

	public static void setReceiver(BroadcastReceiver receiver) {
		GlobalSettings.setReceiver(receiver);
	}

	public static boolean isImsRestricted() {
		return GlobalSettings.imsRestricted;
	}

	public static void setLoggedIn(boolean z) {
		GlobalSettings.loggedInFlag = z;
	}

	public static String getPendingMessageId() {
		return GlobalSettings.pendingMessageId;
	}

	public static boolean isConnected() {
		// Makes the same GlobalSettings.isConnected() call as isNetworkConnected.
		return GlobalSettings.isConnected();
	}

	public static void setApnFrameworkForCarrier(boolean z) {
		GlobalSettings.apnFrameworkForCarrier = z;
	}

	public static boolean getTrackingFlag() {
		return GlobalSettings.getInstance().apnParamsSet;
	}

	public static boolean isApnFrameworkForMap() {
		return GlobalSettings.apnFrameworkForMap;
	}

	public static void setChatEnabled(boolean z) {
		GlobalSettings.chatEnabled = z;
	}

	public static LandingPageInfo getLandingPageInfo() {
		// Returns the landingPageType field, typed LandingPageInfo; getLandingPageAction reads a
		// separate landingPageAction field.
		return GlobalSettings.landingPageType;
	}

	public static boolean isApnFrameworkForDeviceFlag() {
		return GlobalSettings.apnFrameworkForDeviceFlag;
	}

	public static void clearClass(Class cls) {
		GlobalSettings.clearClass(cls);
	}

	public static boolean isMuteCall() {
		return GlobalSettings.muteCall;
	}

	public static void setApnFrameworkForPtt(boolean z) {
		GlobalSettings.apnFrameworkForPtt = z;
	}

	public static boolean isFwUpgradeOn() {
		return GlobalSettings.fwUpgradeOn;
	}

	public static void setPttEnabled(boolean z) {
		GlobalSettings.pttEnabledFlag = z;
	}

	public static String resolveUri(Uri uri) {
		return GlobalSettings.getInstance().resolveUri(uri);
	}

	public static boolean isPtxRecordingStarted() {
		// PttAppState.getInstance() is called on each use, not cached the way core is.
		return PttAppState.getInstance().isPtxRecordingStarted();
	}

	public static boolean isGsmCallRinging() {
		return PttAppState.getInstance().isGsmCallRinging();
	}

	public static void setCdeTransportActive(boolean z) {
		GlobalSettings.cdeTransportActive = z;
	}

	public static boolean isLoggedInFlag() {
		return GlobalSettings.loggedInFlag;
	}

	public static boolean isCarrierActive() {
		// Reads the same carrierActive field as getCarrierActive.
		return GlobalSettings.carrierActive;
	}

	public static boolean isPtxEnabled() {
		return GlobalSettings.ptxEnabled;
	}

	public static void setScreenLocked(boolean z) {
		GlobalSettings.screenLocked = z;
	}

	public static boolean isOffCarrierPending() {
		return GlobalSettings.offCarrierPending;
	}

	public static boolean getIPtxPref() {
		return GlobalSettings.iPtxPref;
	}

	public static void setWidgetEnabled(boolean z) {
		GlobalSettings.widgetEnabled = z;
	}

	public static void setPendingArray(JSONArray jSONArray) {
		// Goes through a GlobalSettings static method instead of assigning a field directly,
		// unlike most setters here.
		GlobalSettings.setPendingArray(jSONArray);
	}

	public static boolean isSensorEnabled() {
		return GlobalSettings.sensorEnabled;
	}

	public static boolean isNetworkConnected() {
		return GlobalSettings.isConnected();
	}

	public static void setMainScreenActive(boolean z) {
		GlobalSettings.mainScreenActive = z;
	}

	public static void setDebugLogging(boolean z) {
		GlobalSettings.debugLogging = z;
	}

	public static boolean isChatEnabled() {
		return GlobalSettings.chatEnabled;
	}

	public static JSONArray getGroupsArray() {
		return GlobalSettings.cachedGroupsArray;
	}

	public static void setVibrateWhenRinging(boolean z) {
		GlobalSettings.vibrateWhenRinging = z;
	}

	public static void setMediaPlaying(boolean z) {
		GlobalSettings.mediaPlaying = z;
	}

	public static boolean getCarrierActive() {
		return GlobalSettings.carrierActive;
	}

	public static boolean isVoiceReady() {
		// Both flags must be true. voiceEnabled true with sensorEnabled false gives false.
		return FeatureFlags.voiceEnabled && GlobalSettings.sensorEnabled;
	}

	public static void setInForeground(boolean z) {
		// The flag is stored first, and the PttAppState app state is then set to foreground.
		GlobalSettings.inForeground = z;
		PttAppState.getInstance().setAppState(AppState.APP_STATE_FOREGROUND);
	}

	public int getCurrentState() {
		// Reads the public currentState field of core directly, without calling a method.
		return this.core.currentState;
	}

	public boolean isAppInitialized() {
		return PttAppState.getInstance().isAppInitialized();
	}

	public void setOpenInAppCameraAction(boolean oIA) {
		Logger2.log(TAG, "setIsOpenInAppCameraAction : " + oIA);
		GlobalSettings.getInstance().setOpenInAppCameraAction(oIA);
	}

	public void setNotificationsEnabled(boolean z) {
		GlobalSettings.getInstance().setNotificationsEnabled(z);
	}

	public boolean isFeatureSupported() {
		return GlobalSettings.isFeatureSupported();
	}

	public boolean isUiInitDone() {
		return UIEventStateMachine.getInstance().isUiInitDone();
	}

	public void loadConfigXml(boolean z) {
		PttAppState.getInstance().loadConfigXml(z);
	}

	public boolean getCallInProgress() {
		// Like the other core-backed methods, this uses the object fixed at construction.
		return this.core.getCallInProgress();
	}

	public void setProcessingDoneBeforePreview(boolean z) {
		Logger2.log(TAG, "setIsProcessingDoneBeforePreview : " + z);
		GlobalSettings.getInstance().setProcessingDoneBeforePreview(z);
	}

	public String getIdentifier() {
		return GlobalSettings.getInstance().getIdentifier();
	}

	public boolean isInitialized() {
		// The result of getInstance() is discarded, but any side effects it has happen before the
		// static isInitialized() check.
		GlobalSettings.getInstance();
		return GlobalSettings.isInitialized();
	}

	public boolean isServiceStarted() {
		return PttAppState.getInstance().isServiceStarted();
	}

	public boolean isOnline() {
		return this.core.isOnline();
	}

	public boolean isTabletMode() {
		return GlobalSettings.tabletMode;
	}

	public void setSilentMode(boolean z) {
		GlobalSettings.getInstance().setSilentMode(z);
	}

	public void showCbliteActivity(Activity activity) {
		// Looks the interface up in ServiceRegistry on every call. A null from the registry makes
		// the next line throw NullPointerException, and an object of another type makes the cast
		// throw ClassCastException.
		CbLiteInterface cbLiteInterface = (CbLiteInterface) ServiceRegistry.getInstance().getService(ServiceType.ENUM_CBLITE_INTERFACE);
		cbLiteInterface.showActivity(activity);
	}

	public boolean isRegistered() {
		return this.core.isRegistered();
	}

	public boolean isSetupComplete() {
		return this.core.isSetupComplete();
	}

	public boolean isVideoTransmitting() {
		// True only when the app is in the foreground and the status is TX_STARTED.
		// AppController.isForeground() is checked first, so the status is not fetched while in the
		// background. The status comes through the shared getInstance() facade, not this.
		return AppController.isForeground() && getInstance().getTransmissionStatus() == KN_VIDEO_TRANSMISSION_STATUS.KN_TRANSMISSION_TX_STARTED;
	}

	public void resetSession() {
		this.core.resetSession();
	}

	public void stopVideoCompression() {
		// The log is written before the registry lookup, so the message appears even if the lookup
		// or the call then fails.
		Logger2.log(TAG, "couchBaseLiteManager.stopVideoCompression()");
		CbLiteInterface cbLiteInterface = (CbLiteInterface)  ServiceRegistry.getInstance().getService(ServiceType.ENUM_CBLITE_INTERFACE);
		cbLiteInterface.stopVideoCompression();
	}

	public Long getLastActivityTime() {
		return this.core.getLastActivityTime();
	}

	public boolean isLocationEnabled() {
		return GlobalSettings.getInstance().isLocationEnabled();
	}

	public boolean isDataSaverOn() {
		return GlobalSettings.getInstance().isDataSaverOn();
	}

	public void setLastActivityTime(long j) {
		this.core.setLastActivityTime(j);
	}

	public boolean isLaunchRequested() {
		return UIEventStateMachine.getInstance().isLaunchRequested();
	}

	public boolean isBatteryOptimized() {
		return GlobalSettings.getInstance().isBatteryOptimized();
	}

	public int getRetryCount() {
		return this.core.getRetryCount();
	}

	public boolean isRoaming() {
		return GlobalSettings.getInstance().isRoaming();
	}

	public void setServiceStartCalled(boolean z) {
		PttAppState.getInstance().setServiceStartCalled(z);
	}

	public long getSessionStartTime() {
		return this.core.getSessionStartTime();
	}

	public boolean isDeviceOnGsmCall() {
		return PttAppState.getInstance().isDeviceOnGsmCall();
	}

	public boolean isSessionActive() {
		return this.core.isSessionActive();
	}

	public void setVibrationEnabled(boolean z) {
		GlobalSettings.getInstance().setVibrationEnabled(z);
	}

	public void clearSession() {
		this.core.clearSession();
	}

	public void setSessionActive(boolean z) {
		this.core.setSessionActive(z);
	}

	public void setGroups(JSONArray jSONArray) {
		GlobalSettings.getInstance().setGroups(jSONArray);
	}

	public void setAppStartNeeded(boolean flag) {
		PttAppState.getInstance().setAppStartNeeded(flag);
	}

	public boolean isCallWaiting() {
		return GlobalSettings.callWaiting;
	}

	public void setNewIntentReceived(boolean flag) {
		PttAppState.getInstance().setNewIntentReceived(flag);
	}

	public void setMobileApiFlag(boolean z) {
		PttAppState.getInstance().setMobileApiFlag(z);
	}

	public ActionType getLandingPageAction() {
		return GlobalSettings.landingPageAction;
	}

	public boolean isProvisioned() {
		return this.core.isProvisioned();
	}

	public void setContacts(JSONArray jSONArray) {
		GlobalSettings.getInstance().setContacts(jSONArray);
	}

	public void setStreamPaused(boolean z) {
		PttAppState.getInstance().setStreamPaused(z);
	}

	public boolean isStreamPaused() {
		return PttAppState.getInstance().isStreamPaused();
	}

	public void handleIntent(Context context, Intent intent, boolean z) {
		// Passes context, intent and flag straight to PttAppState.
		PttAppState.getInstance().handleIntent(context, intent, z);
	}

	public boolean isRecordingAllowed() {
		return this.core.isRecordingAllowed();
	}

	public void refreshState() {
		this.core.refreshState();
	}

	public String getDisplayName() {
		return GlobalSettings.getInstance().getDisplayName();
	}

	public boolean isAppStartNeeded() {
		return PttAppState.getInstance().isAppStartNeeded();
	}

	public void resetAmountCarrier() {
		// amountCarrier is a long instance field of GlobalSettings. This sets it to 0,
		// incrementAmountCarrier adds 1, and getAmountCarrier reads it, so a reset followed by two
		// increments reads 2.
		GlobalSettings.getInstance().amountCarrier = 0;
	}

	public long getAmountCarrier() {
		return GlobalSettings.getInstance().amountCarrier;
	}

	public boolean isFeatureEnabled() {
		return PttAppState.getInstance().isFeatureEnabled();
	}

	public void resetAudioDefaults() {
		PttAppState.getInstance().resetAudioDefaults();
	}

	public void setRecordingAllowed(boolean z) {
		this.core.setRecordingAllowed(z);
	}

	public synchronized String getSessionId() {
		// Synchronized on this facade only, so it does not hold off other methods that reach core.
		return this.core.getSessionId();
	}

	public boolean isApproximateLocationGranted() {
		return PttAppState.getInstance().isApproximateLocationGranted();
	}

	public Bitmap rotateImage(Context context, Bitmap bitmap, Uri uri) {
		// An IOException from core is logged and becomes a null result, so callers must check for
		// null; unchecked exceptions still propagate.
		try {
			return this.core.rotateImage(context, bitmap, uri);
		} catch (IOException e) {
			Logger2.log(TAG, "Exception in rotateImageIfRequired" + e.getMessage());
			return null;
		}
	}

	public int getState() {
		// Reads the state kept by UIEventStateMachine, the same machine that setState writes.
		return UIEventStateMachine.getInstance().getState();
	}

	public boolean isWifiConnected() {
		return GlobalSettings.getInstance().isWifiConnected();
	}

	public String computeBitmapHash(Bitmap bitmap, String str) {
		// Static helper reached through an instance; the facade adds nothing to the hash.
		return ImageWriter.computeBitmapHash(bitmap, str);
	}

	public boolean isIntentAllowed(String str) {
		return PttAppState.getInstance().isIntentAllowed(str);
	}

	public boolean isLocationUserDialogShown() {
		return PttAppState.getInstance().isLocationUserDialogShown();
	}

	public int getMicMode() {
		return PttAppState.getInstance().getMicMode();
	}

	public boolean isDoNotDisturb() {
		return GlobalSettings.getInstance().isDoNotDisturb();
	}

	public void setDoNotDisturb(boolean z) {
		GlobalSettings.getInstance().setDoNotDisturb(z);
	}

	public boolean isCbliteReady() {
		CbLiteInterface cbLiteInterface = (CbLiteInterface) ServiceRegistry.getInstance().getService(ServiceType.ENUM_CBLITE_INTERFACE);
		// Same registry lookup and the same failure cases as showCbliteActivity.
		return cbLiteInterface.isReady();
	}

	public int getSpeakerMode() {
		return PttAppState.getInstance().getSpeakerMode();
	}

	public boolean isAutoAnswer() {
		return GlobalSettings.getInstance().isAutoAnswer();
	}

	public void initialize(Context context) {
		// Initialization is delegated to core with the given Context.
		this.core.initialize(context);
	}

	public void setPriority(int i) {
		this.core.setPriority(i);
	}

	public void setFgBgState(boolean z, boolean z2) {
		this.core.setFgBgState(z, z2);
	}

	public int getAudioRoute() {
		return PttAppState.getInstance().getAudioRoute();
	}

	public boolean isHandsFree() {
		return GlobalSettings.getInstance().isHandsFree();
	}

	public void setHandsFree(boolean flag) {
		this.core.setHandsFree(flag);
	}

	public void saveFile(File file) {
		GlobalSettings.getInstance().saveFile(file);
	}

	public int getPttCount() {
		return PttAppState.getInstance().getPttCount();
	}

	public boolean isSpeakerPreferred() {
		return GlobalSettings.getInstance().isSpeakerPreferred();
	}

	public int getThemeId() {
		return GlobalSettings.getInstance().getThemeId();
	}

	public void setNwkRoamingEnabled(boolean flag) {
		PttAppState.getInstance().setNwkRoamingEnabled(flag);
	}

	public void setServiceState(boolean z) {
		// Goes through the captured core, while the static applyServiceState goes through
		// GlobalSettings.getInstance().
		this.core.setServiceState(z);
	}

	public boolean isSecureMode() {
		return GlobalSettings.getInstance().isSecureMode();
	}

	public void setFeatureEnabled(boolean z) {
		PttAppState.getInstance().setFeatureEnabled(z);
	}

	public boolean getActiveCall() {
		return PttAppState.getInstance().getActiveCall();
	}

	public KN_VIDEO_TRANSMISSION_STATUS getTransmissionStatus() {
		return PttAppState.getInstance().getTransmissionStatus();
	}

	public boolean isNewIntentReceived() {
		return PttAppState.getInstance().isNewIntentReceived();
	}

	public String getServerAddress() {
		return this.core.getServerAddress();
	}

	public boolean isMobileApiFlag() {
		return PttAppState.getInstance().isMobileApiFlag();
	}

	public void setLocationUserDialogShown(boolean flag) {
		PttAppState.getInstance().setLocationUserDialogShown(flag);
	}

	public void setRegion(String str) {
		GlobalSettings.getInstance().setRegion(str);
	}

	public boolean isAutoStartEnabled() {
		return PttAppState.getInstance().isAutoStartEnabled();
	}

	public int getNetworkType() {
		return this.core.getNetworkType();
	}

	public boolean isNwkRoamingEnabled() {
		return PttAppState.getInstance().isNwkRoamingEnabled();
	}

	public void setMuted(boolean z) {
		GlobalSettings.getInstance().setMuted(z);
	}

	public String getContextInfo(Context context) {
		return this.core.getContextInfo(context);
	}

	public String lookup(String str) {
		return GlobalSettings.getInstance().lookup(str);
	}

	public boolean isOpenInAppCameraAction() {
		// The value is read, logged and returned unchanged; setOpenInAppCameraAction logs on the
		// write side.
		boolean bIsOpenInAppCameraAction = GlobalSettings.getInstance().isOpenInAppCameraAction();
		Logger2.log(TAG, "isOpenInAppCameraAction : " + bIsOpenInAppCameraAction);
		return bIsOpenInAppCameraAction;
	}

	public boolean isCallConnecting() {
		return PttAppState.getInstance().isCallConnecting();
	}

	public JSONObject getSettingsJson() {
		return GlobalSettings.getInstance().getSettingsJson();
	}

	public boolean isPermissionRequested() {
		return PttAppState.getInstance().isPermissionRequested();
	}

	public void setVideoEnabled(boolean z) {
		this.core.setVideoEnabled(z);
	}

	public void setReadPhoneStateDialogShown(boolean flag) {
		PttAppState.getInstance().setReadPhoneStateDialogShown(flag);
	}

	public JSONObject getCallJsonObject() {
		return PttAppState.getInstance().getCallJsonObject();
	}

	public void setEmergencyMode(boolean z) {
		GlobalSettings.getInstance().setEmergencyMode(z);
	}

	public int getChatMessageNetworkPreference() {
		// Chained call, so a null from core.getPreferences() throws NullPointerException here.
		return this.core.getPreferences().getChatMessageNetworkPreference();
	}

	public boolean isLocationPermissionGranted() {
		return PttAppState.getInstance().isLocationPermissionGranted();
	}

	public void enableLogging() {
		// Always passes true. setDebugLogging writes a separate static flag and does not use this
		// setter.
		GlobalSettings.getInstance().setLoggingEnabled(true);
	}

	public void incrementAmountCarrier() {
		// Adds 1 to the shared long counter; for example, 5 becomes 6.
		GlobalSettings.getInstance().amountCarrier++;
	}

	public void setReadPhoneStatePermissionGranted(boolean z) {
		PttAppState.getInstance().setReadPhoneStatePermissionGranted(z);
	}

	public ClientType getClientType() {
		return GlobalSettings.getClientType();
	}

	public void setBackgroundMode(boolean z) {
		GlobalSettings.getInstance().setBackgroundMode(z);
	}

	public boolean isSyncPending() {
		return this.core.isSyncPending();
	}

	public void cancelSync() {
		this.core.cancelSync();
	}

	public int getSyncInterval() {
		return this.core.getSyncInterval();
	}

	public boolean isProcessingDoneBeforePreview() {
		// Reads, logs and returns the value unchanged; setProcessingDoneBeforePreview logs on the
		// write side.
		boolean bIsProcessingDoneBeforePreview = GlobalSettings.getInstance().isProcessingDoneBeforePreview();
		Logger2.log(TAG, "isProcessingDoneBeforePreview : " + bIsProcessingDoneBeforePreview);
		return bIsProcessingDoneBeforePreview;
	}

	public void setState(int level) {
		// The parameter is called level, but it is forwarded as the state number that getState
		// returns.
		UIEventStateMachine.getInstance().setState(level);
	}

	public boolean getDeviceGpsState() {
		return PttAppState.getInstance().getDeviceGpsState();
	}

	public boolean isPtxPreviewStarted() {
		return PttAppState.getInstance().isPtxPreviewStarted();
	}

	public void setAutoStart(boolean z) {
		PttAppState.getInstance().setAutoStart(z);
	}

	public void setMicMode(int i) {
		PttAppState.getInstance().setMicMode(i);
	}

	public boolean isCameraPermissionGranted() {
		return PttAppState.getInstance().isCameraPermissionGranted();
	}

	public boolean isKeyguardLocked() {
		return GlobalSettings.getInstance().isKeyguardLocked();
	}

	public void setKeyguardLocked(boolean z) {
		GlobalSettings.getInstance().setKeyguardLocked(z);
	}

	public void setSpeakerMode(int i) {
		PttAppState.getInstance().setSpeakerMode(i);
	}

	public boolean isReadPhoneStateDialogShown() {
		return PttAppState.getInstance().isReadPhoneStateDialogShown();
	}

	public void setTripToken(String tripToken) {
		GlobalSettings.getInstance().setTripToken(tripToken);
	}

	public void setAudioRoute(int i) {
		PttAppState.getInstance().setAudioRoute(i);
	}

	public boolean isRoamingAllowed() {
		// Instance method reading a static field, so every facade object gives the same answer.
		return GlobalSettings.roamingAllowed;
	}

	public boolean isMicrophonePermissionGranted() {
		return PttAppState.getInstance().isMicrophonePermissionGranted();
	}

	public boolean isReadPhoneStatePermissionGranted() {
		return PttAppState.getInstance().isReadPhoneStatePermissionGranted();
	}

	public void setPttCount(int i) {
		PttAppState.getInstance().setPttCount(i);
	}

	public boolean isStoragePermissionGranted() {
		return PttAppState.getInstance().isStoragePermissionGranted();
	}

	public boolean isBluetoothConnectGranted() {
		return PttAppState.getInstance().isBluetoothConnectGranted();
	}

	public boolean isMapEnabled() {
		return this.core.isMapEnabled();
	}

	public boolean isNotificationPermissionGranted() {
		return PttAppState.getInstance().isNotificationPermissionGranted();
	}

	public void setMapEnabled(boolean z) {
		this.core.setMapEnabled(z);
	}

	public void setSettingsJson(JSONObject jSONObject) {
		GlobalSettings.getInstance().setSettingsJson(jSONObject);
	}

	public boolean isBackgroundLocationGranted() {
		return PttAppState.getInstance().isBackgroundLocationGranted();
	}

	public boolean isPhonePermissionGranted() {
		return PttAppState.getInstance().isPhonePermissionGranted();
	}

	public int getCurrentMode() {
		// Public field read directly from core, like getCurrentState.
		return this.core.currentMode;
	}

	public void setSyncPending(boolean z) {
		this.core.setSyncPending(z);
	}
}
