/*
 * Static facade that gathers device, call, notification, presence and video helpers behind one
 * class; most methods forward directly to a singleton or a utility such as DeviceUtils,
 * VideoCallHandler, ResourceLookup or AlertService. It also keeps process-wide mutable state: the
 * current CallState and CallData, written by their setters and read by the caller accessors, and a
 * Vector of notification tag/id pairs that registerNotification fills and cancelNotifications
 * later cancels in bulk. Several service-handler operations first check that AnalyticsHubHolder
 * exposes a handler, and some also do nothing while AppFlags.limitedMode is set.
 */
package obfuscated;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.BidiFormatter;
import android.util.Pair;
import android.view.SurfaceView;

import com.fenmezo.platform.MotoLexPTTDevices;
import com.fenmezo.ui.receivers.WiredHeadsetplugReciever;

import java.util.ArrayList;
import java.util.Vector;

import obfuscated.NativeLibProvider.NotificationType;

import org.json.JSONArray;

public class AppUtils {
  public static CdeEngine cdeEngine = CdeEngine.getInstance();
  
  /**
   * Returns -1 as the sentinel when setCallState has not been called or was given null; otherwise
   * it returns the state's own id.
   */
  public static int getCallStateId() {
	  if (getCallState() != null)
		  return getCallState().getStateId();
	  else
		  return -1;
  }
  
  public static boolean isSimPresent() {
	  return DeviceUtils.isSimPresent();
  }
  
  public static boolean isDeviceBooted() {
	  return DeviceUtils.isDeviceBooted();
  }
  
  public static boolean isAppInstalled(Context context) {
	  return DeviceUtils.isAppInstalled(context);
  }
  
  public static String getBuildNumber() { 
	  return DeviceUtils.getBuildNumber();
  }
  
  /**
   * Public and static, so one value is shared by the whole process; setCallState and getCallState
   * write and read it with no locking.
   */
  public static CallState callState;
  public static void setCallState(CallState state) {
	  callState = state;
  }
  public static CallState getCallState() {
	  return callState;
  }
  
  public static boolean isTablet() {
	  return DeviceUtils.isTablet();
  }

  public static boolean isSensorEnabled() {
	  return DeviceUtils.isSensorEnabled();
  }

  /**
   * getCallerId, getCallDirection and getCallType dereference this directly, so setCallData must
   * have stored a non-null value before they are called.
   */
  public static CallData callData;
  public static CallData getCallData() {
	  return callData;
  }
  public static String getCallerId() {
	  return callData.getCallerId();
  }
  /**
   * Unlike getCallerId, the display name and number come from the CallState, not the CallData, so
   * they need a non-null state from setCallState.
   */
  public static String getCallerDisplayName() {
	  return getCallState().getDisplayName();
  }
  public static String getCallerNumber() {
	  return getCallState().getNumber();
  }
  public static CallDirection getCallDirection() {
	  return callData.getDirection();
  }
  public static CallType getCallType() {
	  return callData.getCallType();
  }
  
  /**
   * Like the accessors above, this and getCallStatus assume a call state has been set.
   */
  public static int getCallStateType() {
	  return getCallState().getType();
  }
  
  public static int getCallStatus() {
	  return getCallState().getStatus();
  }
  
  public static int getVideoRate() {
	  return VideoCallHandler.getInstance().getVideoRate();
  }
  
  public static boolean isFeatureSupported(int featureId) {
	  return DeviceUtils.isFeatureSupported(featureId);
  }
  
  public static int getSecondaryVideoRate() {
	  return VideoCallHandler.getInstance().getVideoRateSecondary();
  }
  
  /**
   * These alert getters return fixed constants that do not depend on device settings, unlike the
   * presence mappings below.
   */
  public static NativeLibProvider.NotificationType getGeofenceAlertType() {
	  return NotificationType.ENUM_ALERT_TYPE_GEOFENCE;
  }
  public static NativeLibProvider.NotificationType getAbdAlertType() {
	  return NotificationType.ENUM_ALERT_TYPE_ABD;
  }
  public static NativeLibProvider.NotificationType getEmergencyAlertType() {
	  return NotificationType.ENUM_ALERT_TYPE_EMERGENCY;
  }
  public static NativeLibProvider.NotificationType getSmsAlertType() {
	  return NotificationType.ENUM_ALERT_TYPE_SMS;
  }
  
