package obfuscated;

import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.PowerManager;

import com.sylenor.apis.CCFThirdPartyGenericData;
import com.kn.jni.KN_DEV_LOGIN_TYPE;
import com.kn.jni.KN_SHUTDOWN_REASON;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONObject;

public class UIController implements CdeEventListener {

	/**
	 * The task only logs when it expires. The pendingArray field is carried with the task and is
	 * not read in run.
	 */
	public class WaitTask extends TimerTask {

		public JSONArray pendingArray = null;

		public WaitTask() {
		}

		@Override
		public void run() {
			Logger2.debug("com.fenmezo.ui.controller.UIController", "-----WaitTask expired ---------");
		}
	}

	/**
	 * When this fires, a Timer thread calls onAlertRepeatExpired. It does not run on the main
	 * looper.
	 */
	public class AlertRepeatTask extends TimerTask {
		@Override
		public void run() {
			Logger2.debug("com.fenmezo.ui.controller.UIController", "-------------On AlertRepeatTask Expired------------");
			UIController.this.onAlertRepeatExpired();
		}
	}

	public static UIController instance;

	public static int maxObserverNullCheckRetries = 5;

	public static String silentMode = "Silent";

	public static int retryCount;

	public static boolean appInitDone;

	public static CallData lock = new CallData();

	public String[] names;

	public JSONArray mapConfig;

	public JSONArray cachedArray = null;

	public Vector<PendingEntry> listeners = null;

	public final int requestCodeStart;

	public final int requestCodeStop;

	public Object editContactId;

	public Object lock2;

	public boolean initialized;

	public Context context;

	public ConnectionMonitor connectionMonitor;

	public SessionManager sessionManager;

	public PresenceService presenceService;

	public boolean deactivating;

	public int alertRepeatCountdownValue;

	public NotificationHelper notificationHelper;

	public JSONArray pendingGroups;

	public JSONObject pendingJson;

	public JSONArray cachedArray2;

	public boolean registered;

	public boolean inForeground;

	public Timer waitTimer;

	public TimerTask waitTimerTask;

	public final Vector<Object> pendingRequests;

	public final Vector<Object> pendingResponses;

	public String cachedUserName;

	public boolean active;

	public boolean paused;

	public boolean appActive;

	public boolean activationCompleteFlag;

	public boolean enabled;

	public final String logTag;

	public final int maxRetries;

	public final int maxTimeout;

	public int currentState;

	public LocationTracker locationTracker;

	public boolean alertPending;

	public final Handler handler;

	public final CountDownTimer alertRepeatCountdown;

	public Handler handler2;

	public final Runnable callbackTask;

	public final AlertService.AlertObserver alertListener;

	public Timer alertRepeatTimer;

	public WaitTask waitTask;

	public PowerManager powerManager;

	public PowerManager.WakeLock partialWakeLock;

	public PowerManager.WakeLock cpuWakeLock;

	public PowerManager.WakeLock screenWakeLock;

	public PowerManager.WakeLock geoFenceWakeLock;

	public final CountDownTimer callTimeoutTimer;

	public UiBridge uiCallback;

	public RequestFacade requestFacade;

	public ContactState docManager;

	public AuthManager authManager;

	public GroupManager groupManager;

	public AudioController audioController;

	public EventHandler eventHandler;

	public MessageManager messageManager;

	public SettingsStore settingsStore;

	public ContactSyncer contactSyncer;

	public CallEventSink callEventSink;

	public VideoCallListener videoCallListener;

	public StatusReporter statusReporter;

	public RosterListener rosterListener;

	public AlertCallback alertCallback;

	public CommandQueue commandQueue;

	public ContactsCallbacks contactsCallbacks;

	public PresenceService.Listener presenceListener;

	public EmergencyCallbacks emergencyCallbacks;

	public ApiCallback apiCallback;

	public CallInfoSource callInfoSource;

	public final String createGroupAction;

	public final String updateGroupAction;

	public final String deleteGroupAction;

	public MediaManager mediaManager;

	public HistoryListener historyListener;

	public UiState uiState;

	public AlertHandler alertHandler;

	public GroupState groupState;

	public ProfileListener profileListener;

	public ProfileManager profileManager;

	public CommandQueue pendingCommandQueue;

	public EventHandler alertEventHandler;

	public FenceListener fenceListener;

	public NetworkEventDispatcher networkEventDispatcher;

	public TrackingListener trackingListener;

	public FeatureAccessor featureAccessor;

	public SessionListener sessionListener;

	public CallStatusListener callStatusListener;

	public ExecutorService executorService;

