package obfuscated;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.provider.Settings;
import com.kn.jni.CdeApi;
import com.kn.jni.KN_APP_STATE;
import com.kn.jni.KN_ERROR;
import com.kn.jni.KN_MCVDEO_PRIV_ANSWER_MODE;
import com.kn.jni.KN_SERVER_RESPONSE_CODE;
import com.kn.jni.SWIGTYPE_p__KN_ERROR;
import com.fenmezo.jni.JNIBridge;
import com.fenmezo.mandownloneworker.LoneWorkerHandler;
import com.fenmezo.mandownloneworker.ManDownDetectionService;
import com.fenmezo.ui.receivers.AlertRepeateReceiver;
import java.util.Timer;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// This file holds part of the UIController class: the steps run after registration succeeds,
// the handling of incoming video calls, and a few small accessors and setters.
public class UIController implements CallEventListener {
	private static final String LOG_TAG = "com.fenmezo.ui.controller.UIController";

	public static UIController instance;
	public static String silentMode = "Silent";
	public static int retryCount;
	public static CallData lock = new CallData();

	public String[] names;
	public Object lock2;
	public boolean active;
	public Context context;
	public VideoCallListener callListener2;
	public CallEventSink authManager;
	public int retryCount2;
	public AppConfig appConfig;
	public JSONArray pendingArray;
	public JSONObject pendingJson;
	public JSONArray cachedArray2;
	public boolean inForeground;
	public boolean callSesionPending;
	public Timer repeatTimer;
	public final Vector<Object> deferredEvents;
	public final Vector<Object> pendingEvents;
	public String cachedUserName;
	public boolean alertRepeating;
	public boolean paused;
	public boolean deactivating;
	public boolean registered;
	public final String cachedUserName2;
	public final int maxTimeout;
	public final int maxRetries;
	public boolean initialized;
	public final Handler handler;
	public final CountDownTimer alertRepeatCountdown;
	public Handler timerHandler;
	public final Runnable callbackTask;
	public final AlertService.AlertObserver alertListener;
	public Timer retryTimer;
	public WaitTask waitTask;
	public PowerManager.WakeLock cpuWakeLock;
	public PowerManager.WakeLock screenWakeLock;
	public UiBridge uiCallback;
	public DiscreteListeningCallback discreteListeningCallback;
	public EventBridge alertManager2;
	public EventHandler alertManager;
	public NetworkEventDispatcher callStatusTracker;
	public RequestFacade alertManager3;
	public ContactSyncer contactSyncer;
	public CommandQueue listener;
	public CallController accessTokenListener;
	public CdeSettings2 cdeSettings;
	public ApiCallback contactsManager;
	public final String primaryLabel;
	public final String secondaryLabel;
	public final String tertiaryLabel;
	public AuthManager authManager2;
	public BackgroundListener backgroundListener;
	public AppSettingsCallback settingsStore;
	public QueueListener queueListener;
	public EventDispatcher contactLocationHandler;
	public ListenerMarker alertSender;