  /**
   * Each branch picks the vector or the plain icon variant according to
   * DeviceUtils.isVectorIconsEnabled(). Every state other than DND and AVAILABLE falls through to
   * the offline types, and a null state makes the enum switch throw NullPointerException.
   */
  public static NativeLibProvider.NotificationType getPresenceNotificationType(PresenceState state) {
	  NotificationType type;
	  switch (state) {
	  case ENUM_PRESENCE_DND:
		  type = DeviceUtils.isVectorIconsEnabled() ? NotificationType.ENUM_PRESENCE_DND_VECTOR : NotificationType.ENUM_PRESENCE_DND;
		  break;
	  case ENUM_PRESENCE_AVAILABLE:
		  type = DeviceUtils.isVectorIconsEnabled() ? NotificationType.ENUM_PRESENCE_AVAILABLE_VECTOR : NotificationType.ENUM_PRESENCE_AVAILABLE;
		  break;
	  default:
		  type = DeviceUtils.isVectorIconsEnabled() ? NotificationType.ENUM_PRESENCE_OFFLINE_VECTOR : NotificationType.ENUM_PRESENCE_OFFLINE;
		  break;
	  }
	  return type;
  }

  /**
   * Same mapping as getPresenceNotificationType, written as nested conditionals. Here a null state
   * is unequal to both constants, so it yields an offline type instead of throwing.
   */
  public static NativeLibProvider.NotificationType getPresenceIconType(PresenceState state) {
	  return state == PresenceState.ENUM_PRESENCE_DND ? DeviceUtils.isVectorIconsEnabled() ? NotificationType.ENUM_PRESENCE_DND_VECTOR : NotificationType.ENUM_PRESENCE_DND
			  : state == PresenceState.ENUM_PRESENCE_AVAILABLE
			  ? DeviceUtils.isVectorIconsEnabled() ? NotificationType.ENUM_PRESENCE_AVAILABLE_VECTOR : NotificationType.ENUM_PRESENCE_AVAILABLE
			  : DeviceUtils.isVectorIconsEnabled() ? NotificationType.ENUM_PRESENCE_OFFLINE_VECTOR : NotificationType.ENUM_PRESENCE_OFFLINE;
  }

  /**
   * Always the plain offline type, whatever the vector-icon setting.
   */
  public static NativeLibProvider.NotificationType getOfflineNotificationType() {
      return NotificationType.ENUM_PRESENCE_OFFLINE;
  }
  
  public static NativeLibProvider.NotificationType getDefaultNotificationType() {
	  return DeviceUtils.getDefaultNotificationType();
  }
  
  /**
   * Maps three alert types to the like-named notification types. Any other alert, null included,
   * returns null, so callers must check the result.
   */
  public static NativeLibProvider.NotificationType getNotificationType(AlertType alert) {
	  if (alert == AlertType.ENUM_INSTANT_PERSONAL_ALERT) {
		  return NotificationType.ENUM_INSTANT_PERSONAL_ALERT;
	  }
	  else if (alert == AlertType.ENUM_CALL_ALERT_TYPE_MISSED) {
		  return NotificationType.ENUM_CALL_ALERT_TYPE_MISSED;
	  }
	  else if (alert == AlertType.ENUM_MISSED_CALL_ALERT) {
		  return NotificationType.ENUM_MISSED_CALL_ALERT;
	  }
	  else {
		  return null;
	  }
  }

  public static NativeLibProvider.NotificationType getPtxNotificationType() { 
	  return NotificationType.ENUM_PTX_MSG;
  }
  
  /**
   * Vector makes add and size synchronized. Nothing in this class removes entries, so
   * cancelNotifications cancels every pair registered so far.
   */
  public static final Vector<NotificationHolder> notificationHolders = new Vector<NotificationHolder>();
  
  public static Vector<NotificationHolder> getNotificationHolders() {
	  return notificationHolders;
  }
  
  /**
   * Records the tag/id pair a notification was posted under so cancelNotifications can cancel it
   * later. A repeated pair is stored again, not merged.
   */
  public static void registerNotification(String tag, int id) {
	  Logger2.log("CCFGeneralUtilAccessor", "setNotificationIDAndTag ===== " + tag + " notificationId : " + id);
		
	  NotificationHolder holder = new NotificationHolder();
	  holder.setTag(tag);
	  holder.setId(id);
	  getNotificationHolders().add(holder);
  }
  