	public UIController() {
		requestCodeStart = 101;
		requestCodeStop = 102;
		editContactId = null;
		lock2 = null;
		initialized = false;
		context = null;
		connectionMonitor = null;
		sessionManager = null;
		presenceService = null;
		deactivating = false;
		alertRepeatCountdownValue = 0;
		notificationHelper = null;
		pendingGroups = null;
		pendingJson = null;
		cachedArray2 = null;
		registered = false;
		inForeground = false;
		waitTimer = null;
		waitTimerTask = null;
		pendingRequests = new Vector<>();
		pendingResponses = new Vector<>();
		cachedUserName = null;
		active = false;
		paused = false;
		// appActive starts true while the other state flags start false. currentState starts at
		// -1, before any state is set.
		appActive = true;
		activationCompleteFlag = false;
		enabled = false;
		// This string is used as a log or wake-lock tag. It is fixed at construction.
		logTag = "kodiakptt:CDE_AND_JAVA_TIMER_DRIFT_LOCK";
		maxRetries = 0;
		maxTimeout = 1;
		currentState = -1;
		locationTracker = null;
		alertPending = false;
		// The handler is bound to the main looper, so handleMessage runs on the UI thread.
		// Blocking CDE calls are pushed onto their own threads so the looper is not stalled. Any
		// exception thrown while dispatching is caught at the bottom and only printed.
		handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				try {
					Logger2.debug("com.fenmezo.ui.controller.UIController", " handleMessage; msg.what =" + msg.what);

					switch (msg.what) {
					case 1:
						// App init runs on its own thread because it may wait on a latch for the
						// DM broadcast and call initApp, both of which can block.
						Thread appInitThread = new Thread(new Runnable() {
							public void run() {
								Thread.currentThread().setName("APP INIT Thread");
								CdeInterface cdeInterface = (CdeInterface) ServiceRegistry
										.getInstance()
										.getService(ServiceType.ENUM_CDE_INTERFACE);

								// The controller is registered with the CDE interface before
								// initApp, so callbacks raised during init have a receiver.
								cdeInterface.registerController(peekInstance());

								PlayToneManager playToneManager = PlayToneManager
										.getInstance();
								playToneManager.setContext(getContext(UIController.this));

								if (DeviceCapabilities2.usesInCallTone(getContext(UIController.this))) {
									IncallToneController incallTone = IncallToneController.getInstance();
									incallTone.start();
								} else if (FeatureFlags.flagLowerV) {
									playToneManager.loadSound();
								}

								ResultCode ret = ResultCode.ENUM_FAILURE;

								// The initialized flag is set before initApp is called, so a
								// second message 1 takes the else branch even while the first init
								// is still running.
								if (!PttAppState.getInstance().isAppInitialized()) {
									PttAppState.getInstance().setAppInitialized(
											true);

									if (DroidApiManager.getInstance().isSpecialHardware()) {
										if (!GlobalSettings.getInstance().isClientActivated()) {
											try {
												Logger2.debug(
														"com.fenmezo.ui.controller.UIController",
														"DM based - send broadcast");
												CountDownLatch countDownLatch = new CountDownLatch(
														1);
												DroidApiManager
														.getInstance()
														.setLatch(
																countDownLatch);
												getEventDispatcher().sendDmBroadcast();
												// On special hardware that is not yet activated,
												// init waits without a timeout until DroidApiManager
												// counts the latch down after the DM broadcast.
												countDownLatch.await();
											} catch (InterruptedException e) {
												e.printStackTrace();
											}
										} else {
											Logger2.debug(
													"com.fenmezo.ui.controller.UIController",
													"Client is already activated. DM Service is not needed.");
										}
									}

									ret = cdeInterface.initApp();

								} else {
									Logger2.debug("com.fenmezo.ui.controller.UIController", "------------ Bad Call no two app init allowed revicst the code flow-----");
									// A repeated init is treated as success, so the UI gets
									// progress rather than a failure.
									ret = ResultCode.ENUM_SUCCESS;
								}

								if (ret != ResultCode.ENUM_SUCCESS) {
									Logger2.debug("com.fenmezo.ui.controller.UIController", "--- ENUM_STATE_APP_INIT_FAILED ---- ");
									Logger2.trace(Logger2.TRACE_CATEGORY, Logger2.TRACE_MODULE, Logger2.TRACE_LEVEL, "CALLED ENUM_STATE_APP_INIT_FAILED");

									// When the database was deleted, app data is removed before
									// the failure is reported. Errors while deleting are only
									// logged, so the failure callback is still sent.
									if (ret == ResultCode.ENUM_SQLITE_DB_DELETED) {
										try {
											deleteAppData(true);
										} catch (Exception e) {
											Logger2.debug("com.fenmezo.ui.controller.UIController", "deleteAppData:" + e.getMessage());
										}
									}

									uiCallback.onOperationResult(OperationType.ENUM_OPERATION_APP_INIT, ResultCode.ENUM_FAILURE, null);
								} else {
									Logger2.debug("com.fenmezo.ui.controller.UIController", "--- ENUM_STATE_APP_INIT_PROGRESS ---- ");
									Logger2.trace(Logger2.TRACE_CATEGORY, Logger2.TRACE_MODULE, Logger2.TRACE_LEVEL, "CALLED ENUM_STATE_APP_INIT_PROGRESS");
									uiCallback.onAppInitProgress();
								}
							}
						});

						appInitThread.start();

						break;

					case 2:
						Thread appServiceActivateThread = new Thread(
								new Runnable() {
									public void run() {

										Thread.currentThread().setName("APP ACTIVATE Thread");
										Logger2.trace(Logger2.TRACE_CATEGORY, Logger2.TRACE_MODULE, Logger2.TRACE_LEVEL, "CALLED ENUM_STATE_ACTIVATION_IN_PROGRESS");
										Logger2.debug("com.fenmezo.ui.controller.UIController", "--- ENUM_STATE_ACTIVATION_IN_PROGRESS ---- ");
										uiCallback.onActivationProgress();
										ResultCode ret = ResultCode.ENUM_FAILURE;
										CdeInterface cdeInterface = (CdeInterface) ServiceRegistry
												.getInstance()
												.getService(ServiceType.ENUM_CDE_INTERFACE);

										// Only failure is reported from here. Success is left to
										// other callbacks.
										ret = cdeInterface.activate();

										if (ret != ResultCode.ENUM_SUCCESS) {
											Logger2.debug("com.fenmezo.ui.controller.UIController", "---- Activation Failed -----");
											onOperationStatus(
													OperationType.ENUM_OPERATION_APP_SERVICE_ACTIVATE,
													ResultCode.ENUM_FAILURE);
										}
									}
								});

						appServiceActivateThread.start();

						break;

					case 3:
						Logger2.debug("com.fenmezo.ui.controller.UIController", "--- Before APP_START ---");
						// The UI event state is set to 1 on the main thread before startApp begins
						// on its worker thread.
						UIEventStateMachine.getInstance().setState(1);
						Thread appStartThread = new Thread(new Runnable() {
							public void run() {
								Thread.currentThread().setName("APP START");
								CdeInterface cdeInterface = (CdeInterface) ServiceRegistry
										.getInstance()
										.getService(ServiceType.ENUM_CDE_INTERFACE);
								cdeInterface.startApp();
								Logger2.debug("com.fenmezo.ui.controller.UIController", "--- After APP_START ---");

							}
						});

						appStartThread.start();
						Logger2.debug("com.fenmezo.ui.controller.UIController", "---  APP_START thread Started---");

						break;

					case 4:

						Logger2.debug("com.fenmezo.ui.controller.UIController", "--- Before APP_LOGIN ---");

						// The latch is created on the main thread and shared with the login
						// thread. DroidApiManager counts it down once the token data arrives.
						final CountDownLatch countDownLatch = new CountDownLatch(1);

						Thread appLoginThread = new Thread(new Runnable() {
							public void run() {
								Thread.currentThread().setName("APP LOGIN Thread");
								CdeInterface cdeInterface = (CdeInterface) ServiceRegistry
										.getInstance()
										.getService(ServiceType.ENUM_CDE_INTERFACE);

								ResultCode ret = ResultCode.ENUM_FAILURE;

								DroidApiManager apiInstance = DroidApiManager.getInstance();
								// The external token path runs when flagLowerB0 is set, or when
								// flagLowerH0 is set and the login type is command central. The
								// latch is handed to DroidApiManager before the token is read, so
								// a count-down that arrives while the token is still being fetched
								// is not lost.
								if (FeatureFlags.flagLowerB0 || (FeatureFlags.flagLowerH0 && GlobalSettings.getInstance().getLoginType() == LoginType.ENUM_LOGIN_TYPE_COMMAND_CENTRAL)) {

									apiInstance.setLatch(countDownLatch);
									final String tokenString = CCFThirdPartyGenericData.getInstance()
											.getIdmToken();
									final String tokenExpvalue = CCFThirdPartyGenericData.getInstance()
											.getIdmTokenExpValue();

									Logger2.debug("com.fenmezo.ui.controller.UIController", "External IDM TokenString present: " + (tokenString != null && !tokenString.isEmpty()));
									Logger2.debug("com.fenmezo.ui.controller.UIController", "External IDM TokenExpvalue: " + tokenExpvalue);
									// Both values equal to "EMPTY" (any case) means no token will
									// come, so login fails at once instead of waiting on the
									// latch.
									if ((tokenString.equalsIgnoreCase("EMPTY")) && (tokenExpvalue.equalsIgnoreCase("EMPTY"))) {
										Logger2.debug("com.fenmezo.ui.controller.UIController", "---- Access token is EMPTY -----");
										onOperationStatus(OperationType.ENUM_OPERATION_LOGIN_FAILED, ResultCode.ENUM_ACCESS_TOKEN_EMPTY);
										return;
									}
									else if (tokenString.isEmpty()) {
										// case: token is not received yet
										try {
											// An empty token string means the token has not
											// arrived yet. This blocks the login thread, not the
											// main looper, until the latch is counted down. There
											// is no timeout, so the wait lasts until that happens.
											countDownLatch.await();
										} catch (InterruptedException e) {
											e.printStackTrace();
											Logger2.debug("com.fenmezo.ui.controller.UIController", "External IDM  latch await" + e.getMessage());
										}
									}
									else if (tokenExpvalue.isEmpty()) {
										// case: token expiry is not received yet
										try {
											// An empty expiry means the expiry has not arrived
											// yet. The thread waits on the same latch, with no
											// timeout.
											countDownLatch.await();
										} catch (InterruptedException e) {
											e.printStackTrace();
											Logger2.debug("com.fenmezo.ui.controller.UIController", "External IDM  latch await" + e.getMessage());
										}
									}
									// The token and expiry are read again because the values read
									// before the wait may have been empty. Only these fresh values
									// are checked and passed on.
									final String finaltokenString = CCFThirdPartyGenericData.getInstance()
											.getIdmToken();
									final String finaltokenExpvalue = CCFThirdPartyGenericData.getInstance()
											.getIdmTokenExpValue();

									// After any wait, an empty or "EMPTY" token or expiry fails
									// the login with ENUM_ACCESS_TOKEN_EMPTY rather than passing
									// bad values to setTokenInfo.
									if ((finaltokenString.isEmpty()) || (finaltokenString.equalsIgnoreCase("EMPTY")) ||
											(finaltokenExpvalue.isEmpty()) || (finaltokenExpvalue.equalsIgnoreCase("EMPTY"))) {
										Logger2.debug("com.fenmezo.ui.controller.UIController", "---- Access token is null -----");
										onOperationStatus(OperationType.ENUM_OPERATION_LOGIN_FAILED, ResultCode.ENUM_ACCESS_TOKEN_EMPTY);
										return;
									}

									GlobalSettings.getInstance();
									// The network check comes after token validation. A valid
									// token on an unconnected network reports ENUM_NETWORK_ERROR,
									// not a token error.
									if (!GlobalSettings.isCdeConnectedNetwork()) {
										Logger2.debug("com.fenmezo.ui.controller.UIController", "---- isCDEConnectedNetwork : FALSE");
										onOperationStatus(OperationType.ENUM_OPERATION_LOGIN_FAILED, ResultCode.ENUM_NETWORK_ERROR);
										return;
									}

									ResultCode setTokenInfoRet = CdeLifecycleManager.getInstance().setTokenInfo(finaltokenString, finaltokenExpvalue);
									if (setTokenInfoRet == ResultCode.ENUM_SUCCESS) {
										Logger2.debug("com.fenmezo.ui.controller.UIController", "ExternalIDMSupport ==> KN_AuthenticateUser()");
										ret = cdeInterface.authenticateUser();
									} else if (setTokenInfoRet == ResultCode.ENUM_TOKEN_ALREADY_PROCESSED
											&& CdeLifecycleManager.getInstance().getEngineState() == 8) {
										Logger2.debug("com.fenmezo.ui.controller.UIController", "ENUM_TOKEN_ALREADY_PROCESSED and EngineState: " + CdeLifecycleManager.getInstance().getEngineState());
										if (cdeInterface.getDeviceState() == DeviceState.ENUM_DEV_STATE_NOT_ACTIVATED) {
											Logger2.debug("com.fenmezo.ui.controller.UIController", "Device Activation State is: ENUM_DEV_STATE_NOT_ACTIVATED call activationKey");
											String deviceSerialNo = CCFThirdPartyGenericData.getInstance()
													.getDeviceSerialNo();
											// A device that is not activated is sent to key
											// activation with its serial number. The method
											// returns early, so the restart state is not set and
											// no login status is reported.
											UIController.getEventDispatcher().activateKey(deviceSerialNo);
											return;
										}
									}
								} else if (FeatureFlags.flagLowerZ) {
									ret = cdeInterface.authenticateUser();
								} else {
									if (GlobalSettings.networkEnabled) {
										String accessToken = GlobalSettings.getInstance().getAccessToken();
										// An access token that is null or "" skips setTokenInfo
										// and authentication. ret stays ENUM_FAILURE and the login
										// is reported as failed.
										if ((accessToken != null) && !(accessToken.equals(""))) {
											ResultCode retVal = CdeLifecycleManager.getInstance().setTokenInfo(
													GlobalSettings.getInstance().getAccessToken(),
													GlobalSettings.getInstance().accessTokenExpiry);
											if (retVal == ResultCode.ENUM_SUCCESS) {
												// Auto-login is marked only after the token is
												// accepted, so a rejected token never leaves the
												// auto-login state set.
												CdeLifecycleManager.getInstance().setAutoLoginState(true);
												ret = cdeInterface.authenticateUser();
												Logger2.debug("com.fenmezo.ui.controller.UIController", "-- Login Status ----- "
														+ ret.toString());
											}
										}
									} else {
										ret = cdeInterface.login();
									}
								}

								// Verify and log the returned status
								AppRestartStateMachine.getInstance().setState(3);

								try {
									// This is wrapped in try because ret could be null if a CDE
									// call returned null, and toString would then throw.
									Logger2.debug("com.fenmezo.ui.controller.UIController", "---- Login Status ----- " + ret.toString());
								} catch (Exception ex) {
									Logger2.debug("com.fenmezo.ui.controller.UIController", ex.getMessage());
								}

								if (ret != ResultCode.ENUM_SUCCESS) {
									Logger2.debug("com.fenmezo.ui.controller.UIController", "---- Login Failed -----");
									// ENUM_SERV_FEATURE_NOT_SUPPORTED is passed through as is.
									// Every other failure is reduced to ENUM_FAILURE.
									if (ret == ResultCode.ENUM_SERV_FEATURE_NOT_SUPPORTED) {
										onOperationStatus(OperationType.ENUM_OPERATION_LOGIN_FAILED,
												ResultCode.ENUM_SERV_FEATURE_NOT_SUPPORTED);
									} else {
										onOperationStatus(OperationType.ENUM_OPERATION_LOGIN_FAILED,
												ResultCode.ENUM_FAILURE);
									}

								}
							}

						});

						appLoginThread.start();
						Logger2.debug("com.fenmezo.ui.controller.UIController", "---  APP_LOGIN thread Started---");
						break;
					case 6: {
						CdeInterface cdeInterface = (CdeInterface) ServiceRegistry.getInstance().getService(ServiceType.ENUM_CDE_INTERFACE);
						// Shutdown runs directly on the main thread, unlike the other CDE calls
						// here.
						cdeInterface.shutdown(KN_SHUTDOWN_REASON.KN_SHUTDOWN_USER_INITIATED);
						break;
					}

					case 7:
						TaskRunner.execute(new Runnable() {
							public void run() {
								Logger2.debug("com.fenmezo.ui.controller.UIController", "--- ENUM_STATE_ACTIVATION_FAILED ---- ");
								Logger2.trace(Logger2.TRACE_CATEGORY, Logger2.TRACE_MODULE, Logger2.TRACE_LEVEL, "CALLED ENUM_STATE_ACTIVATION_FAILED");
								// The activation listener is notified only in foreground mode and
								// only when a listener is registered.
								if (!DroidApiManager.getInstance().isBackgroundMode()
										&& WebAppBridge.InstanceHolder.getInstance().getActivationListener() != null) {
									WebAppBridge.InstanceHolder.getInstance().getActivationListener()
											.onActivationState(AppStateEvent.ENUM_ACTIVATION_FAILED);
								}
							}
						});
						// The failure result is sent right away on the main thread. The listener
						// notification runs separately through TaskRunner, so the two may arrive
						// in either order.
						uiCallback.onOperationResult(OperationType.ENUM_OPERATION_APP_SERVICE_ACTIVATE, ResultCode.ENUM_FAILURE, null);
						break;

					case 17:
						Logger2.debug("com.fenmezo.ui.controller.UIController", "---  APP_LOGOUT thread Started---");
						Thread appLogoutThread = new Thread(new Runnable() {
							public void run() {
								Thread.currentThread().setName("APP LOGOUT");
								CdeInterface cdeInterface = (CdeInterface) ServiceRegistry
										.getInstance()
										.getService(ServiceType.ENUM_CDE_INTERFACE);
								// The USB connection flag is cleared before logout is requested.
								if (UsbDeviceHelper.getInstance(getContext(UIController.this)).isConnected()) {
									UsbDeviceHelper.getInstance(getContext(UIController.this)).setConnected(
											false);
								}
								ResultCode ret = cdeInterface.logout();
								if (ret != ResultCode.ENUM_SUCCESS) {
									// If logout fails, privacy opt-in is cleared before the stop
									// status is reported.
									if (isPrivacyOptIn(UIController.this)) {
										setPrivacyOptIn(UIController.this, false);
									}

									onOperationStatus(
											OperationType.ENUM_OPERATION_APP_STOP,
											ret);
								}
							}
						});

						appLogoutThread.start();

						break;

					case 18:
						Logger2.debug("com.fenmezo.ui.controller.UIController", "-----APPLICATION EXIT CALLED-----");

						// Exit and background requests are sent as broadcasts. They are skipped
						// when there is no context.
						if (getContext(UIController.this) != null) {
							Intent i = new Intent();
							i.setAction("com.fenmezo.ui.action.app_stop");
							i.putExtra("com.fenmezo.ui.extra.app_stop", true);
							BroadcastHelper.sendBroadcast(getContext(UIController.this),
									i);
						}

						break;

					case 19:
						Logger2.debug("com.fenmezo.ui.controller.UIController", "-----MOVE APPLICATION TO BACKGROUND CALLED-----");
						if (getContext(UIController.this) != null) {
							Intent i = new Intent();
							i.setAction("com.fenmezo.ui.action.app_background");
							BroadcastHelper.sendBroadcast(getContext(UIController.this),
									i);
						}

						break;
					case 12:
						Logger2.debug("com.fenmezo.ui.controller.UIController", "--- Dropping Visual Info Table -----");

						// The visual info table is dropped and cleared only when flagUpperX is
						// set. The engine options are reset on every activation prompt.
						if (FeatureFlags.flagUpperX) {
							ContactUtils.getInstance().dropVisualInfoTable();
							ContactUtils.getInstance().clearVisualInfo();
						}

						Logger2.trace(Logger2.TRACE_CATEGORY, Logger2.TRACE_MODULE, Logger2.TRACE_LEVEL, "CALLED ENUM_STATE_ACTIVATION_PROMPT");
						AppEngOptionMgr.getInstance().reset();
						checkActivationMode2();
						break;
					case 13:
						Logger2.debug("com.fenmezo.ui.controller.UIController", "-----SEND_APP_EVENT ENUM_EVENT_APP_DATA_INIT-----");

						Thread sendAppEvtThread = new Thread(new Runnable() {
							public void run() {
								Logger2.debug("com.fenmezo.ui.controller.UIController", "Thread got scheduled ");

								Thread.currentThread().setName("SEND APP EVENT Thread");
								CdeInterface cdeInterface = (CdeInterface) ServiceRegistry
										.getInstance()
										.getService(ServiceType.ENUM_CDE_INTERFACE);
								cdeInterface.sendAppEvent(AppEventType.ENUM_EVENT_APP_DATA_INIT);
							}
						});
						sendAppEvtThread.start();
						break;
					case 14:
						Logger2.debug("com.fenmezo.ui.controller.UIController", "-----APP_RELOGIN-----");

						Thread appReloginThread = new Thread(new Runnable() {
							public void run() {
								Thread.currentThread().setName("APP RELOGIN Thread");
								CdeInterface cdeInterface = (CdeInterface) ServiceRegistry
										.getInstance()
										.getService(ServiceType.ENUM_CDE_INTERFACE);
								cdeInterface.relogin();
							}
						});
						appReloginThread.start();
						break;
					case 15:
						Logger2.debug("com.fenmezo.ui.controller.UIController", "-----SEND_APP_EVENT ENUM_EVENT_APP_NTWK_WAIT-----");

						Thread sendNetworkWaitEvtThread = new Thread(new Runnable() {
							public void run() {
								Thread.currentThread().setName("SEND NWK WAIT EVENT Thread");
								CdeInterface cdeInterface = (CdeInterface) ServiceRegistry
										.getInstance()
										.getService(ServiceType.ENUM_CDE_INTERFACE);
								cdeInterface.sendAppEvent(AppEventType.ENUM_EVENT_APP_NTWK_WAIT);
							}
						});
						sendNetworkWaitEvtThread.start();
						break;
					case 20:
						Logger2.debug("com.fenmezo.ui.controller.UIController", "-----SEND_APP_EVENT SEND_APP_UI_READY_EVENT-----");

						if (GlobalSettings.getInstance().isXcapActivationEnabled()) {
							SettingsManager.getInstance()
									.setXcapActivationStatus(true);
						}

						Thread sendAppUIReadyEvtThread = new Thread(new Runnable() {
							public void run() {
								Thread.currentThread().setName("SEND APP UI READY EVENT Thread");
								CdeInterface cdeInterface = (CdeInterface) ServiceRegistry
										.getInstance()
										.getService(ServiceType.ENUM_CDE_INTERFACE);
								cdeInterface
										.sendAppEvent(AppEventType.ENUM_EVENT_APP_UI_READY);

								long elapsedTime = System.currentTimeMillis() - GlobalSettings.getInstance().cachedTimeMs;

								Logger2.debug("com.fenmezo.ui.controller.UIController", "------Time take to Login after Mobile API Intent received is ------" + elapsedTime);

								if (PttAppState.getInstance().isPbxCallEnabled()) {
									// The mobile API queue is processed only if the UI became
									// ready within 10000 ms of the cached intent time. For
									// example, 12000 ms after the intent, the queue is skipped.
									if (elapsedTime < 10000)
										processMobileApiQueue();
								}
							}
						});

						sendAppUIReadyEvtThread.start();

						// Docs are fetched only when flagLowerJ is set and flagLowerN is not.
						// Content and DR docs are loaded only when there is at least one meta doc.
						if (FeatureFlags.flagLowerJ && !FeatureFlags.flagLowerN) {
							Thread fetchDocsThread = new Thread(new Runnable() {
								public void run() {

									Thread.currentThread().setName("parsing docs Thread");

									try {
										CbLiteInterface cbLiteInterface = (CbLiteInterface)
												ServiceRegistry.getInstance().getService(ServiceType.ENUM_CBLITE_INTERFACE);
										JSONArray AllMetaPTXDocs = null;
										JSONArray AllDRDocs = null;
										JSONArray AllContentPTXDocs = null;

										String metaDocs = cbLiteInterface.getAllMetaPtxDocs(null);
										if (metaDocs != null) {
											AllMetaPTXDocs = new JSONArray(metaDocs);
											Logger2.debug("com.fenmezo.ui.controller.UIController", "---------AllMetaPTXDocs length --------:"
													+ AllMetaPTXDocs.length());
										}

										if (AllMetaPTXDocs != null && AllMetaPTXDocs.length() > 0) {

											String contentDocs = cbLiteInterface.getAllContentPtxDocs(null);
											String drDocs = cbLiteInterface.getAllDrDocs(null);

											if (contentDocs != null) {
												AllContentPTXDocs = new JSONArray(contentDocs);
												Logger2.debug("com.fenmezo.ui.controller.UIController", "---------AllContentPTXDocs length-------:"
														+ AllContentPTXDocs.length());
											}

											if (drDocs != null) {
												AllDRDocs = new JSONArray(drDocs);
												Logger2.debug("com.fenmezo.ui.controller.UIController", "---------AllDRDocs length -------:"
														+ AllDRDocs.length() + AllDRDocs.toString());
											}
										}

										if ((AllMetaPTXDocs != null) && (AllMetaPTXDocs.length() > 0)) {
											docManager.processMetaDocs(AllMetaPTXDocs);
										}

										if ((AllContentPTXDocs != null) && AllContentPTXDocs.length() > 0) {
											docManager.processContentDocs(AllContentPTXDocs);
										}

										if ((AllDRDocs != null) && AllDRDocs.length() > 0) {
											docManager.processDrDocs(AllDRDocs);
										}
									} catch (Exception e) {
										Logger2.debug("com.fenmezo.ui.controller.UIController", "exception while parsing docs");
									}
								}
							});
							fetchDocsThread.start();

							// Enabled is set right after the doc thread starts, not when it
							// finishes.
							UIController.setEnabled(UIController.this, true);
						}

						break;
					case 21:

						Logger2.debug("com.fenmezo.ui.controller.UIController", "--- Before USER_LOGIN ---");

						Thread userLoginThread = new Thread(new Runnable() {
							public void run() {
								Thread.currentThread().setName("USER_LOGIN Thread");
								// The user-login flag is set before userLogin is called, so it
								// stays set even if the login fails.
								GlobalSettings.getInstance().setUserLogin(true);

								CdeInterface cdeInterface = (CdeInterface) ServiceRegistry
										.getInstance()
										.getService(ServiceType.ENUM_CDE_INTERFACE);

								ResultCode ret = ResultCode.ENUM_FAILURE;
								ret = cdeInterface.userLogin();

								Logger2.debug("com.fenmezo.ui.controller.UIController", "---- User Login Status ----- " + ret.toString());

								if (ret != ResultCode.ENUM_SUCCESS) {
									Logger2.debug("com.fenmezo.ui.controller.UIController", "----User Login Failed -----");
									onOperationStatus(
											OperationType.ENUM_OPERATION_LOGIN_FAILED,
											ResultCode.ENUM_FAILURE);
								}
							}
						});

						userLoginThread.start();
						Logger2.debug("com.fenmezo.ui.controller.UIController", "---  USER_LOGIN thread Started---");
						break;

					case 22:

						Logger2.debug("com.fenmezo.ui.controller.UIController", "--- EXPLICIT_LOGIN ---");

						Thread explicitLoginThread = new Thread(new Runnable() {
							public void run() {
								Thread.currentThread().setName("EXPLICIT_LOGIN");
								CdeInterface cdeInterface = (CdeInterface) ServiceRegistry
										.getInstance()
										.getService(ServiceType.ENUM_CDE_INTERFACE);

								cdeInterface.loginWithType(
										KN_DEV_LOGIN_TYPE.KN_DEV_LOGIN_EXPLICIT,
										true);

							}
						});

						explicitLoginThread.start();
						Logger2.debug("com.fenmezo.ui.controller.UIController", "---  APP_START thread Started---");
						break;

					case 23:

						Logger2.debug("com.fenmezo.ui.controller.UIController", "---OIDCisActivityRestarted ---" + GlobalSettings.analyticsOn);

						// Login proceeds when analyticsOn is false or cfsPending is set. Otherwise
						// this single restart is ignored, and analyticsOn is cleared so the next
						// message 23 logs in.
						if (!GlobalSettings.analyticsOn || GlobalSettings.cfsPending) {
							Logger2.debug("com.fenmezo.ui.controller.UIController", "--- KN_USER_LOGIN ---");

							Thread knUserLoginThread = new Thread(new Runnable() {
								public void run() {
									Thread.currentThread().setName("KN_USER_LOGIN");
									CdeInterface cdeInterface = (CdeInterface) ServiceRegistry
											.getInstance()
											.getService(ServiceType.ENUM_CDE_INTERFACE);

									ResultCode ret = cdeInterface.knUserLogin();

									if (ret == ResultCode.ENUM_SERV_FEATURE_NOT_SUPPORTED) {
										onOperationStatus(
												OperationType.ENUM_OPERATION_LOGIN_FAILED,
												ResultCode.ENUM_SERV_FEATURE_NOT_SUPPORTED);
									}
								}
							});

							knUserLoginThread.start();
							// cfsPending is cleared as soon as the thread starts, so a pending
							// flag causes only one extra login.
							GlobalSettings.cfsPending = false;
						} else {
							GlobalSettings.analyticsOn = false;
							Logger2.debug("com.fenmezo.ui.controller.UIController", "---OIDCisActivityRestarted true, Ignoring KnLogin()---");
						}
						break;

					default:
						break;
					}
				}
				catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		};
		// This is a one-shot 500 ms timer. On finish it brings the camera view to the foreground,
		// but only if one exists.
		alertRepeatCountdown = new CountDownTimer(500L, 500L) {

			@Override
			public void onFinish() {
				Logger2.debug("com.fenmezo.ui.controller.UIController", "--------- onFinish bringAppToFBTimer ---------");
				if (WebAppBridge.InstanceHolder.getInstance().getCameraView() != null) {
					WebAppBridge.InstanceHolder.getInstance().getCameraView().bringToForeground(0);
				}
			}

			@Override
			public void onTick(final long millisUntilFinished) {
				Logger2.debug("com.fenmezo.ui.controller.UIController", "--------- onTick --------" + millisUntilFinished);
			}
		};
		handler2 = new Handler(Looper.getMainLooper());
		// The missed-alert tone is played from a runnable so it can be posted to handler2 on the
		// main looper. Errors from playback are only printed.
		callbackTask = new Runnable() {
			public void run() {
				try {
					Logger2.debug("com.fenmezo.ui.controller.UIController", "---- Play MCA ------");
					playMissedAlertTone2();
				}
				catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		};
		alertListener = new AlertService.AlertObserver() {

			@Override
			public synchronized void onAlertReceived(AlertType eAlertType) {
				try {

					if (((eAlertType == AlertType.ENUM_ALERT_TYPE_EMERGENCY)
							|| (eAlertType == AlertType.ENUM_INSTANT_PERSONAL_ALERT)
							|| (eAlertType == AlertType.ENUM_CALL_ALERT_TYPE_MISSED)
							|| (eAlertType == AlertType.ENUM_MISSED_CALL_ALERT)
							|| (AlertType.ENUM_ALERT_TYPE_SM == eAlertType)
							|| (eAlertType == AlertType.ENUM_CALL_ALERT_TYPE_MCVIDEO))) {
						Logger2.debug("com.fenmezo.ui.controller.UIController", "---mAlertObserver ----- ");
						showAlertOverLockScreen();
					}
				} catch (Exception e) {
					Logger2.error("com.fenmezo.ui.controller.UIController",
							"mAlertObserver receivedAlert Exception thrown :: "
									+ e.getMessage());
					e.printStackTrace();
				}
			}
		};
		alertRepeatTimer = null;
		waitTask = null;
		powerManager = null;
		partialWakeLock = null;
		cpuWakeLock = null;
		screenWakeLock = null;
		geoFenceWakeLock = null;
		// This timer runs for 20 s with ticks every 10 s. Only onFinish acts, sending
		// ENUM_EVENT_APP_DATA_INIT on a new thread so the main thread does not block.
		callTimeoutTimer = new CountDownTimer(20000L, 10000L) {

			@Override
			public void onFinish() {
				Logger2.debug("com.fenmezo.ui.controller.UIController", "--------- onFinish ---------");
				new Thread(new Runnable() {
					public void run() {
						Logger2.debug("com.fenmezo.ui.controller.UIController", "-----------Thread got scheduled ENUM_EVENT_APP_DATA_INIT ");
						Thread.currentThread().setName("sendAppEvent Thread");
						CdeInterface cdeInterface = (CdeInterface) ServiceRegistry
								.getInstance()
								.getService(ServiceType.ENUM_CDE_INTERFACE);
						cdeInterface.sendAppEvent(AppEventType.ENUM_EVENT_APP_DATA_INIT);
					}
				}).start();
			}

			@Override
			public void onTick(final long millisUntilFinished) {
				Logger2.debug("com.fenmezo.ui.controller.UIController", "--------- onTick --------" + millisUntilFinished);
			}

		};
		uiCallback = null;
		requestFacade = null;
		docManager = null;
		authManager = null;
		groupManager = null;
		audioController = null;
		eventHandler = null;
		messageManager = null;
		settingsStore = null;
		contactSyncer = null;
		callEventSink = null;
		videoCallListener = null;
		statusReporter = null;
		rosterListener = null;
		alertCallback = null;
		commandQueue = null;
		contactsCallbacks = null;
		presenceListener = null;
		emergencyCallbacks = null;
		apiCallback = null;
		callInfoSource = null;
		createGroupAction = "createGroup";
		updateGroupAction = "updateGroup";
		deleteGroupAction = "deleteGroup";
		mediaManager = null;
		historyListener = null;
		uiState = null;
		alertHandler = null;
		groupState = null;
		profileListener = null;
		profileManager = null;
		pendingCommandQueue = null;
		alertEventHandler = null;
		fenceListener = null;
		networkEventDispatcher = null;
		trackingListener = null;
		featureAccessor = null;
		sessionListener = null;
		callStatusListener = null;
		// A single-thread executor runs the tasks given to it one at a time, in the order they are
		// submitted.
		executorService = Executors.newSingleThreadExecutor();
	}
}