	public final void onRegistrationSuccess() {
		GeolocationService geoService = (GeolocationService) ServiceRegistry.getInstance().getService(ServiceType.ENUM_GEOLOCATION_INTERFACE);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
			// On S and later this branch runs only when both the fine and the coarse checks return
			// -1, or when a geolocation service exists and reports location off. A null service
			// alone never enters it.
			if ((dd.a(getContext(), "android.permission.ACCESS_FINE_LOCATION") == -1
					&& dd.a(getContext(), "android.permission.ACCESS_COARSE_LOCATION") == -1)
					|| (geoService != null && !geoService.isLocationEnabled())) {
				Logger2.info(LOG_TAG, "Location Permission or gps not enabled, check for isReturningUser");
				// Only a returning user gets notifyDisconnected and the pending location check
				// cleared. Any other user only gets a log line.
				if (GlobalSettings.getInstance().isReturningUser()) {
					Logger2.info(LOG_TAG, "Location Permission, gps not enable and not returning user");
					contactLocationHandler.notifyDisconnected();
					GlobalSettings.getInstance().setLocationCheckPending(false);
				} else {
					Logger2.info(LOG_TAG,"Location Permission not granted and is returning user.");
				}
			}
		} else {
			// Before S only the fine check counts; the coarse result is ignored here.
			if ((dd.a(getContext(), "android.permission.ACCESS_FINE_LOCATION") == -1)
					|| (geoService != null && !geoService.isLocationEnabled())) {
				Logger2.info(LOG_TAG, "Location Permission or gps not enabled, check for isReturningUser");
				if (GlobalSettings.getInstance().isReturningUser()) {
					Logger2.info(LOG_TAG, "Location Permission, gps not enable and not returning user");
					contactLocationHandler.notifyDisconnected();
					GlobalSettings.getInstance().setLocationCheckPending(false);
				} else {
					Logger2.info(LOG_TAG,"Location Permission not granted and is returning user.");
				}
			}
		}
        
    	GlobalSettings.getInstance().setSubscriptionType(CdeLifecycleManager.getInstance().getSubscriptionType());

		// The 53L tone plays at most once per raised apnFrameworkForPtx flag, because the flag is
		// cleared right after. It also needs alertRepeating already true, and that field is only
		// set further down (333). So the first success after alertRepeating was false never plays
		// it.
		if (!DroidApiManager.getInstance().isServiceRunning() && alertRepeating && !PttAppState.getInstance().isRoamingDetected()
				&& GlobalSettings.getInstance().isPublishAllowed() && GlobalSettings.apnFrameworkForPtx) {
			DroidApiManager.getInstance().playToneWithoutVibration(53L);
			GlobalSettings.apnFrameworkForPtx = false;
		}
		
		if (!GlobalSettings.tokenRefreshing) {
			Logger2.info(LOG_TAG, "-------ENUM_OPERATION_ALL_REG_SUCCESS:Calling stopLocationListening() as Location publish is disabled-------");
			DroidApiManager.getInstance().resetCallState();
			DroidApiManager.getInstance().resetAgent();
		} 
		// Both state machines are updated and registered is set before the worker threads start,
		// so those threads already see the registered state.
		UIEventStateMachine.getInstance().setState(2);
		AppRestartStateMachine.getInstance().setState(9);
		registered = true;
		
		// The native event is raised on its own thread so this method does not wait on the JNI
		// call.
		if (DeviceCapabilities2.isOutgoingCallEventSupported() && !PttAppState.getInstance().isPttReady()) {
			Thread newOutgoingCall = new Thread(new Runnable() {
				@Override
				public void run() {
					Thread.currentThread().setName("EVENT OUTGOING CALL Thread");
					JNIBridge.receivedEvent(1, -1L);
				}
			});
			newOutgoingCall.start();
		}


		// The post-registration steps run off the calling thread, concurrently with everything
		// below. Any exception ends the remaining steps in this thread and is only logged. For
		// example, a null identity at 197 skips every later step in this block.
		Thread s1 = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					Thread.currentThread().setName("UIC Thread");

					DroidApiManager.getInstance().flushAgentQueue();
					if (FeatureFlags.volumeControlEnabled) {
						int i = DeviceCapabilities2.getDeviceCallMode();
						settingsStore.setCallMode(i);
						VolumeController.getInstance(contextOf(UIController.this)).updateNativeVolumeToUi();
					}