  public static AvatarHelper getAvatarHelper() {
	  return AvatarHelper.getInstance();
  }
  
  public static AlertService getAlertService() {
	  return AlertService.getInstance();
  }
  
  public static CdeInterface getCdeInterface() {
    // The generic service lookup is cast here, so a registered object that is not a CdeInterface
    // throws ClassCastException.
    return (CdeInterface)ServiceLocator2.getInstance().getService(ServiceType.ENUM_CDE_INTERFACE);
  }
  
  public static String getNetworkOperator() {
    return DeviceUtils.getNetworkOperator();
  }
  
  public static String getDeviceName() {
    return DeviceUtils.getDeviceName();
  }
  
  public static int getDeviceMode() {
    return DeviceUtils.getDeviceMode();
  }
  
  public static String lookupString(String key) {
    return StringLookup.getInstance().lookup(key);
  }
  
  /**
   * The listener captures the given context. On each action it first runs handleLaunchRequest,
   * which stores the context only while getLaunchRequest() is false, and then refreshes the camera
   * view through AnalyticsHubHolder.
   */
  public static CallListener createCallListener(final Context context) {
	  return new CallListener() {
		@Override
		public void onAction() {
			handleLaunchRequest(context);
			ServiceRegistry.AnalyticsHubHolder.getInstance().getCameraView().refreshState();
		}
	  };
  }
  
  /**
   * Enum valueOf needs the exact constant name: any other string throws IllegalArgumentException
   * and null throws NullPointerException. getNotificationName reverses it as long as the enum
   * keeps the default toString.
   */
  public static NativeLibProvider.NotificationType toNotificationType(String notificationType) {
	  return NotificationType.valueOf(notificationType);
  }
  
  /**
   * Does nothing when no callback handler is registered.
   */
  public static void notifyContextAttached(Context context) {
	  if (ServiceRegistry.AnalyticsHubHolder.getInstance().getCallbackHandler() != null) {
	      ServiceRegistry.AnalyticsHubHolder.getInstance().getCallbackHandler().handleContext(context);
	  }
  }
  
  /**
   * Works out the activity flag and the notification text from the intent's extras; the text
   * depends on the call's direction and type.
   */
  public static Pair<Integer, String> extractNotificationInfo(Intent intent) {
	  // Stays -1 when the intent is null or lacks the flag_activity extra.
	  int activityType = -1;
	  CallData callData = null;
	  if (intent != null) {
		  activityType = intent.getIntExtra("flag_activity", -1);
		  callData = (CallData)intent.getSerializableExtra("callData");
	  }
	  StringBuilder stringBuilder = new StringBuilder();
	  // Default text, returned unchanged when there is no call data or its direction matches no
	  // branch below.
	  String openPTT = ResourceLookup.getInstance().getString("str_open_ptt");
	  if (callData != null) {
		  // Received group, pre-arranged group or private video calls take this branch. For caller
		  // id 1234 the str_noti_incomingvcall text gets the argument ":" followed by the wrapped
		  // id; this prefix has no space, unlike the ": " of the voice branches.
		  if ((callData.getDirection() == CallDirection.ENUM_RECEIVED) && (callData.getCallType() == CallType.ENUM__GROUP_VIDEO_CALL || callData.getCallType() == CallType.ENUM_PRE_ARRANGED_GROUP_VIDEO_CALL || callData.getCallType() == CallType.ENUM_PRIVATE_VIDEO_CALL)) {
			  // unicodeWrap isolates the caller id's text direction so it displays correctly
			  // inside the localized sentence.
			  stringBuilder.append(":").append(BidiFormatter.getInstance().unicodeWrap(callData.getCallerId()));
			  openPTT = ResourceLookup.getInstance().getString("str_noti_incomingvcall", stringBuilder.toString());
		  }
		  else if (callData.getDirection() == CallDirection.ENUM_RECEIVED) {
			  stringBuilder.append(": ").append(BidiFormatter.getInstance().unicodeWrap(callData.getCallerId()));
			  openPTT = ResourceLookup.getInstance().getString("str_noti_incomingcall", stringBuilder.toString());
		  }
		  else if (callData.getDirection() == CallDirection.ENUM_DIALLED) {
			  stringBuilder.append(": ").append(BidiFormatter.getInstance().unicodeWrap(callData.getCallerId()));
			  openPTT = ResourceLookup.getInstance().getString("str_noti_outgoingcall", stringBuilder.toString());
		  }
		  else if (callData.getCallType() == CallType.ENUM_INVALID_CALL_TYPE && callData.getDirection() == CallDirection.ENUM_FIRST_LAUNCH) {
			  openPTT = ResourceLookup.getInstance().getString("str_open_ptt");
		  }
	  }
	  return new Pair<Integer, String>(Integer.valueOf(activityType), openPTT);		  
  }
  
  /**
   * The observer rebroadcasts each non-null headset state as a string extra on the wired-accessory
   * action, using AppRuntime's context. A null state is logged and not broadcast.
   */
  public static EarPieceObserver createEarPieceObserver() {
	  return new EarPieceObserver() {
			@Override
			public void onStateChanged(HeadsetState state) {
				Logger2.log("CCFGeneralUtilAccessor", "----- IEarPieceSateObserver:onReceive() >>  state: " + state);
				
				if (state != null) {
					Intent intent = new Intent("com.fenmezo.ui.action.wired_accessary_state_changed");
					intent.putExtra("com.fenmezo.ui.extra.wired_accessary_state_key", state.toString());
					ReceiverRegistrar.sendBroadcast(AppRuntime.getContext(), intent);
				}
			}
		};
  }
  
  /**
   * arg must be a NativeLibProvider, otherwise the cast throws ClassCastException.
   */
  public static Notification buildNotification(Object arg, NotificationHelper.NotificationBuilder notificationBuilder, NotificationType notificationType) {
	  // The built notification is handed back to the caller.
	  return ((NativeLibProvider)arg).buildNotification(notificationBuilder, notificationType);
  }
  
  /**
   * The type name goes through toNotificationType first, so an unknown name throws before the
   * provider is called.
   */
  public static Notification applyNotification(Object arg, android.app.Notification.Builder notificationBuilder,String notificationType) {
	  return ((NativeLibProvider)arg).applyNotification(notificationBuilder, toNotificationType(notificationType));
  }
  
  public static Notification buildNotificationFromString(Object arg, NotificationHelper.NotificationBuilder notificationBuilder, String notificationType) {
	  return ((NativeLibProvider)arg).buildNotification(notificationBuilder, toNotificationType(notificationType));
  }
  
  public static String getNotificationName(NotificationType notificationType) {
	  return notificationType.toString();
  }
  
  /**
   * Page types not listed fall back to the contacts title, the same text as
   * ENUM_LANDINGPAGE_CONTACT. A null type throws NullPointerException from the switch.
   */
  public static String getLandingPageTitle(LandingPageType landingPageType) {
	  String title;
	  
	  switch (landingPageType) {
	    case ENUM_LANDINGPAGE_HISTORY:
	      title = ResourceLookup.getInstance().getString("str_history");
	      break;

	    case ENUM_LANDINGPAGE_CONTACT:
	      title = ResourceLookup.getInstance().getString("str_contacts");
	      break;

	    case ENUM_LANDINGPAGE_GROUP:
	      title = ResourceLookup.getInstance().getString("str_groups");
	      break;

	    case ENUM_LANDINGPAGE_FAV_CNT:
	      title = ResourceLookup.getInstance().getString("str_fav_contacts");
	      break;

	    case ENUM_LANDINGPAGE_FAV_GRP:
	      title = ResourceLookup.getInstance().getString("str_fav_groups");
	      break;

	    default:
	      title = ResourceLookup.getInstance().getString("str_contacts");
	      break;
	  }

	  return title;
	}

  public static boolean isLocked() {
	  return DeviceUtils.isLocked();
  }
  
  public static boolean isDeviceLocked() {
	  return DeviceUtils.isDeviceLocked();
  }
  
  public static boolean isScreenLocked() {
	  return DeviceUtils.isScreenLocked();
  }
  
  public static boolean isScreenOn() {
	  return DeviceUtils.isScreenOn();
  }
  
  public static boolean isAppForeground() {
	  return DeviceUtils.isAppForeground();
  }
  
  public static boolean isAutoAnswer() {
	  return DeviceUtils.isAutoAnswer();
  }
  
  public static boolean isCallConnected() {
	  return DeviceUtils.isCallConnected();
  }
  
  public static boolean isCallReady() {
	  return DeviceUtils.isCallReady();
  }
  