					GlobalSettings.getInstance().setCurrentAlertData(null);
					if (FeatureFlags.cbliteEnabled && !isBlocked(UIController.this)) {
						CbLiteInterface cbInterface = ((CbLiteInterface) ServiceRegistry.getInstance().getService(ServiceType.ENUM_CBLITE_INTERFACE));
						GlobalSettings.getInstance().isDualModeEnabled();
						if (!FeatureFlags.skipReplicationRestart) {
							cbInterface.pauseReplication();
							cbInterface.startReplication();
						}
					}
					if (FeatureFlags.cbliteEnabled) {

					CbLiteInterface cbInterface = ((CbLiteInterface) ServiceRegistry.getInstance().getService(ServiceType.ENUM_CBLITE_INTERFACE));
					cbInterface.setSyncMode(3);
					}

					GlobalSettings.getInstance();
					if (GlobalSettings.getInterOpMode() == InterOpMode.ENUM_INTER_OP_DONOR_RADIO) {
						DroidApiManager.getInstance().flushAudio();
					}

					// A JSONException is swallowed, so a partly filled object can still be sent on
					// at 195.
					JSONObject countryData = new JSONObject();
					try {
						countryData.put("countryCode", ContactResolver.getInstance().getCountryCode());
						countryData.put("countryIDD", ContactResolver.getInstance().getCountryIdd());
						countryData.put("countryNDD", ContactResolver.getInstance().getCountryNdd());

					} catch (JSONException ignored) {

					}
					alertManager2.notifyObjectRemove(countryData);
					String countryCode = ((CdeInterface) ServiceRegistry.getInstance().getService(ServiceType.ENUM_CDE_INTERFACE)).getCdeIdentity();
					// The identity is stored trimmed, but notifyText on the next line gets the
					// untrimmed value.
					GlobalSettings.countryCodePrefix=countryCode.trim();
					alertManager2.notifyText(countryCode);
					runUpdateBlockingStatus(UIController.this);
					JSONArray contacts = GlobalSettings.getInstance().getAlertToneList();
					contactSyncer.setAlertToneData(contacts);

					// The message and geofence tone data get the same list that was already passed
					// as alert tone data at 201.
					if (FeatureFlags.cbliteEnabled || GlobalSettings.getInstance().isSoundEnabled()) {
						JSONArray msgData = GlobalSettings.getInstance().getAlertToneList();
						contactSyncer.setMessageAlertToneData(msgData);
						contactSyncer.setGeoFenceAlertToneData(msgData);
					}

					String groupName = GlobalSettings.getInstance().getAlertToneName();
					uiCallback.setGroupName(groupName);

					if (FeatureFlags.cbliteEnabled) {
						GlobalSettings.getInstance().isDualModeEnabled();
					}
					if (!GlobalSettings.getInstance().isSoundEnabled()) {
						JSONArray filesJSON = JSONObjectData.getHistoryRecordsJsonInitial();
						uiCallback.setContactList(filesJSON);
					}
					if (FeatureFlags.uadEnabled) {

						JSONArray contactsList = SettingsManager.getInstance().getContactsList();
						getUadConfigHandler().notifyItems(contactsList);
					}

					// The IPA timer is always applied when the feature is on. The configuration
					// refresh and camp info steps run only when not blocked.
					if (FeatureFlags.ipaEnabled) {
						int timer = ((CdeInterface) ServiceRegistry.getInstance().getService(ServiceType.ENUM_CDE_INTERFACE)).getIpaTimerConfig(ConfigInfoType.ENUM_IPA_ALERT_TIMER_CONFIG_INFO);
						onSetConfigIPATimer(timer);
						if (!isBlocked(UIController.this)) {
							refreshConfiguration(UIController.this);
							getAtgConfig();
							initializeState();
							onSetCampInfo(true, 1000, 0);
						}
					}

					if (PttAppState.getInstance().isUadConfigured()) {
						onUadConfigUpdate();
					}

					if (GlobalSettings.getInstance().isMdmFeatureEnabled()) {
						initLoneWorker(UIController.this);
					}

					if (GlobalSettings.getInstance().isManDownEnabled()) {
						initManDown(UIController.this);
					}
					onPDSConfigUpdate();

					if (GlobalSettings.getInstance().isRefreshRequired()) {
						refreshSettings();
					}