  public static boolean isCallActive() {
    return DeviceUtils.isCallActive();
  } 

  public static boolean isScreenAwake() {
    return DeviceUtils.isScreenAwake();
  } 
  
  public static boolean isPttActive() {
	  return DeviceUtils.isPttActive();
  } 
  
  public static boolean isPttEnabled() {
	  return DeviceUtils.isPttEnabled();
  } 
  
  /**
   * Answered by the PTT device registry from getPttDevices, not by DeviceUtils.
   */
  public static boolean isPttDeviceSupported() {
	  return getPttDevices().isSupported();
  } 
  
  public static boolean isBackgroundAllowed() {
    return DeviceUtils.isBackgroundAllowed();
  } 
  
  public static boolean isCallRecording() {
    return DeviceUtils.isCallRecording();
  } 
  
  public static boolean isCallAudioActive() {
    return DeviceUtils.isCallAudioActive();
  } 
  
  public static boolean isCallWaiting() {
    return DeviceUtils.isCallWaiting();
  } 
  
  public static boolean isVoiceCallActive() {
    return DeviceUtils.isVoiceCallActive();
  }
  
  public static boolean isConnectivityAvailable() {
    return DeviceUtils.isConnectivityAvailable();
  } 
  
  public static boolean isDebugMode() {
    return DeviceUtils.isDebugMode();
  } 
  
  public static boolean isRoaming() {
    return DeviceUtils.isRoaming();
  }
  
  public static boolean isRoamingBlocked() {
    return DeviceUtils.isRoamingBlocked();
  }
  
  public static boolean isSilentMode() {
    return DeviceUtils.isSilentMode();
  }
  
  public static boolean isRingerSilenced() {
    return DeviceUtils.isRingerSilenced();
  }
  
  public static boolean isSpeakerOn() {
    return DeviceUtils.isSpeakerOn();
  }
  
  public static boolean isHeadsetAvailable() {
    return DeviceUtils.isHeadsetAvailable();
  }
  
  public static boolean isNetworkUp() {
    return DeviceUtils.isNetworkUp();
  }
  
  public static boolean isNetworkRegistered() {
    return DeviceUtils.isNetworkRegistered();
  }
  
  public static boolean isNetworkConnected() {
    return DeviceUtils.isNetworkConnected();
  }
  
  public static boolean isEventValid(long timeStamp) {
    return DeviceUtils.isEventValid(timeStamp);
  }
  
  public static boolean isNetworkRoaming() {
    return DeviceUtils.isNetworkRoaming();
  }
  
  public static boolean isMobileDataOn() {
    return DeviceUtils.isMobileDataOn();
  }
  
  public static boolean isWifiEnabled() {
    return DeviceUtils.isWifiEnabled();
  }
  
  public static boolean isWifiDirectOn() {
    return DeviceUtils.isWifiDirectOn();
  }
  
  public static boolean isLocalCallActive() {
    return DeviceUtils.isLocalCallActive();
  }
  
  public static boolean isBluetoothEnabled() {
    return DeviceUtils.isBluetoothEnabled();
  }
  
  public static boolean isAirplaneMode() {
    return DeviceUtils.isAirplaneMode();
  }
  
  public static boolean isGpsEnabled() {
    return DeviceUtils.isGpsEnabled();
  }
  
  public static boolean isCellularConnected() {
    return DeviceUtils.isCellularConnected();
  }
  
  public static boolean isCellularOn() {
    return DeviceUtils.isCellularOn();
  }
  
  public static boolean isAlertActive() {
    return AlertSender.isActive();
  }  
  
  public static boolean isDeviceRooted() {
    return DeviceUtils.isDeviceRooted();
  }
  
  public static boolean isNightMode() {
    return DeviceUtils.isNightMode();
  }
  
  public static boolean isAudioRouteBluetooth() {
    return DeviceUtils.isAudioRouteBluetooth();
  }
  
  public static boolean isVectorIconsEnabled() {
    return DeviceUtils.isVectorIconsEnabled();
  }
  
  public static boolean isAudioApiEnabled() {
    // Assumes the audio policy returns a non-null Api; a null one would throw NullPointerException
    // on the next line.
    Api api = PolicySettings.AudioApis.getApi();
    return api.isEnabled();
  }

  public static boolean isVideoCallEnabled() { 
    return VideoCallHandler.getInstance().isVideoEnabled();
  }
  
  public static boolean isLocationEnabled() {
    return DeviceUtils.isLocationEnabled();
  }
  
  public static boolean isMapVisible() {
	  return DeviceUtils.isMapVisible();
  }
  
  public static boolean isSecure() {
	  return DeviceUtils.isSecure();
  }
  
  public static boolean isDeviceIdle() {
	  return DeviceUtils.isDeviceIdle();
  }
  
  public static boolean isManualLogout() {
    return UIController.getEventDispatcher().isManualLogout();
  }
  
  public static boolean isDeviceReady(Context context) {
	  return DeviceUtils.isDeviceReady(context);
  }
  
  public static boolean isDeviceSupported() {
	  return DeviceUtils.isDeviceSupported();
  }
  
  public static boolean isPowerSaveMode() {
	  return DeviceUtils.isPowerSaveMode();
  }
  
  public static boolean isVibrateEnabled() {
	  return DeviceUtils.isVibrateEnabled();
  }
  
  public static boolean isDataSaverOn() {
	  return DeviceUtils.isDataSaverOn();
  }
  
  public static boolean isHdVoiceEnabled() {
	  return DeviceUtils.isHdVoiceEnabled();
  }
  
  /**
   * Silently skipped when no callback handler is registered.
   */
  public static void dispatchCallbackEvent(int eventState) {
	  if (ServiceRegistry.AnalyticsHubHolder.getInstance().getCallbackHandler() != null) {
		  ServiceRegistry.AnalyticsHubHolder.getInstance().getCallbackHandler().handleEvent(eventState);
	  }
  }
  
  public static SharedPreferences getSharedPreferences (Context context, String key) {
	  return PreferencesHelper.getSharedPreferences(context, key);
  }

  public static String joinStrings(ArrayList<String> args) {
	  return JsonUtils.join(args);
  }
  
  public static JSONArray normalizeJsonArray(JSONArray array) {
	  return JsonUtils.normalize(array);
  }
  
  public static void unregisterHeadsetReceiver() {
	  WiredHeadsetplugReciever.getInstance().unregister();
  }
  
  public static void registerEarPieceObserver(EarPieceObserver earPieceObserver) {
	  WiredHeadsetplugReciever.getInstance().registerObserver(earPieceObserver);
  }

  public static void handleLaunchRequest(Context context) {
	  // The context is stored in AppSettings only while the state machine reports no launch
	  // request; otherwise the call changes nothing.
	  if (!UIEventStateMachine.getInstance().getLaunchRequest()) {
		  AppSettings.getInstance().setAppContext(context);
	  }
  }
  
  /**
   * Fixed id, distinct from the secondary one, so the two notifications can be posted and
   * cancelled independently.
   */
  public static int getPrimaryNotificationId() {
	  return 1000;
  }
  
  public static int getSecondaryNotificationId() {
	  return 1001;
  }
  
  public static long getVideoCallId() {
	  return VideoCallHandler.getInstance().getCallIdValue();
  }
  
  public static void updateVideoOrientation() {
	  VideoCallHandler.getInstance().updateTxOrientation();
  }
  
  public static void requestStreamResume() {
	  VideoCallHandler.getInstance().requestStreamResume();
  }
  
  public static void setVideoWindow(SurfaceView surface) {
	  VideoCallHandler.getInstance().setVideoWindow(surface);
  }
  
  public static void releaseVideoWindow() {
	  VideoCallHandler.getInstance().releaseVideoWindow();
  }

  public static void initAvatarHelper(Context context) {
	  AvatarHelper.init(context);
  }

  /**
   * Returns null when no service handler is registered, so callers must handle null.
   */
  public static Object getServiceState() {
	  if (ServiceRegistry.AnalyticsHubHolder.getInstance().getServiceHandler() != null) {
		  return ServiceRegistry.AnalyticsHubHolder.getInstance().getServiceHandler().getServiceState();
	  }
	  return null;
  }

  public static void updatePresenceState(PresenceState presenceState) {
	  // Skipped in limited mode or when no service handler exists, and the presence change is not
	  // kept for later.
	  if (!AppFlags.limitedMode && ServiceRegistry.AnalyticsHubHolder.getInstance().getServiceHandler() != null) {
		  ServiceRegistry.AnalyticsHubHolder.getInstance().getServiceHandler().updatePresence(presenceState);
	  }
    }
  