					JSONArray usageInfo = SettingsManager.getInstance().getUsageInfo2();
					uiCallback.setContactsArray(usageInfo);
					AppStatusTracker.getInstance().recordApn(DroidApiManager.getInstance().getApnName());

					JSONObject platformInfo = new JSONObject();
					try {

						platformInfo.put("platform", APIAgent.getInstance().getPlatformVersionTag());
						platformInfo.put("cblversion", APIAgent.getInstance().getCblTag());
						platformInfo.put("engine", APIAgent.getInstance().getCdeInterfaceInfo());
						platformInfo.put("version", APIAgent.getInstance().getSdkVersion());
					} catch (JSONException ex) {

					}
					uiCallback.setPlatformInfo(platformInfo);
					SubscriptionType aSubType = CdeLifecycleManager.getInstance().getSubscriptionType();
				    uiCallback.setSubscriptionName(aSubType.getSubscriptionName());
			       
					// The GSM call state is only pushed as true here; nothing in this block clears
					// it.
					if (DroidApiManager.getInstance().isServiceRunning()) {
						settingsStore.setGsmCallState(true);
					}

					if (GlobalSettings.socketTimerNotRequired) {
						if (FeatureFlags.cbliteEnabled) {
							GlobalSettings.getInstance().isDualModeEnabled();
						}
						applySocketSettings(UIController.this);
						refreshConfiguration(UIController.this);
					}
					if (DeviceCapabilities2.isAnnouncementSupported()) {
						int mode = GlobalSettings.getInstance().getAnnouncementMode();
						Logger2.debug(LOG_TAG, "Announcement mode:" + mode);
						Logger2.debug(LOG_TAG, "AppSettingsCB.setAnnouncementModeCB");
						settingsStore.setAnnouncementMode(mode);
						Logger2.debug(LOG_TAG, "AppSettingsCB.setAnnouncementModeCB done");
					}
					if (GlobalSettings.wirelessRunning || GlobalSettings.btAudioReady) {
						updateBluetoothAudio(UIController.this);
					}
				} catch (Exception e) {
					e.printStackTrace();
					Logger2.info(LOG_TAG, "---------- Exception ENUM_OPERATION_ALL_REG_SUCCESS----");
				}
			}
		});
		s1.start();

		// This thread maps an idle phone to the foreground state and anything else to the
		// background state. INVALID is therefore never sent. When no CDE interface is registered
		// nothing is sent.
		Thread s2 = new Thread() {
			@Override
			public void run() {
				Thread.currentThread().setName("PocStateToCDE Thread");

			    KN_APP_STATE appState = KN_APP_STATE.KN_APP_STATE_INVALID;

				if (DroidApiManager.getInstance().isPhoneIdle()) {
					appState = KN_APP_STATE.KN_APP_NON_CALL_STATE_FOREGROUND;
				} else {
					appState = KN_APP_STATE.KN_APP_NON_CALL_STATE_BACKGROUND;
				}

				CdeInterface cde = (CdeInterface) ServiceRegistry.getInstance().getService(ServiceType.ENUM_CDE_INTERFACE);
				if (null != cde)
				{
					cde.setPocAppState(appState);
				}
			}
		};
		
		s2.start();
		
		GlobalSettings.canMakeCall = true;

		try {
			// The sync-pending flags are touched only while alertRepeating is still false, so only
			// on the first success. They are set only if no sync is pending already.
			if (!alertRepeating) {
				Logger2.info(LOG_TAG, "If there is a Pending Sync End, Start the sync timer " + deactivating);
				if (!GlobalSettings.getInstance().isSyncPending()) {
					GlobalSettings.getInstance().setSyncPending(true);
					GlobalSettings.getInstance().setSyncEnabled(false);
				}
			}
			alertRepeating = true;
			

			JSONObject activationStateInfo = new JSONObject();
			// The first activation is reported as true exactly once. The stored flag is then set,
			// so later calls report false.
			if (GlobalSettings.getInstance().isFirstActivation() == false) {
				activationStateInfo.put("isFirstTimeActivation", true);
				GlobalSettings.getInstance().setFirstActivation(true);
			} else {
				activationStateInfo.put("isFirstTimeActivation", false);
			}

			// Restart states 6, 7 and 18 are reported to the UI as network down; every other state
			// counts as up.
			if (AppRestartStateMachine.getInstance().getState() == 6
			        || AppRestartStateMachine.getInstance().getState() == 7
			        || AppRestartStateMachine.getInstance().getState() == 18) {
				Logger2.info(LOG_TAG, "---------------------- (isNetworkDown, true) --------------");
				activationStateInfo.put("isNetworkDown", true);
			} else {
				Logger2.info(LOG_TAG, "---------------------- (isNetworkDown, false) --------------");
				activationStateInfo.put("isNetworkDown", false);
			}
			activationStateInfo.put("isActivityRestarted", GlobalSettings.fwUpgradeOn);

			// Activation is marked complete before the state is sent to the UI.
			GlobalSettings.getInstance().setActivationComplete(true);
			uiCallback.sendActivationState(activationStateInfo);

			BlastToneManager.getInstance().notifyActiveFenceToneStateToUI(FenceTransition.GEOFENCE_TRANSITION_ENTER
			        .getValue());

			GlobalSettings.userLoginPending = true;

			Logger2.info(LOG_TAG, "calltoDeaultScreen_OnNotifyDatatoUI---->" + GlobalSettings.userLoginPending);
			SettingsManager.getInstance().setRotaryDataSent(false);

			GlobalSettings.getInstance().setCallUiVisible(true);

			// The restart state is handled only when a firmware upgrade is flagged and the UI has
			// finished initialising.
			if (GlobalSettings.fwUpgradeOn) {
                if (UIEventStateMachine.getInstance().isUiInitDone()) {
                    handleAppRestartState();
                }
            }
			
			if (FeatureFlags.cbliteEnabled && GlobalSettings.getInstance().isDualModeEnabled()) {
				GeolocationService geoService2 = (GeolocationService) ServiceRegistry.getInstance().getService(ServiceType.ENUM_GEOLOCATION_INTERFACE);
				APIAgent.getInstance().startMonitoring();
				DroidApiManager.getInstance().clearAgentCache();
			}
		} catch (JSONException ex) {
			Logger2.error(LOG_TAG, "JSONException", ex);
		}
		AlertService alertSender = AlertService.getInstance();
		// The alert service gets its context and observer before it is handed to the dispatcher,
		// and before any pending alert is shown below.
		alertSender.setContext(context);
		alertSender.setObserver(alertListener);
		getEventDispatcher().setConfig(alertSender);

		displayPendingAlerts2(true);

		// One alert is shown first, then the count is checked again. A further alert is raised
		// only if more remain and the alert mode is 2, or the mode is 1 with a nonzero repeat
		// count.
		if (AlertService.getInstance().getPendingAlertCount() > 0) {
			AlertService.getInstance().showNextAlert();
			if (AlertService.getInstance().getPendingAlertCount() > 0
			        && (GlobalSettings.getInstance().getAlertMode() == 2 
			        || (GlobalSettings.getInstance().getAlertMode() == 1 && AlertRepeateReceiver.repeatCount != 0))) {
				getEventDispatcher().showAlert(AlertService.getInstance().getNextAlertType());
			}
		}
		AppEngOptionMgr.getInstance().setLauncherEnabled(false);

		// The dispatch is skipped when there is no command queue. When there is one, it must be a
		// CommandQueueHandler or the cast throws.
		if (null != getEventDispatcher().getCommandQueue()) {
			((CommandQueueHandler) getEventDispatcher().getCommandQueue()).dispatch(OperationCategory.ENUM_OPERATION_ALL_REG_SUCCESS,
			        ContactsService.getInstance().getContacts());
		}

		updateCallStatusToUi();

		GlobalSettings.getInstance().setLocationReady(false);
		if (GlobalSettings.getInstance().isMdmFeatureEnabled()) {
			LoneWorkerHandler.Companion.getInstance().onResetKeepAlive(SettingsManager.getInstance().isLoanWorkerModeEnabled());
		}
		
		// The detection service is started or stopped to match the man-down mode setting, but only
		// when the feature is enabled at all.
		if (GlobalSettings.getInstance().isManDownEnabled()) {
			Intent mDetectionIntent;
			if (SettingsManager.getInstance().isManDownModeEnabled()) {
				mDetectionIntent = new Intent(DroidApiManager.getContext(), ManDownDetectionService.class);
				DroidApiManager.getContext().startService(mDetectionIntent);
			} else {
				mDetectionIntent = new Intent(DroidApiManager.getContext(), ManDownDetectionService.class);
				DroidApiManager.getContext().stopService(mDetectionIntent);
			}
		}
	}

	@Override
	public void onIncomingVideoCall(final String displayName, final String number, String originatorName, final long callId, final CallType4 callType,
	        String groupId, KN_MCVDEO_PRIV_ANSWER_MODE answerMod) {

		try {
			// The overlay flag is recomputed on every incoming call, so a permission granted since
			// the last call takes effect at once.
			if (Settings.canDrawOverlays(DroidApiManager.getContext())) {
				FeatureFlags.noOverlayPermission = false;
			} else if (!Settings.canDrawOverlays(DroidApiManager.getContext())){
				FeatureFlags.noOverlayPermission = true;
			}
			
			Logger2.info(LOG_TAG, "incomingVideoCall callId: " + callId);
			Logger2.logEvent(Logger2.CATEGORY_UI_EVENT, Logger2.CATEGORY_CALL, Logger2.CATEGORY_VIDEO, "incomingVideoCall" + callId);

			// The call data must be filled before the call service reads it; with an active
			// call it is filled shortly after, on the main thread.
			if (FeatureFlags.noOverlayPermission && (PttAppState.getInstance().getActiveCall() || GlobalSettings.isPttCallEnabled())) {
				// The call data is written 20 ms later on the main thread rather than inline. Code
				// that reads lock right after this method may still see the previous call's
				// values.
				new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
					@Override
					public void run() {
						lock.setCallType(callType);
						lock.setDisplayName(displayName);
						lock.setDirection(CallDirection.ENUM_RECEIVED);
					}
				}, 20L);
			} else if (FeatureFlags.noOverlayPermission) {
				lock.setCallType(callType);
				lock.setDisplayName(displayName);
				lock.setDirection(CallDirection.ENUM_RECEIVED);
			}
			
			try {
				AppInitManager.getInstance().finishCameraAndGalleryScreens();
				if (WebAppBridge.InstanceHolder.getInstance().getCameraView() != null) {
					WebAppBridge.InstanceHolder.getInstance().getCameraView().isCameraReady();
				}
			} catch (Exception ex) {
				Logger2.info(LOG_TAG, "---" + ex.getMessage());
			}

			if (!APIAgent.getInstance().isInForeground() && EmergencyCallsManager.emergencyState) {
				AppState.getInstance().setBackgroundState(false);
			}
			
			Logger2.info(LOG_TAG, "displayName: %s, number:  %s, callType: %d, groupdId: %s ", "Tag-NAME:(" + displayName
			        + ")", number, callType.getValue(), groupId);
			if (originatorName != null) {
				Logger2.info(LOG_TAG, "---- originatorName: Tag-NAME:(" + originatorName + ") --------");
			} else {
				Logger2.info(LOG_TAG, "------ originatorName = null -----------");
			}
			// When no listener is set, the call is only logged. Nothing is dismissed, no UI is
			// launched and no one is notified.
			if (callListener2 != null) {

				VideoCallHandler.getInstance().dismissPendingCall();
				Logger2.info(LOG_TAG, "bringAppToForeground on incoming video call");
				collapseStatusBar();

				// Without the overlay permission the call is shown through the PTT call service
				// while the app is in the background; otherwise the launcher activity is started.
				if (FeatureFlags.noOverlayPermission && (!APIAgent.getInstance().isInForeground() || !UIEventStateMachine.getInstance().isUiInitDone())) {
					// Until the UI has initialised, the call goes to the package's PttCallService,
					// which receives lock as its call data. On success the method returns, and the
					// listener at 528 is not called. If the class is not found, the code falls
					// through to the background notice and then to the listener.
					if (!UIEventStateMachine.getInstance().isUiInitDone()) {
						Context ctx = getContext();
						Intent callServiceIntent;
						try {
							callServiceIntent = new Intent(ctx, Class.forName(ctx.getPackageName() + ".PttCallService"));
							callServiceIntent.putExtra("flag_activity", 0);
							callServiceIntent.putExtra("callData", lock);
							Logger2.info(LOG_TAG, "Starting PTT call service.");
							ctx.startService(callServiceIntent);
							return;
						} catch (ClassNotFoundException cnfe) {
							Logger2.info(LOG_TAG, "Exception in starting PTT call service");
							cnfe.printStackTrace();
						}
					}
					if (WebAppBridge.InstanceHolder.getInstance().getCameraView() != null) {
						WebAppBridge.InstanceHolder.getInstance().getCameraView().notifyAppStartedInBackground();
					}

				} else {
					// When skipAppLaunch is set, the launcher is not started, but the listener is
					// still notified.
					if (!FeatureFlags.skipAppLaunch) {
						Intent launchIntent = new Intent(context, GlobalSettings.getLauncherActivityClass());
						launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
						launchIntent.setAction("android.intent.action.MAIN");
						launchIntent.putExtra("flag_activity", 0);
						launchIntent.addCategory("android.intent.category.LAUNCHER");
						PendingIntent pi = null;
						try {
							// From S on, a PendingIntent must state its mutability, so
							// FLAG_MUTABLE is added there.
							if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
								pi = PendingIntent.getActivity(context,0,
										launchIntent,PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
							} else {
								pi = PendingIntent.getActivity(context,0,
						                launchIntent, PendingIntent.FLAG_UPDATE_CURRENT);
							}
							pi.send();

							// The background-to-foreground transition is reported only after send
							// succeeds. A canceled intent skips it.
							PttAppState.getInstance().handleAppBgFgTransition(AppState2.APP_STATE_BACKGROUND_TO_FOREGROUND);
							
							Logger2.info(LOG_TAG, "-------Launch app using pendingIntent.send()-------");
						} catch (PendingIntent.CanceledException e) {
							Logger2.info(LOG_TAG, "-------Exception while Launch app using pendingIntent.send()-------" + e.getMessage());
						}
					}
				}
				callListener2.onIncomingVideoCall(displayName, number, originatorName, callId, callType, groupId, answerMod);
			}
		} catch (Exception ex) {
			Logger2.logException(LOG_TAG, ex);
		}
	}

	public ApiCallback getMediaController2() {
		return contactsManager;
	}

	public void setCallSession(CallController accessTokenListener2) {
		// The activation manager is set before the call session is stored.
		setActivationManager(UiBridge.getInstance());
		this.accessTokenListener = accessTokenListener2;
	}

    /**
	 * Enables or disables writing the native engine log to a file.
	 * 
	 * @param enable
	 *            true to enable logging to file, false to disable it.
	 */
	public void setLogToFile(final boolean enable) {
		// The native call takes a short flag: true becomes 1, false becomes 0.
		short logToFile = (short) (enable ? 1 : 0);
		try {
			Logger2.logEvent(Logger2.CATEGORY_CDE, Logger2.CATEGORY_PTT, Logger2.CATEGORY_LOG, "CALLED kn_plt_set_log_to_file " + (int) logToFile);
			CdeApi.kn_plt_set_log_to_file(logToFile);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public void fetchAuthorizedUsers() {
		// The fetch runs on its own thread. The result is only reported through the profile
		// manager when the native error is not KN_SUCCESS. Exceptions are logged and dropped.
		Thread t = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					Logger2.info(LOG_TAG, "--- Fetch Dynamic AU List  Start ---");
					Thread.currentThread().setName("fetchDynamicAUList Thread");
					SWIGTYPE_p__KN_ERROR err = CdeApi.new_KN_ERROR();
					CdeApi.KN_FetchAuthorizedUsers(err);
					Logger2.info(LOG_TAG, "KN_FetchAuthorizedUsers:" + CdeApi.get_enum_KN_ERROR(err));
					if (KN_ERROR.swigToEnum(CdeApi.get_enum_KN_ERROR(err)) != KN_ERROR.KN_SUCCESS) {
						Logger2.info(LOG_TAG, "Failed to update FetchAuthorizedUsers");
						getEventDispatcher().getProfileManager().setAuthorizedUsersError(CdeApi.get_enum_KN_ERROR(err));
					}
				} catch (Exception ex) {
					Logger2.info(LOG_TAG, "--- fetchDynamicAUList  Failed ---" + ex.getMessage());
				}
			}
		});
		t.start();
	}

	@Override
	public void onSetDiscreteListening(int errorCode, String id) {
		Logger2.info(LOG_TAG, "------------- Entering onSetDiscreteListening ------------");
		try {
			JSONObject result = new JSONObject();
			result.put("id", id);
			result.put("error", errorCode);
			// Either a server status success or a KN_SUCCESS counts as success. Any other code
			// clears discreteListeningActive before the failure callback runs.
			if (errorCode != KN_SERVER_RESPONSE_CODE.KN_SERV_STATUS_SUCCESS.swigValue()
					&& errorCode != KN_ERROR.KN_SUCCESS.swigValue()) {
				GlobalSettings.discreteListeningActive = false;
				discreteListeningCallback.onDiscreteListeningFailed(result);
			} else {
				discreteListeningCallback.onDiscreteListeningSet(result);
			}
		} catch (JSONException ex) {
			Logger2.info(LOG_TAG, "-------------onSetDiscreteListening------------" + ex.getMessage());
		}
		Logger2.info(LOG_TAG, "------------Exiting onSetDiscreteListening------------");
	}

	public void setDeviceOnGsmCall() {
		boolean onGsmCall = PttAppState.getInstance().isOnGsmCall();
		// Without a settings store, the GSM state is read but not passed on.
		if (settingsStore != null) {
			Logger2.info(LOG_TAG, "------------Entering setDeviceOnGsmCall----------");
			settingsStore.setGsmCallState(onGsmCall);
		}
	}

	public void setAlertSender(ListenerMarker sender) {
		alertSender = sender;
	}

	public NetworkEventDispatcher getCallStatusTracker() {
		return callStatusTracker;
	}

	public void updatePresenceStatus() {
		// Presence stays offline when no CDE interface is registered. The view is updated only
		// when both the bridge and its presence view exist.
		PresenceState presence = PresenceState.ENUM_PRESENCE_OFFLINE;
		CdeInterface cde = (CdeInterface) ServiceRegistry.getInstance().getService(ServiceType.ENUM_CDE_INTERFACE);
		if (cde != null) {
			presence = cde.getPresenceState();
		}
		if (WebAppBridge.InstanceHolder.getInstance() != null && WebAppBridge.InstanceHolder.getInstance().getPresenceView() != null) {
			WebAppBridge.InstanceHolder.getInstance().getPresenceView().updatePresence(context, presence, false);
		}
	}
}