  public static void setCallData(CallData data) {
	  callData = data;
  }

  public static void resetServiceHandler() {
	  // Like updatePresenceState, this is a no-op in limited mode or without a service handler;
	  // stopServiceHandler below follows the same rule.
	  if (!AppFlags.limitedMode && ServiceRegistry.AnalyticsHubHolder.getInstance().getServiceHandler() != null) {
		  ServiceRegistry.AnalyticsHubHolder.getInstance().getServiceHandler().reset();
	  }
  }

  public static void stopServiceHandler() {
	  if (!AppFlags.limitedMode && ServiceRegistry.AnalyticsHubHolder.getInstance().getServiceHandler() != null) {
		  ServiceRegistry.AnalyticsHubHolder.getInstance().getServiceHandler().shutdown();
	  }
  }

  /**
   * Synchronized on the AppUtils class, so two cancellations never overlap. registerNotification
   * does not take that lock, which is why the loop below copies the list first.
   */
  public static synchronized void cancelNotifications(NotificationManager manager) {
	  // The size log sits in its own try/catch, so a failure while logging cannot stop the
	  // cancellation loop.
	  try {
		  Logger2.log("CCFGeneralUtilAccessor", "getVectorNotificationCountHolders().size() ===== " + AppUtils.getNotificationHolders().size());
	  }
	  catch(Exception e) {
		  e.printStackTrace();
	  }
			
	  // The loop iterates a snapshot of the Vector, so a registerNotification from another thread
	  // during the loop does not disturb the iteration.
	  for (NotificationHolder notificationHolder : new ArrayList<NotificationHolder>(AppUtils.getNotificationHolders())) {
		  // Cancels by tag and id together. The holders stay in the Vector afterwards, so a later
		  // call cancels them again.
		  manager.cancel(notificationHolder.getTag(), notificationHolder.getId());
	  }
	}
  
  public static MotoLexPTTDevices getPttDevices() {
	  return MotoLexPTTDevices.getInstance();
  }
  
  public static HeadsetState getWiredHeadsetConnectedState() {
	  return HeadsetState.ENUM_WIRED_HEADSET_CONNECTED;
  }

    public static void stopLocationOnUiThread() {
        // The task is posted through UiThreadHelper rather than run inline. The geolocation
        // service is looked up inside run, when the task executes, not when this method is called.
        UiThreadHelper.post(new Runnable() {
            @Override
            public void run() {
                ((GeolocationService)ServiceLocator2.getInstance().getService(ServiceType.ENUM_GEOLOCATION_INTERFACE)).stopLocationUpdates();
            }
        });
    }

    public static void stopAlertService() {
        AlertService.getInstance().stop();
    }

    public static void flushMessages() {
		Messenger.getInstance().flush();
	}

	public static boolean isNameValid(String name) {
		return StringValidator.validateName(name);
	}

	public static boolean isNumberValid(String number) {
		return StringValidator.validateNumber(number);
	}

	/**
	 * These fixed limits and modes are hard-coded here, not read from settings, so changing one
	 * affects every caller.
	 */
	public static int getMaxNotificationCount() {
		return 43;
	}

	public static void resumeSchedules() {
		 ScheduleManager.getInstance().resume();
	}

	public static int getRetryLimit() {
		return 3;
	}

    public static int getTimeoutSeconds() {
        return 18;
    }

	public static int getDefaultMode() {
		return 1;
	}

	public static int getMinSdkLevel() {
		return 18;
	}

	public static int getAlertCount() {
		return AlertService.getInstance().getCount();
	}

	public static int getAlertCountForType(AlertType alertType) {
		return AlertService.getInstance().getCountForType(alertType);
	}

	public static void cancelSchedules() {
		ScheduleManager.getInstance().cancelAll();
	}

	public static void dispatchOperationStatus(OperationType operationType, ResultCode resultCode) {
		UIController.getEventDispatcher().onOperationStatus(operationType, resultCode);
	}

	public static void releaseToneResources() {
		PlayToneManager.getInstance().releaseSoundResources();
	}

	public static void applyTuning(String mode) {
		DeviceTuning.apply(mode);
	}

  /**
   * Passes the state id through with no range check in this class.
   */
  public static void setAppRestartState(int stateId) {
	 AppRestartStateMachine.getInstance().setState(stateId);

	}

}
