package obfuscated;

import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.PowerManager;

import com.google.common.net.InternetDomainName;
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
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import com.kn.jni.KN_CALL_TYPE;
import com.kn.jni.KN_CallDetail;
import com.kn.jni.KN_END_CALL_REASON_E;
import com.kn.jni.KN_RingingInfo;
import com.kn.jni.KN_SUB_PRIVACY_OPT_STAUS;
import com.fenmezo.jni.JNIBridge;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONException;
import android.media.AudioManager;
import com.kn.jni.KN_CallSupplInfo;
import com.kn.jni.KN_SUPPL_SERV_CALL_TYPE;
import android.app.PendingIntent;
import com.kn.jni.KN_MCVDEO_PRIV_ANSWER_MODE;
import com.kn.jni.KN_USER_CHECK_TYPE;
import com.kn.jni.KN_UserCheckInfo;
import com.fenmezo.ui.receivers.AlertRepeateReceiver;
import java.util.Set;
import com.kn.jni.KN_ERROR;
import com.fenmezo.ui.receivers.AwsDmReceiver;
import android.content.ComponentName;
import java.io.File;
import java.lang.reflect.InvocationTargetException;
import android.content.SharedPreferences;
import android.telecom.TelecomManager;
import com.kn.jni.KN_GENERIC_API_ID;
import com.kn.jni.KN_SERVER_RESPONSE_CODE;
import com.kn.jni.KN_VIDEO_TRANSMISSION_STATUS;
import com.kn.jni.KN_VIDEO_TRANSMISSION_STATUS_REASON;
import java.util.Iterator;
import android.annotation.SuppressLint;
import android.app.Activity;
import com.kn.jni.KN_CALL_COMMENCEMNT_MODE;
import com.fenmezo.mandownloneworker.ManDownDetectionService;
import android.app.AlarmManager;
import android.os.Bundle;
import android.os.SystemClock;
import com.fenmezo.ble.BleServiceManager;
import com.fenmezo.ble.BluetoothLeService;
import com.fenmezo.mandownloneworker.LoneWorkerHandler;
import com.fenmezo.ui.receivers.AppRestartAlarmReceivcer;
import com.fenmezo.ui.receivers.LedDisplayReceivers;
import java.util.concurrent.ConcurrentHashMap;
import com.kn.jni.CdeApi;
import com.kn.jni.KN_APP_STATE;
import java.net.MalformedURLException;
import java.net.URL;
import com.kn.jni.KN_EMERGENCY_ALERT_TYPE;
import com.kn.jni.KN_CLIENT_MODE_UPDATE;
import com.kn.jni.KN_OPERATION_TYPE;
import java.util.concurrent.LinkedBlockingQueue;
import com.kn.jni.SWIGTYPE_p__KN_ERROR;
import android.webkit.MimeTypeMap;

/**
 * Receives engine callbacks through ControllerCallbacks and forwards them to the UI listeners held
 * in the public fields. Those fields are assigned from outside, so each one must be set before the
 * callbacks that use it fire.
 */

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

        /**
         * The task itself never reads or writes this field.
         */
        public JSONArray data = null;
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

    /**
     * This is static, so it keeps its value when the controller is created again within the same
     * process.
     */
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
    /**
     * waitTimer and waitTask are always cancelled and nulled together, both before a new wait is
     * scheduled and when the connection is lost, so at most one WaitTask can be pending.
     */
	public Timer waitTimer;

	public TimerTask waitTimerTask;
    /**
     * Declared final, so the Vector reference is fixed, but its contents can still change.
     */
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
    /**
     * The timer for alert repeats; each expiry runs AlertRepeatTask.
     */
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


    private static final String TAG = "com.fenmezo.ui.controller.UIController";

    public boolean privacyOptIn;

    public ExecutorService executor;

    public ListenerMarker alertSender;

    public RegistrationListener alertTone;

    public PresenceController audioHelper;

    public DialogController activationHelper;

    public AlertController callManager;

    public SessionManager contactLocationHandler;

    public GeoFenceListener contactDb;

    public StateSyncHandler stateSyncHandler;

    public boolean active2;

    public DiscreteHandler cdeSettings;

    public EventHandler alertManager;

    public UadConfigHandler alertManager2;
    public TokenSessionHandler accessTokenListener;

    public UiEventHandler alarmController;
    public AppConfig alertHelper;
    public AuthManager authManager2;

    public String appId;

    public Marker2 activeCall;

    public UiStateHolder callSettings;
    public CallSessionListener callSessionListener;

    public NetworkCallback alertController;
    public Object editLock;
    public boolean alertRepeating;
    public JSONArray pendingArray;
    public Timer timer;

    // Lazily creates the shared controller on first use.
    public static UIController getInstance() {
        // There is no synchronization, so two threads calling this at the same time could each
        // create a controller.
        if (instance == null) {
            instance = new UIController();
        }
        return instance;
    }

    /**
     * Unlike getInstance, this never creates the controller and returns null before first use.
     */
    public static UIController peekInstance() {
        return instance;
    }

    public static String getSilentMode() {
        return silentMode;
    }

    @Override
    public void showOptPrivacyCB2(final int optStatus) {
        try {
            Logger2.log(TAG, "---Entering showOptPrivacyCB()---" + optStatus);
            // The work runs on a new thread, so the catch below only covers starting it; failures
            // inside the thread are not caught here.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // A stored opt status of 1 wins: only an incoming status of 1 is applied, and
                    // anything else is logged and dropped.
                    if (AppSettings.getInstance().getPrivacyOptStatus() == 1) {
                        if (optStatus == 1) {
                            setPrivacyOptStatus2(KN_SUB_PRIVACY_OPT_STAUS.KN_SUB_PRIVACY_STS_OPT_IN.swigValue());
                        } else {
                            Logger2.log(UIController.TAG, "---setPrivacyOptStatus() not calling as Opt status recvd is false---");
                        }
                    } else if (CapabilityFlags.LED_DEVICE && !Build.MODEL.contains("toronto_sd7") || !DeviceUtils.isDeviceCapable()) {
                        Logger2.log(UIController.TAG, "---setPrivacyOptStatus() forcing to optin for led devices");
                        uiCallback.applyPrivacyOption(0);
                    } else {
                        // resetState runs before the option is applied, and only when the incoming
                        // status is 1.
                        if (optStatus == 1) {
                            resetState();
                        }
                        uiCallback.applyPrivacyOption(optStatus);
                    }
                }
            }, "Thread-showOptPrivacyCB").start();
            Logger2.log(TAG, "---Exiting showOptPrivacyCB()---");
        } catch (Exception e) {
            Logger2.log(TAG, "---Exception in showOptPrivacyCB()---" + e.getMessage());
        }
    }

    public TokenSessionHandler getCallController() {
        return accessTokenListener;
    }

    public void setCallState(AlertController cc) {
        callManager = cc;
    }

    public void saveManualLogout(boolean bLogout) {
        if (context != null) {
            // Both flags go to the same preferences file; MANUAL_LOGIN is always set true whatever
            // bLogout is. With a null context nothing is saved.
            PreferencesHelper.getPreferences(context, context.getPackageName() + "_preferences_new").edit().putBoolean("MANUAL_LOGOUT", bLogout).apply();
            PreferencesHelper.getPreferences(context, context.getPackageName() + "_preferences_new").edit().putBoolean("MANUAL_LOGIN", true).apply();
        }
    }

    @Override
    public void onTGSListOperationSuccess(JSONObject obj) {
        try {
            Logger2.trace(Logger2.MODULE_CDE, Logger2.SUBMODULE_CDE, Logger2.LEVEL_INFO, "TGSc Success Callback");
            // For a null result the listener still gets called, with no item and a null object.
            if (obj != null) {
                cdeSettings.onTgListChanged(findItemByName(obj.getString("opType")), obj);
            } else {
                cdeSettings.onTgListChanged(null, obj);
            }
        } catch (Exception e) {
            Logger2.log(TAG, "-------- OnTGSListOperationSuccess ---" + e.getMessage());
        }

    }

    public final void handleSelfNameBlockStatus() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Thread.currentThread().setName("setSelfNameBlockingStatus Thread");
                // The service lookup and block check run off the calling thread before the result
                // is passed to uiCallback.
                boolean selfNameBlocked = ((CdeInterface) ServiceLocator2.getRegistry().getService(ServiceType.ENUM_CDE_INTERFACE)).isSelfNameBlocked();
                Logger2.log(UIController.TAG, "------block status-----" + selfNameBlocked);
                uiCallback.setSelfNameBlocked(selfNameBlocked);
            }
        }).start();
    }

    public void setUiState(UiStateHolder state) {
        callSettings = state;
    }

    public void traverseTabScreen(int selectedTab) {
        try {
            ((CdeInterface) ServiceLocator2.getRegistry().getService(ServiceType.ENUM_CDE_INTERFACE)).traverseTab(selectedTab);
        } catch (Exception e) {
            Logger2.log(TAG, "--------tabScreenTraversal---" + e.getMessage());
        }
    }

    public SubscriptionType refreshCallInfo() {
        // The subscription type is pushed to uiCallback before being returned, so the UI is
        // current when the caller sees it.
        SubscriptionType currentSub = CdeEngine.getInstance().getSubscriptionType();
        uiCallback.setSubscriptionType(currentSub.getSubscriptionValue());
        return currentSub;
    }

    @Override
    public void onShutDownComplete() {
        // Nothing is torn down unless a shutdown was requested; the JNI objects are reset before
        // the platform shuts down and the UI resets last.
        if (FeatureFlags.shutdownPending) {
            try {
                JNIBridge.resetJNIBridgeObjects();
                CapabilityFlags.getInstance().shutdownPlatform();
                uiCallback.resetUi();
            } catch (Exception e) {
                Logger2.log(TAG, "onShutDownCompleteCB Exception: " + e.getMessage());
            }
        }
    }

    public UiEventHandler getRosterManager() {
        return alarmController;
    }

    public void setScreenHelper(EventListener he) {
        audioController = he;
    }

    public void setMapConfig(JSONArray para) {
        Logger2.log(TAG, "setMapConfigInfo");
        mapConfig = para;
    }

    @Override
    public void onCallRinging(final long calId, KN_RingingInfo ringingInfo) {

        try {
            String callee = ringingInfo.getDisplayName();
            String caller = ringingInfo.getCallOriginator();
            KN_CALL_TYPE callType = ringingInfo.getCalltype();
            short mode = ringingInfo.getIsFullDuplexCall();
            // The call id is stored before any other handling, so it is set even if a later step
            // throws.
            AlarmScheduler.getInstance().setActiveCallId(calId);
            // Call types not listed below stay ENUM_INVALID_CALL_TYPE and are still handed on.
            CallType type = CallType.ENUM_INVALID_CALL_TYPE;
            if (callType == KN_CALL_TYPE.KN_ADHOC_GROUP_CALL) {
                type = CallType.ENUM_ADHOC_GROUP_CALL;
            } else if (callType == KN_CALL_TYPE.KN_ONE_TO_ONE_PRIVATE_CALL) {
                type = CallType.ENUM_ONE_TO_ONE_PRIVATE_CALL;
            } else if (callType == KN_CALL_TYPE.KN_PRE_ARRANGED_GROUP_CALL) {
                type = CallType.ENUM_PRE_ARRANGED_GROUP_CALL;
            } else if (callType == KN_CALL_TYPE.KN_BROADCAST_GROUP_CALL) {
                type = CallType.ENUM_BROADCAST_GROUP_CALL;
            }
            CapabilityFlags.getInstance().reset();

            // The overlay flag is refreshed on every ringing call, since the user can grant or
            // revoke the permission between calls.
            FeatureFlags.overlayPermissionDenied = !Settings.canDrawOverlays(AppRuntime.getContext());
            if (FeatureFlags.overlayPermissionDenied) {
                // Without overlay permission, a live camera preview is stopped when a video call
                // is active or blast tone is supported.
                if ((PttAppState.getInstance().isVideoCallActive() || AppSettings.blastToneSupported)) {
                    if (AnalyticsHubHolder.Companion.getInstance().getCameraView() != null) {
                        AnalyticsHubHolder.Companion.getInstance().getCameraView().stopPreview();
                    }
                }
            }
            if (!FeatureFlags.shutdownPending) {
                AppCleaner.getInstance().dismissPendingCall();
            }
            // With the service not running and the init tracker in state 2 or 5, the ringing call
            // takes the handlePocCall2 path before the incomingCallAllowed flag is even checked.
            if (!AppRuntime.getInstance().isServiceRunning() &&
                    (AppInitTracker.getInstance().getState() == 2 ||
                            AppInitTracker.getInstance().getState() == 5)) {
                handlePocCall2(callee, caller, "", calId, type, "", null, true, mode);
            } else if (FeatureFlags.incomingCallAllowed) {
                handleIncomingCall(callee, caller, "", calId, type, "", null, true, mode);
            } else {
                Logger2.log(TAG, "-----INCOMING NOT OK,GSM UP or User Not Logged In----");
                int currentSt = AppInitTracker.getInstance().getState();
                if (currentSt != 2) {
                    Logger2.log(TAG, "------ State is not logged in; state =  " + currentSt + " ----");
                }
                // endCall runs on its own thread so this callback returns without waiting on the
                // calls interface; a missing interface means the call is not ended at all.
                new Thread() {
                    @Override
                    public void run() {
                        Thread.currentThread().setName("endCall Thread");
                        CallsInterface cdeObject = (CallsInterface) ServiceLocator2.getRegistry().getService(ServiceType.ENUM_CALLS_INTERFACE);
                        if (cdeObject != null) {
                            KN_CallDetail callDetail = new KN_CallDetail();
                            callDetail.setCall_id(calId);
                            callDetail.setEndCallReason(KN_END_CALL_REASON_E.KN_END_CALL_REASON_NORMAL);
                            callDetail.setReleaseCall((short) 0);
                            cdeObject.endCall(callDetail);
                        }
                    }
                }.start();
            }
        } catch (Exception e) {
            Logger2.log(TAG, "Exception in onCallRinging !!!!" + e.getMessage());
        }
    }

    public void setTgscModeFailure() {
        try {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Logger2.log(UIController.TAG, "-- setTGScModeFailure() ---");
                    Thread.currentThread().setName("setTGScModeFailure Thread");
                    try {
                        // The failure is reported with type TGSC_MODE on its own thread;
                        // exceptions there are printed, not passed to the caller.
                        onTGSCListOperationFailure("TGSC_MODE");
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                }
            }).start();
        } catch (Exception e) {
            Logger2.log(TAG, "-------- setTGScModeFailure() ---" + e.getMessage());
        }
    }

    public void setAlertHandler(AlertHandler ah) {
        alertHandler = ah;
    }

    public void forwardObject(JSONObject object) {
        DeviceProfile.getInstance().update(object);
    }

    public void acquireWakeLock2() {
        try {
            Logger2.trace(Logger2.MODULE_SYSTEM, Logger2.SUBMODULE_SYSTEM, Logger2.LEVEL_DEBUG, "Called Android M acquireAndoidMwakelock()");
            // This throws if context is null, and the catch only logs it, so no lock is taken.
            powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            // The wake lock is made once and reused; the isHeld check below keeps a second acquire
            // from stacking on it.
            if (cpuWakeLock == null) {
                // Level 1 is PowerManager.PARTIAL_WAKE_LOCK, which keeps the CPU on while the
                // screen may turn off.
                cpuWakeLock = powerManager.newWakeLock(1, "talkapp:" + "Andoid M wakelock");
            }
            Logger2.trace(Logger2.MODULE_SYSTEM, Logger2.SUBMODULE_SYSTEM, Logger2.LEVEL_VERBOSE, "Wake Lock Status Before acquiring = " + cpuWakeLock.isHeld());
            if (!cpuWakeLock.isHeld()) {
                cpuWakeLock.acquire();
                Logger2.log(TAG, "WAKE_LOCK_TAG " + "talkapp:" + "Andoid_M wakelock" + ": ACQUIRED Wakelock held state: " + cpuWakeLock.isHeld());
            }
            Logger2.trace(Logger2.MODULE_SYSTEM, Logger2.SUBMODULE_SYSTEM, Logger2.LEVEL_VERBOSE, "returned acquireAndoidMwakelock() with status = " + cpuWakeLock.isHeld());
        } catch (Exception e) {
            Logger2.log(TAG, "Exception in Android M acquiring wake lock" + e.toString());
        }

    }

    @Override
    public void onTGSCListOperationFailure(String operationType) {
        try {
            JSONObject failureResult = new JSONObject();
            try {
                failureResult.put("opStatus", "FAILURE");
                failureResult.put("opType", operationType);
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
            Logger2.trace(Logger2.MODULE_CDE, Logger2.SUBMODULE_CDE, Logger2.LEVEL_INFO, "TGSc Operation Failure Callback");
            // The failure object always has opStatus FAILURE and the given opType; if a put fails
            // it is sent with whatever fields were set.
            cdeSettings.onTgListOperationFailed(findItemByName(operationType), failureResult);
        } catch (Exception e) {
            Logger2.log(TAG, "------------onTGSCListOperationFailure------- " + e.getMessage());
        }
    }

    public SessionManager getSessionManager() {
        return contactLocationHandler;
    }

    public void onDrxChanged(boolean status) {
        try {
            Logger2.trace(Logger2.MODULE_CDE, Logger2.SUBMODULE_CDE, Logger2.LEVEL_INFO, "ChangeDRX Callback ");
            Logger2.log(TAG, "....drxChangeCallBack():received API call back....." + status);
            uiCallback.setDrxMode(status);
            // On a false status the stored DRX setting is flipped, not set to a fixed value.
            if (!status) {
                boolean isDiscrete = BluetoothManager2.getInstance().isDrxEnabledSetting();
                BluetoothManager2.getInstance().setDrxEnabledSetting(!isDiscrete);
            }
        } catch (Exception e) {
            Logger2.log(TAG, "--------drxChangeCallBack---" + e.getMessage());
        }
    }

    public void showTutorialScreen2(String url) {
        try {
            if (context != null) {
                Logger2.log(TAG, "Tutorial URL is " + url);
                if (url != null) {
                    String mimeType = getMimeType(url);
                    Logger2.log(TAG, "Tutorial URL mime Type " + mimeType);
                    Intent intent = new Intent("android.intent.action.VIEW");
                    // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK, which startActivity needs when
                    // called from a context that is not an Activity.
                    intent.addFlags(268435456);
                    // A type is set on the intent only for PDFs; other URLs are resolved by the
                    // URI alone.
                    if (mimeType == null || !mimeType.equals("application/pdf")) {
                        intent.setData(Uri.parse(url));
                    } else {
                        intent.setDataAndType(Uri.parse(url), mimeType);
                    }
                    context.startActivity(intent);
                    return;
                }
                Logger2.log(TAG, "Tutorial URL is NULL");
            }
        } catch (Exception e) {
            Logger2.log(TAG, "Error in showTutorialScreen(): " + e.getMessage());
            UiThreadRunner.post(new Runnable() {
                @Override
                public void run() {
                    Logger2.trace(Logger2.MODULE_SYSTEM, Logger2.SUBMODULE_SYSTEM, Logger2.LEVEL_INFO, "CALLED acquireFloor");
                    uiCallback.acquireFloor();
                }
            });
        }
    }

    @Override
    public void onContactDbUpdate(JSONArray object) {
        JSONArray currarray = new JSONArray();
        Logger2.log(TAG, "------------Entering OnContactDbUpdate----------");
        // When a contact refresh is required, contacts are synced before this update is handled.
        boolean contactRefresh = FeatureFlags.contactRefreshRequired;
        if (contactRefresh) {
            if (!contactRefresh) {
                Logger2.log(TAG, "------------Exiting OnContactDbUpdate----------");
                return;
            }
            AppSettings.getInstance().syncContacts();
        }
        try {
            Logger2.log(TAG, "discreteListenDisabledtrigger " + AppSettings.networkWatcherEnabled);
            // Only the first entry is checked against the discrete number; an empty array skips
            // the check.
            if (object.length() > 0) {
                Logger2.log(TAG, "teluri " + object.getJSONObject(0).getString("teluri"));
                if (AppSettings.networkWatcherEnabled && object.getJSONObject(0).getString("teluri").contains(BluetoothManager2.getInstance().getDiscreteMdn())) {
                    Logger2.log(TAG, "isdesrtlsnenabled" + object.getJSONObject(0).getInt("isdesrtlsnenabled"));
                    // A value of 0 clears the discrete number to "0", and the watcher flag is then
                    // turned off either way, so the check runs once.
                    if (object.getJSONObject(0).getInt("isdesrtlsnenabled") == 0) {
                        BluetoothManager2.getInstance().setDiscreteMdn("0");
                    }
                    AppSettings.networkWatcherEnabled = false;
                }
            }
        } catch (JSONException e) {
            Logger2.log(TAG, "Exception in OnContactDbUpdate" + e.getMessage());
            e.printStackTrace();
        }
        // The listener is told about the update even when reading the JSON above failed.
        contactDb.onUpdateContactDeltaSuccess(object);
        currarray.put(object);
        Logger2.log(TAG, "ContactMgrCB.updateContactDeltaSuccessCB = " + JsonUtils.toJson(currarray));
        Logger2.log(TAG, "------------Exiting OnContactDbUpdate----------");
    }

    public ListenerMarker getClientState() {
        return alertSender;
    }

    /**
     * A new list of all nine TGSC operation kinds is built on each call, so callers can change it
     * freely.
     */
    public final List<TalkGroup> getTgscOperations() {
        List<TalkGroup> failureFeature = new ArrayList<>();
        failureFeature.add(TalkGroup.TGSC_ADD);
        failureFeature.add(TalkGroup.TGSC_CREATE);
        failureFeature.add(TalkGroup.TGSC_DELETE);
        failureFeature.add(TalkGroup.TGSC_FAILURE);
        failureFeature.add(TalkGroup.TGSC_REMOVE);
        failureFeature.add(TalkGroup.TGSC_SUCCESS);
        failureFeature.add(TalkGroup.TGSC_TGSC_INFO);
        failureFeature.add(TalkGroup.TGSC_TGSC_MODE);
        failureFeature.add(TalkGroup.TGSC_UPDATE);
        return failureFeature;
    }

    @Override
    public void syncDefaultState() {
        stateSyncHandler.notifyEmpty();
    }

    public void refreshDrxState() {
        boolean isDiscrete = DeviceUtils.isDiscreteEnabled();
        uiCallback.applyDrxMode(isDiscrete);
    }

    public void setConfig(AppConfig dh) {
        alertHelper = dh;
    }

    public AuthManager getAuthManager() {
        return authManager2;
    }

    @Override
    public void onSetConfigIPATimer(int ipaDismissalTimeout) {
        Logger2.log(TAG, "------------- Entering onSetConfigIPATimer ------------");
        // Timeouts outside 1..60 fall back to 1; otherwise the value is (timeout + 20) / 20 in
        // integer math, so 1..19 gives 1, 20..39 gives 2, 40..59 gives 3 and 60 gives 4.
        if (ipaDismissalTimeout <= 0 || ipaDismissalTimeout > 60) {
            AppSettings.loggingLevelCache = 1;
        } else {
            AppSettings.loggingLevelCache = ((ipaDismissalTimeout + 20) / 20);
        }
        // The raw timeout is passed on unchanged, even when it was out of range for the cached
        // value above.
        contactSyncer.setIpaDismissalTimer(ipaDismissalTimeout);
        Logger2.log(TAG, "------------Exiting onSetConfigIPATimer------------" + ipaDismissalTimeout + " " + AppSettings.loggingLevelCache);
    }

    public Marker2 getMediaController() {
        return activeCall;
    }

    public void setStatusReporter(DialogController dh) {
        activationHelper = dh;
    }
	public CallEventListener2 callListener;
	public VideoCallListener callListener2;
    public Timer alertTimer;
	public int retryCount2;
	public GroupListListener groupListener;
	public CallStateListener alertHandler2;
	public AlertDispatcher alertDispatcher;

	/**
	 * Takes presence from the CDE interface when it is available; otherwise the cached value is
	 * kept. When the restart state is 50 and the login name is empty, offline is shown in place of
	 * the cached presence. uiCallback must be set.
	 */
	public final void updatePresence(){
		Logger.debug("com.fenmezo.ui.controller.UIController", "---------------------- updateSelfPresence() --------------"+ AppSettings.selfPresence);
		CdeInterface cdeInterface = (CdeInterface) ServiceLocator2.getInstance().getService(ServiceType.ENUM_CDE_INTERFACE);
		if(cdeInterface != null){
			AppSettings.selfPresence = cdeInterface.getPresence();
			Logger.debug("com.fenmezo.ui.controller.UIController", " updateSelfPresence : presence : "+ AppSettings.selfPresence);
		}
		if(ServiceRegistry.AnalyticsHubHolder.getInstance().getNotifier() != null) {
			ServiceRegistry.AnalyticsHubHolder.getInstance().getNotifier();
		}
		if(AppRestartStateMachine.getInstance().getState() == 50 && 
				AppSettings.getInstance().getLoginName().length() == 0){
			uiCallback.setPresenceState(PresenceState.ENUM_PRESENCE_OFFLINE);
			if(ServiceRegistry.AnalyticsHubHolder.getInstance() != null && ServiceRegistry.AnalyticsHubHolder.getInstance().getNotifier() != null){
				ServiceRegistry.AnalyticsHubHolder.getInstance().getNotifier().updatePresence(context,PresenceState.ENUM_PRESENCE_OFFLINE, true);
			}
		} else {
			uiCallback.setPresenceState(AppSettings.selfPresence);
			if(ServiceRegistry.AnalyticsHubHolder.getInstance() != null && ServiceRegistry.AnalyticsHubHolder.getInstance().getNotifier() != null){
				ServiceRegistry.AnalyticsHubHolder.getInstance().getNotifier().updatePresence(context,AppSettings.selfPresence, true);
			}
		}
	}
	
	/**
	 * Replays the current call state to the UI listeners, for example after the app is restarted
	 * from recents. The PTT or ringing branch runs first, then the video block runs on its own.
	 * Any exception is only printed, so a failure partway through leaves the remaining listeners
	 * without an update.
	 */
	public final void updateCallStatusToUi(){	

	       try {
	        	Logger.debug("com.fenmezo.ui.controller.UIController", "callStatusToUI():App restart after recents GlobalSettingsAgent.IS_PTT_CALL_ACTIVE :-"+ AppSettings.isPttCallActive);
	        	if (AppSettings.isPttCallActive){
		    		// Incoming data wins over outgoing data. Only element 0 is used. org.json
		    		// returns the stored object, so the elapsedcallTime put here stays in the
		    		// cached AppSettings data.
		    		if (AppSettings.incomingCallData!= null){
			            Logger.event(Logger.CATEGORY,Logger.TAG_CALL, Logger.LEVEL_INFO, "CALLED RECEIVER_CALL_INCOMING" );
		        	    JSONArray jsonArray = new JSONArray();
		               JSONObject rxObj =  AppSettings.incomingCallData.getJSONObject(0);
		               rxObj.put("elapsedcallTime", AppSettings.callStartTime);
		               jsonArray.put(rxObj);
		               authManager.onCallStatus(jsonArray);
		    		} else if(AppSettings.outgoingCallData != null) {
		    				
		    			JSONArray jsonArray = new JSONArray();
		    			JSONObject dialingObj =  AppSettings.outgoingCallData.getJSONObject(0);
		    			dialingObj.put("elapsedcallTime", AppSettings.callStartTime);
		    			jsonArray.put(dialingObj);
			            Logger.event(Logger.CATEGORY,Logger.TAG_CALL, Logger.LEVEL_INFO, "CALLED "+ "outgoingCallData" );
		    			authManager.onCallStatus(jsonArray);
		    		}

		    		 if (AppSettings.profileObject!= null){
		    			 authManager.onProfileUpdate(AppSettings.profileObject);
		    		 }

		    		 if (AppSettings.lastCallObject!= null){
		    			authManager.onLastCallUpdate(AppSettings.lastCallObject);
		    		 }

		    		 // for PTT provide current floorstaus on application restart       
		    		JSONObject floorState = AppState.getInstance().getFloorStatus();
		    		if (floorState != null) {
			            Logger.event(Logger.CATEGORY,Logger.TAG_FLOOR, Logger.LEVEL_INFO, "CALLED "+ "updateFloorStatus : " + floorState.toString());
		    			authManager.onFloorStatus(floorState);
		    		}
		    		
			      	    AudioRouter.getInstance(context).refreshRoute();
		    		        		
		    		// The status is reset to unknown after it is replayed, so the same
		    		// reconnecting or floor-change event is not sent again on the next replay.
		    		if (AppState.getInstance().getCallStatus().getValue() != CallStatus.ENUM_UNKNOWN.getValue()) {
			    		if (AppState.getInstance().getCallStatus().getValue() == CallStatus.ENUM_RECONNECTING_CALL_PARTICIPANT.getValue()) {
				    		authManager.onParticipantReconnecting(null); 
			    		}
			    		else if (AppState.getInstance().getCallStatus().getValue() == CallStatus.ENUM_RECONNECTING_CALL.getValue()) {
				    		authManager.onCallReconnecting(null); 
				    	}
			    		else if (AppState.getInstance().getCallStatus().getValue() == CallStatus.ENUM_FLOOR_CHANGE.getValue()){
			    			authManager.onFloorChange(null);
			    		}
			    		// Reset the current state to unknown
			    		AppState.getInstance().setCallStatus(CallStatus.ENUM_UNKNOWN);	    		
		    		}

	        	} else if (((AppSettings.getInstance().isCallScreenShown() || AppSettings.getInstance().isDialingScreenShown() || AppSettings.getInstance().isRingingScreenShown()) && (AppSettings.ringingCallData!= null)) ) {
	        		
	        		JSONObject onCallRinging = AppState.getInstance().getRingingData();
	        		
	    		    Logger.debug("com.fenmezo.ui.controller.UIController", "onCallRinging JSON data :: "+ onCallRinging);
		            Logger.event(Logger.CATEGORY,Logger.TAG_CALL, Logger.LEVEL_INFO, "CALLED "+ "onCallRinging" );
	    		    callListener.onCallRinging(onCallRinging);
	    		    
	        	} else  if ((AppSettings.getInstance().isCallScreenShown() || AppSettings.getInstance().isDialingScreenShown() || AppSettings.getInstance().isRingingScreenShown()) && AppSettings.isRinging()
	        			&& AppSettings.outgoingCallData != null) {
	        		
	            	JSONArray jsonArray = new JSONArray();
	                Logger.debug("com.fenmezo.ui.controller.UIController", "callStatusToUI()==>isRinging: "+  AppSettings.isRinging());
	            	
	            	Logger.event(Logger.CATEGORY,Logger.TAG_CALL, Logger.LEVEL_INFO, "CALLED "+ "outgoingCallData" );

	            	long callId = AlarmScheduler.getInstance().getCurrentCallId();
	            	// -1 means there is no current call, and then neither the status nor the
	            	// dialing event is sent.
	            	if(callId != -1 ){
	        		JSONObject dialingObj = null;
						dialingObj =  AppSettings.outgoingCallData.getJSONObject(0);
					dialingObj.put("elapsedcallTime", AppSettings.callStartTime);
					dialingObj.put("callId", callId);
					jsonArray.put(dialingObj);
					authManager.onCallStatus(jsonArray);
    		
		    		 // This has its own catch so that a failure here does not reach the outer
		    		 // catch and skip the video replay below.
		    		 try{
			    		 JSONObject extObj = new JSONObject();
			    			 extObj.put("callId", callId);
			    		   authManager.onCallDialing(extObj);
					  }catch(Exception e){
						 Logger.debug("com.fenmezo.ui.controller.UIController", "Exception in callDialing " + e.getMessage()); 
					  }
	            	}
	             }
	        	
	        	// This block runs whichever call branch above was taken.
	        	if(AppState.getInstance().isVideoCallActive()){
	        		AppCleaner.getInstance().onVideoCallResumed();
	        		if (AppSettings.incomingVideoCallData != null){
	        			Logger.event(Logger.CATEGORY,Logger.TAG_CALL, Logger.LEVEL_INFO, "CALLED "+"RECEIVER_VIDEO_CALL_INCOMING" );
	        			AppState appState = AppState.getInstance();
	        			JSONObject rxObj =  AppSettings.incomingVideoCallData.getJSONObject(0);
	        			rxObj.put("elapsedVideoCallTime", AppSettings.videoCallStartTime);
	        			rxObj.put("transmissionStatus", appState.getTransmissionStatus().swigValue());
	        			rxObj.put("width", appState.getVideoWidth());
		           		rxObj.put("height", appState.getVideoHeight());
		           		rxObj.put("left", appState.getVideoLeft());
		           		rxObj.put("top", appState.getVideoTop());
		           		rxObj.put("muteStatus", AppState.getInstance().isMuted());
		           		rxObj.put("speakerStatus", AppState.getInstance().isSpeakerOn());		                    		
		           		rxObj.put("isPTTCallActive", AppState.getInstance().isPttCallActive());
		           		rxObj.put("minimizedView",AppState.getInstance().isMinimizedView());
		           		// The cached array is sent as is, and its first object now carries the
		           		// fields written just above.
		           		JSONArray jsonArray = AppSettings.incomingVideoCallData;
	        			callSessionListener.onVideoCallStatus(jsonArray);
	                    Logger.debug("com.fenmezo.ui.controller.UIController", "VideoCallStatusCB:" + jsonArray.toString());
	        		}
	        		else if (AppSettings.outgoingVideoCallData != null) {
	        			Logger.event(Logger.CATEGORY,Logger.TAG_CALL, Logger.LEVEL_INFO, "CALLED "+"RECEIVER_VIDEO_CALL_OUTGOING" );
	        			AppState appState = AppState.getInstance();
	        			JSONObject rxObj =  AppSettings.outgoingVideoCallData.getJSONObject(0);
	        			rxObj.put("elapsedVideoCallTime", AppSettings.videoCallStartTime);
	        			rxObj.put("transmissionStatus", appState.getTransmissionStatus().swigValue());
	        			rxObj.put("width", appState.getVideoWidth());
		           		rxObj.put("height", appState.getVideoHeight());
		           		rxObj.put("left", appState.getVideoLeft());
		           		rxObj.put("top", appState.getVideoTop());
		           		rxObj.put("muteStatus", AppState.getInstance().isMuted());
		           		rxObj.put("speakerStatus", AppState.getInstance().isSpeakerOn());		                    		
		           		rxObj.put("isPTTCallActive", AppState.getInstance().isPttCallActive());
		           		rxObj.put("minimizedView",AppState.getInstance().isMinimizedView());
		           		JSONArray jsonArray = AppSettings.outgoingVideoCallData;
	        			callSessionListener.onVideoCallStatus(jsonArray);
	        			AppCleaner.getInstance().onOutgoingVideoCallResumed();
			           	Logger.debug("com.fenmezo.ui.controller.UIController", "VideoCallStatusCB:" + jsonArray.toString());
	        		}
	        	}
	        	else{
	        		// With no active video call, a cached incoming video call is treated as still
	        		// pending. The presence of the videoPullAnswerMode key chooses pull handling
	        		// over a normal incoming call.
	        		if (AppSettings.incomingVideoCallData != null) {
	        			Logger.event(Logger.CATEGORY,Logger.TAG_CALL, Logger.LEVEL_INFO, "CALLED "+"RECEIVER_VIDEO_CALL_INCOMING" );
	        			APIAgent.getInstance().scheduleVideoAnswer(679927L);
	                  JSONObject rxObj =  AppSettings.incomingVideoCallData.getJSONObject(0);
	                  if(rxObj.has("videoPullAnswerMode")){
	                	  callSessionListener.onVideoPullCall(AppSettings.incomingVideoCallData);
	                  }
	                  else{
	                	  callSessionListener.onIncomingVideoCall(AppSettings.incomingVideoCallData);

	                  }

                   Logger.debug("com.fenmezo.ui.controller.UIController", "VideoCallStatusCB:" + AppSettings.incomingVideoCallData.toString());
	        		}
	        		else if (AppSettings.outgoingVideoCallData != null) {
	        			Logger.event(Logger.CATEGORY,Logger.TAG_CALL, Logger.LEVEL_INFO, "CALLED "+"RECEIVER_VIDEO_CALL_OUTGOING" );
	        			// This branch writes fewer fields than the active-video branch: no mute,
	        			// speaker or minimized-view status.
	        			AppState appState = AppState.getInstance();
	        			JSONObject rxObj =  AppSettings.outgoingVideoCallData.getJSONObject(0);
	        			rxObj.put("elapsedVideoCallTime", AppSettings.videoCallStartTime);
	        			rxObj.put("transmissionStatus", appState.getTransmissionStatus().swigValue());
	        			rxObj.put("width", appState.getVideoWidth());
		           		rxObj.put("height", appState.getVideoHeight());
		           		rxObj.put("left", appState.getVideoLeft());
		           		rxObj.put("top", appState.getVideoTop());
		           		
		           		rxObj.put("isPTTCallActive", AppState.getInstance().isPttCallActive());
		           		
		           		JSONArray jsonArray = AppSettings.outgoingVideoCallData;
	        			callSessionListener.onVideoCallStatus(jsonArray);
			           	Logger.debug("com.fenmezo.ui.controller.UIController", "VideoCallStatusCB:" + jsonArray.toString());
	        		}

	        	}
	        }
	        catch (Exception e) {
	        	e.printStackTrace();
	        }

	}
	
    
	/**
	 * This method is synchronized, so any delay inside it, such as the sleep below, holds back
	 * every other synchronized callback on this object. Exceptions are logged and the call is then
	 * left as it is.
	 */
	@Override
	public synchronized void onCallIncoming(final String callName, final String number, final String originName, final long callId, final
			CallType calliType, final String groupId, final KN_CallSupplInfo callSupplInfo, final short isFullDuplexCall)
	    {
		 // Silent call types neither mark a call as pending nor interrupt text-to-speech.
		 if (!AppState.getInstance().isSilentCallType(callSupplInfo.getESuppServCallType().swigValue())) {
				AppSettings.incomingCallPending = true;
				AppSettings.getInstance();
					if (AppSettings.textToSpeech.isSpeaking())
					{			
						Logger.debug("com.fenmezo.ui.controller.UIController", "Stop Cato Speak...");
	                    AppSettings.getInstance();
						AppSettings.textToSpeech.stop();
					}
		 }

	    	try {
	    	Logger.debug("com.fenmezo.ui.controller.UIController", "KN_OnCallIncomingCB callId: "+callId);
	    	if (AppSettings.getInstance().isHeadsetRoutingEnabled() && AlertSender.alertInProgress && !AppSettings.getInstance().isSpeakerForced()) {
	    		AudioManager audioManager = (AudioManager) context.getSystemService("audio");
	    		AudioRouter.getInstance(context).setSpeakerphone(audioManager, false);
	    	}
				if(AppState.getInstance().isVideoCallActive() && AppState.getInstance().isAmbientCallActive())
                {
                    Logger.debug("com.fenmezo.ui.controller.UIController","Video call is active and Ambient call also started");
                    APIAgent agent = APIAgent.getInstance();
                    APIAgent.getInstance();
                    // The parameters are set before the command is sent, and only when a video
                    // call and an ambient call are both active.
                    agent.setParameters("ptt_mode=3");
                    APIAgent.getInstance().sendCommand(102, 0);
                }
	         if (calliType == CallType.ENUM_PRE_ARRANGED_GROUP_CALL) {
	        	 Logger.debug("com.fenmezo.ui.controller.UIController", "incomingCall() ====> clearing group call wait notification");
	        	 if(ServiceRegistry.AnalyticsHubHolder.getInstance().getNotifier() != null) {
			   			ServiceRegistry.AnalyticsHubHolder.getInstance().getNotifier().setGroupCallWaiting(context, false);
				 }
			 }
			// An emergency call sets both emergency flags before any routing decision is made.
			if ((callSupplInfo.getESuppServCallType() == KN_SUPPL_SERV_CALL_TYPE.KN_SUPPL_SERV_CALL_TYPE_EMERGENCY))
			 {
				 AlertSender.emergencyCallActive = true;
			       AppSettings.setEmergencyCall(true);
			 }
			// An emergency alert is stopped only if one is both flagged and current, and only for
			// an emergency call.
			if (AppSettings.emergencyAlertActive && AlertSender.currentAlert != null
					&& callSupplInfo.getESuppServCallType() == KN_SUPPL_SERV_CALL_TYPE.KN_SUPPL_SERV_CALL_TYPE_EMERGENCY) {
				AlertSender.Holder.getInstance().stopAlert();
			}
              // This start time is what updateCallStatusToUi later reports as elapsedcallTime.
              AppSettings.callStartTime = System.currentTimeMillis();
            ImManager.getInstance().setFloorState(FloorState2.ENUM_FLOOR_TAKEN);
			
			if (CapabilityFlags.trackIncomingCall) {
	              AlarmScheduler.currentCallName = callName;
	                AlarmScheduler.getInstance().currentCallType = calliType;
			}
			
	         Logger.debug("com.fenmezo.ui.controller.UIController", "displayName: Tag-NAME:(" + callName + ")");
	         Logger.debug("com.fenmezo.ui.controller.UIController", "number: " + number);
	         Logger.debug("com.fenmezo.ui.controller.UIController", "calliType: " + calliType);
	         Logger.debug("com.fenmezo.ui.controller.UIController", "groupId: " + groupId);
	         Logger.debug("com.fenmezo.ui.controller.UIController", "supplServiceCallType: " + callSupplInfo.getESuppServCallType());
	         Logger.debug("com.fenmezo.ui.controller.UIController", "userInEmrg: " + callSupplInfo.getUserInEmrg());
	         Logger.debug("com.fenmezo.ui.controller.UIController", "isFullDuplexCall: " + isFullDuplexCall);
	         if(originName != null) {
	             Logger.debug("com.fenmezo.ui.controller.UIController", "---- originatorName: Tag-NAME:(" + originName + ") --------");
	         } else {
	            	Logger.debug("com.fenmezo.ui.controller.UIController", "------ originatorName = null -----------");
	         }
	         boolean bgMode = AppRuntime.getInstance().isBackgroundMode();
	         Logger.debug("com.fenmezo.ui.controller.UIController", "IS_PTTCALL_CANCELLED_RECORDING:=" + AppSettings.pttCallCancelledRecording);
	         // The 400 ms sleep runs on the callback thread while this object's lock is held. The
	         // flag is cleared so the delay happens only once.
	         if((AppSettings.pttCallCancelledRecording && DeviceUtils.needsLaunchDelay())) {
	        	 Thread.sleep(400);
	        	 AppSettings.pttCallCancelledRecording = false;
	         }
					// The overlay permission is read again on every incoming call rather than
					// cached, so a permission the user grants later takes effect.
					FeatureFlags.cannotDrawOverlays= !Settings.canDrawOverlays(AppRuntime.getContext());

					if (FeatureFlags.cannotDrawOverlays && (AppState.getInstance().isVideoCallActive() || AppSettings.videoCallRinging)) {
							if (ServiceRegistry.AnalyticsHubHolder.getInstance().getScreenController() != null){
								ServiceRegistry.AnalyticsHubHolder.getInstance().getScreenController().requestOverlayPermission();
							}
					}
	         if(!FeatureFlags.skipCallPreparation){
	        	 AppCleaner.getInstance().prepareForIncomingCall();
	          }
			// init states 2 and 5 let the call be handled directly
			if(!bgMode && (AppInitTracker.getInstance().getState() == 2 || AppInitTracker.getInstance().getState() == 5)) {
				handlePocCall2(callName, number, originName, callId, calliType,
						groupId, callSupplInfo, false, isFullDuplexCall);
			} else if(FeatureFlags.incomingCallAllowed){
				handleIncomingCall(callName, number, originName, callId, calliType,
						groupId, callSupplInfo, false, isFullDuplexCall);
			}
			else {
				Logger.debug("com.fenmezo.ui.controller.UIController", "-----INCOMING NOT OK,GSM UP or User Not Logged In----");
				int appState = AppInitTracker.getInstance().getState();
				if(!(appState == 2)) {
					Logger.debug("com.fenmezo.ui.controller.UIController", "------ State is not logged in; state =  " + appState + " ----");
				}
				// The call cannot be taken here, so it is released in the background
				new Thread() {
					@Override
					public void run() {
						Thread.currentThread().setName("endCall Thread");
					CallsInterface ci = (CallsInterface) ServiceLocator2.getInstance().getService(ServiceType.ENUM_CALLS_INTERFACE);
					if(ci != null) {
						KN_CallDetail kn_CallDetail=new KN_CallDetail();
						kn_CallDetail.setCall_id(callId);
						kn_CallDetail.setEndCallReason(KN_END_CALL_REASON_E.KN_END_CALL_REASON_NORMAL);
						kn_CallDetail.setReleaseCall((short)0);
						ci.endCall(kn_CallDetail);
							}
	            	} 
				}.start();
			}
		} catch (Exception e) {
	          Logger.error("com.fenmezo.ui.controller.UIController", e);
		}
	 }

	/**
	 * All the work is posted to the UI thread, so the alert state is read when the post runs, not
	 * when this method is called.
	 */
	public final void showLockScreenAlert() {
		UiThreadHelper.post(new Runnable() {
			@Override
			public void run() {
            	Logger.event(Logger.CATEGORY,Logger.TAG_ALERT, Logger.LEVEL_INFO, "CALLED RECEIVER_IPA_OR_MISSED_CALL_ALERT" );
				CallAlert alert = AlertManager.getInstance().getCurrentAlert();
				DisplayManager  displayManager = DisplayManager.getInstance();
				boolean displayAlarmScreen;
				if(!DisplayManager.getInstance().isAlarmScreenForced()){
					// The non-short-circuit | means both values are always read.
					displayAlarmScreen = displayManager.isLocked() | AppSettings.turnScreenOnPending;
				}
				else{
					displayAlarmScreen = true;
				}
				Logger.debug("com.fenmezo.ui.controller.UIController", "---------Lock state is lockState ---" + displayAlarmScreen);
				JSONObject alarmMsgItem = DisplayHelper.buildAlertItem(alert, displayAlarmScreen);
				alertHandler2.onAlertReceived(alarmMsgItem);
				if(Build.MODEL.contains("sq80x")){
					AlertManager.getInstance().clearAlert(AlertType.ENUM_INSTANT_PERSONAL_ALERT);
				}
				// This is cleared after the alert item is built. The item keeps the earlier value,
				// but the screen is not brought forward.
				if(BluetoothManager2.getInstance().isBackgroundModeEnabled()){
					Logger.debug("com.fenmezo.ui.controller.UIController", "No need to turn on display if BG mode enabled");
					displayAlarmScreen = false;
				}

				// The if has no braces, so it controls only the try that follows.
				if (BluetoothManager2.getInstance().getDeviceType() != 1)
				try{
					CapabilityFlags.getInstance().turnScreenOn();
				}catch(Exception e){	
					Logger.debug("com.fenmezo.ui.controller.UIController", "---" + e.getMessage());
				}
				// During a GSM call nothing is brought forward and the alarm-screen flag stays
				// unset.
				if(!AppState.getInstance().isOnGsmCall()) { 
					if(displayAlarmScreen) {								   
						 stopTimers();
						if(!DeviceUtils.isKioskMode()) {
							// The bringToFront argument is 1000 while the presence update wait is
							// not over, and 1 once it is. Neither path brings the screen forward
							// while an alert is being sent.
							if(!AppSettings.presenceUpdateWaitOver) {		                        						
								if(!AlertSender.alertInProgress && ServiceRegistry.AnalyticsHubHolder.getInstance().getScreenController() != null){
									ServiceRegistry.AnalyticsHubHolder.getInstance().getScreenController().bringToFront(1000);
									AppState.getInstance().setAppState(AppState2.APP_STATE_BACKGROUND_TO_FOREGROUND);
								}						
								Logger.debug("com.fenmezo.ui.controller.UIController", "---------IS_PRESENCE_UPDATE_WAIT_OVER FALSE ---");
							}
							else {	

                                if (!AlertSender.alertInProgress) {
										  if(ServiceRegistry.AnalyticsHubHolder.getInstance().getScreenController() != null){
											  ServiceRegistry.AnalyticsHubHolder.getInstance().getScreenController().bringToFront(1);
										  }
                                    AppState.getInstance().setAppState(AppState2.APP_STATE_BACKGROUND_TO_FOREGROUND);
                                }
								Logger.debug("com.fenmezo.ui.controller.UIController", "---------IS_PRESENCE_UPDATE_WAIT_OVER TRUE---");
							}
						}					   
						DisplayManager.getInstance().setAlarmScreenShown(true); // set the flag for displayAlarmScreen
					}
				}
				else {
					Logger.debug("com.fenmezo.ui.controller.UIController", " ---- Device on GSM call so no flag setting for display over lock screem -----");
				}
			}
		});		
    }
	
	 /**
	    * Registers KCD video call status listener.
	   */

	public void setVideoCallStatusObserver(VideoCallListener job) {
		this.callListener2 = job;
		Logger.debug("com.fenmezo.ui.controller.UIController", "-----HS----- setVideoCallStatusObserver ----- (SET)");
	}

	/**
	 * Acts only when the target matches the stored group. targetOpCde must not be null, because
	 * equals is called on it. On a match the group is reset to an empty string and a state-0 group
	 * array is pushed.
	 */
	public final void takeActionTgsGroup(final String targetOpCde){
    	
    	if(targetOpCde.equals(AppSettings.getInstance().getTgsGroup())){
    		Logger.debug("com.fenmezo.ui.controller.UIController", "-------takeActionTGSGroup callled----");
    		AppSettings.getInstance().setTgsGroup("");
    		
    		AppState.getInstance().setTgsGroupActive(false);
    		
    		JSONArray jsonArray = DisplayHelper.buildGroupStateArray(0);
    		groupListener.onGroupListUpdate(jsonArray);
    	}
    	
    }

	 @Override
	    public void onCqiDisplayConfig(JSONObject configMap) {//Call back will return with Configuration payload
	       try {
	           
	            Logger.event(Logger.CATEGORY,Logger.TAG_ALERT, Logger.LEVEL_INFO, "onCQIDisplayConfigCB" );
               uiCallback.updateCqiDisplayConfig(configMap);
            
	       }catch(Exception e) {
	    	   Logger.debug("com.fenmezo.ui.controller.UIController", "--------Exception in onCQIDisplayConfigReceived()---"+e.getMessage());
	       }
	       
	   }
	 
    /**
     * Returns false when there is no context, or when the flag has never been stored.
     */
    public boolean isManualLogout() {
        boolean isManualLogout = false;
        if (context != null) {
            isManualLogout = PreferencesHelper.getPreferences(context, context.getPackageName() + "_preferences_new")
                    .getBoolean("MANUAL_LOGOUT", false);
        }
        return isManualLogout;
    }

    public void setEmergencyCallbacks(EmergencyCallbacks callbacks) {
        this.contactSyncer = callbacks;
    }

    /**
     * Both names are trimmed before comparing, and the first match is returned. Returns null when
     * nothing matches. name must not be null.
     */
    public final ListItem findItemByName(String name) {
        List<ListItem> items = getItems();
        for (int index = 0; index < items.size(); index++) {
            if (items.get(index).getName().trim().equals(name.trim())) {
                return items.get(index);
            }
        }
        return null;
    }

    /**
     * The CDE service must be registered, because the result of the lookup is cast and used
     * without a null check.
     */
    public final void refreshCdeSettings() {
        updateCdeSettings(((CdeInterface) ServiceLocator2.getInstance().getService(ServiceType.ENUM_CDE_INTERFACE)).getSettings());
    }

	    @Override
	    public void onContactLocationInfoChange2(final JSONArray locInfoArray )
	    {
	    	 
	    	Logger.debug("com.fenmezo.ui.controller.UIController", "onContactLocationInfoChange called");
	    	// The work is handed to the executor so the callback thread returns at once. A null or
	    	// empty array is only logged.
	    	executor.submit(new Runnable() {

				@Override
				public void run() {
					 Logger.debug("com.fenmezo.ui.controller.UIController", "onContactLocationInfoChange singleThreadExecutor called");
					//Send the data to UI
				    if (locInfoArray != null && locInfoArray.length() > 0) {
						Logger.event(Logger.CATEGORY,Logger.TAG_ALERT, Logger.LEVEL_INFO, "CALLED "+"UPDATE_CONTACT_LOCATION_INFO_RES" );
					    Logger.debug("com.fenmezo.ui.controller.UIController", "onContactLocationInfoChange() locInfoArray length= "
							    + locInfoArray.length() );
				        contactLocationHandler.onContactLocationUpdate(locInfoArray);
				    } else{
					    Logger.debug("com.fenmezo.ui.controller.UIController", "onContactLocationInfoChange locInfoArray is NULL or it is empty");
				    }
					
				}
			});
	 	        
	   	}

	/**
	 * Clears the existing notification before showing the pending-presence one. retryCount
	 * receives the value returned by showNotification, and is left unchanged when there is no
	 * notifier.
	 */
	public final void resetState(){
		try {
			Logger.debug("com.fenmezo.ui.controller.UIController", "---Entering showOptNotification()---");
			clearOptNotification2();
			int iconId = AppRuntime.getContext().getResources().getIdentifier("presence_sb_pending", "drawable", AppRuntime.getContext().getPackageName());
			NotificationTypes.Status presenceState = NotificationTypes.Status.ENUM_PRESENCE_PENDING;
			String contentTitle =ResourceLookup.getInstance().getString("str_att_need_touch_shw_app");
			String contentMessage = ResourceLookup.getInstance().getString("str_att_need_touch_shw_app");
			if(ServiceRegistry.AnalyticsHubHolder.getInstance().getNotifier() != null){
				retryCount = ServiceRegistry.AnalyticsHubHolder.getInstance().getNotifier().showNotification(iconId, contentTitle, contentMessage, 0L, false, null, 0L, presenceState.toString());
			}
	        Logger.debug("com.fenmezo.ui.controller.UIController", "---Exiting showOptNotification()---");
		} catch (Exception e) {
	        Logger.debug("com.fenmezo.ui.controller.UIController", "---Exception while showOptNotification()---");
		} 
	}

	    public void setCallSessionListener(ProfileManager callSessionListener){
	    	this.callSessionListener = callSessionListener;
	    }

	    @Override
	    public synchronized void onPresenceChange(PresenceState statusType, boolean isActive) {
	    	// When sync is enabled, presence is refreshed before the new status is stored and
	    	// pushed.
	    	boolean syncEnabled = FeatureFlags.presenceSyncEnabled;
	    	if(syncEnabled){
	    		if(!syncEnabled){
                return; 
            	}
            	AppSettings.getInstance().refreshPresence();
	    	}
	    	
	    	// The status is stored even when no notifier or UI callback is set, so a later
	    	// updatePresence still reports it.
	    	AppSettings.selfPresence = statusType;
	    	if(ServiceRegistry.AnalyticsHubHolder.getInstance() != null && ServiceRegistry.AnalyticsHubHolder.getInstance().getNotifier() != null){
				ServiceRegistry.AnalyticsHubHolder.getInstance().getNotifier().updatePresence(context, statusType, isActive);
			}
	    	if(uiCallback != null){
	    		uiCallback.setPresenceState(statusType);
	    	}
	    }

	/**
	 * Logging constants.
	 */
	private static final String LOGGER_TAG = "com.fenmezo.ui.controller.UIController";
	public TimerTask repeatTask;

	public Vector<Object> pendingObjects;
	public boolean waitTimerExpNotLogInState;

	public CountDownTimer countDownTimer;
	public Timer serviceTimer;

	public PowerManager.WakeLock wakeLock;
	public RequestFacade alertManager3;
	public Tag callState;
	public EventHandler geoFenceListener;
	public TrackingFacade callStateHandler;

	public RequestFacade getAlertManager3() {
		return alertManager3;
	}

	public void setAlertManager2(EventBridge alertManager) {
		try {
			this.alertManager2 = alertManager;
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Order matters. Contacts are delivered before groups, groups before the sync callback, and
	 * the sync latch is awaited before the migration or purge step. Each collection slot is
	 * cleared after delivery so the arrays are not held for the rest of the method.
	 */
	public void processOnSyncEnd(JSONObject jsonObject) throws InterruptedException
	{
		Logger2.debug(LOGGER_TAG, "processOnSyncEnd: ENUM_OPERATION_FORCE_SYNC_END");

		JSONArray[] arrays = new JSONArray[2];
		JSONArray[] arrays2 = new JSONArray[1];

		// The log message names UI state 8 as activation failed; in that state sync results are
		// dropped and no later step of this method runs.
		if (UIEventStateMachine.getInstance().getState() == 8)
		{
			Logger2.debug(LOGGER_TAG, "UI state is STATE_ACTIVATION_FAILED so returning!");
			return;
		}

		// Moving to state 5 here is what the later check of state 5 depends on, so the move to
		// state 2 at the end only happens if nothing else changed the state during the sync
		// handling.
		UIEventStateMachine.getInstance().setState(5);

		CdeInterface cdeInterface = (CdeInterface) ServiceRegistry.getInstance().getService(ServiceType.ENUM_CDE_INTERFACE);
		GroupsManager groupsInterface = (GroupsManager) ServiceRegistry.getInstance().getService(ServiceType.ENUM_GROUPS_INTERFACE);
		if (FeatureFlags.flagLowerJ)
		{
			if (!FeatureFlags.flagLowerJ)
			{
				return;
			}
			GlobalSettings.getInstance().updateSyncFlags();
		}

		ContactsService contactsInterface = (ContactsService) ServiceRegistry.getInstance().getService(ServiceType.ENUM_CONTACTS_INTERFACE);

		try
		{
			// Contacts and groups are read once up front. If either read throws, the slot stays
			// null and that null is what gets delivered below, unless an updated flag triggers a
			// re-read.
			arrays[0] = contactsInterface.getContacts();
			arrays[1] = groupsInterface.getStoredGroups2();

			Logger2.debug(LOGGER_TAG, "isCblMigrationDone" + GlobalSettings.getInstance().isCblMigrationDone());
			// Group migration runs on the first group read, before any re-read, and only until the
			// migration is marked done.
			if (!GlobalSettings.getInstance().isCblMigrationDone())
				GlobalSettings.getInstance().migrateGroups(arrays[1]);
		}
		catch (Exception e)
		{
			Logger2.debug(LOGGER_TAG, "processOnSyncEnd Exception....");
			e.printStackTrace();
		}

		// The group-scan lists are fetched only when socketTimerNotRequired is set. The same flag
		// guards their delivery further down, so the slot is never read unless it was filled.
		if (GlobalSettings.socketTimerNotRequired)
			arrays2[0] = cdeInterface.getTgscLists();

		// A re-read happens only when the contacts-updated flag is set. The flag is cleared after
		// delivery whether or not the re-read succeeded.
		if (PttAppState.getInstance().isContactUpdated())
		{
			try
			{
				arrays[0] = contactsInterface.getContacts();
			}
			catch (Exception e)
			{
				Logger2.debug(LOGGER_TAG, "processOnSyncEnd Exception....");
				e.printStackTrace();
			}
		}

		contactDb.onContactsCollection(arrays[0]);

		arrays[0] = null;
		PttAppState.getInstance().setContactUpdated(false);
		Logger2.debug(LOGGER_TAG, "Contact Synced");

		// Groups follow the same rule as contacts: re-read only when flagged, and the flag is
		// reset after delivery.
		if (PttAppState.getInstance().isGroupUpdated())
		{
			try
			{
				arrays[1] = groupsInterface.getStoredGroups2();
			}
			catch (Exception e)
			{
				Logger2.debug(LOGGER_TAG, "processOnSyncEnd Exception....");
				e.printStackTrace();
			}

		}

		cdeSettings.onGroupCollection(arrays[1]);

		arrays[1] = null;
		PttAppState.getInstance().setGroupUpdated(false);
		Logger2.debug(LOGGER_TAG, "Groups Synced");

		if (uiCallback != null)
			uiCallback.onSyncEnd(jsonObject);

		Logger2.debug(LOGGER_TAG, "Synced CB");

		if (GlobalSettings.socketTimerNotRequired)
		{
			cdeSettings.onTgscCollection(arrays2[0]);

			Logger2.info(LOGGER_TAG, "TGSc Lists Synced");

		}

		if (GlobalSettings.networkRegistered)
		{
			JSONArray pttConfigs = JSONObjectData.getCampingStatusJson();
			cdeSettings.onPttCollection(pttConfigs);
		}

		// With flagLowerJ set, the sync flags are refreshed before polling stops. Either way,
		// timers are stopped only under socketTimerNotRequired.
		if (GlobalSettings.socketTimerNotRequired)
		{
			if (FeatureFlags.flagLowerJ)
			{
				if (!FeatureFlags.flagLowerJ)
				{
				}
				else
				{
					GlobalSettings.getInstance().updateSyncFlags();
					this.stopPolling();
				}
			}
			else
			{
				this.stopPolling();
			}

			this.stopTimers();
		}

		JSONArray groupsArray = groupsInterface.getReGroups();

		// Regroups are forwarded only when the array is non-null and has at least one entry.
		if (groupsArray != null && (groupsArray.length() != 0))
		{
			cdeSettings.onReGroupArrayResponse(groupsArray);
		}

		if (FeatureFlags.flagLowerK)
		{
			stopTimers();

			getAtgConfig();

			handleSimChange();

			onSetCampInfo(true, 1000, 0);

			if (FeatureFlags.flagUpperD && GlobalSettings.contactsLoaded && !SettingsManager.getInstance().isRotaryDataSent()
					&& ((RotaryModuleProvider.Holder) null).getModule().isReady())
			{
				((RotaryModuleProvider.Holder) null).getModule().start();
				SettingsManager.getInstance().setRotaryDataSent(true);
			}
			JSONObject jsonObject2 = cdeInterface.getProfileData();
			UIController.getEventDispatcher().getProfileManager().updateProfile(jsonObject2);
		}

		try
		{
			// The emergency configuration is requested only when keyStoreReady is set and active2
			// is clear. The rejoin and alert replay below need keyStoreReady alone.
			if (GlobalSettings.keyStoreReady && !active2)
			{
				Logger2.debug(LOGGER_TAG, "calling KN_GetConfigInfo for Emergency");
				EmergencyCallsManager.InstanceHolder.getInstance().getEmrgConfigInfo2();
			}
			else
			{
				Logger2.debug(LOGGER_TAG, "Not calling KN_GetConfigInfo for Emergency");
			}

			if (GlobalSettings.keyStoreReady)
			{
				if (EmergencyCallsManager.selfEmergencyData != null && EmergencyCallsManager.emergencyState)
				{
					EmergencyCallsManager.InstanceHolder.getInstance().emrgRejoinInfoToUI2(EmergencyCallsManager.selfEmergencyData);

					// A missing isUserInEmrg key counts as still in emergency, so the stored data
					// is kept. Only an explicit false clears it.
					boolean activeEmergency = EmergencyCallsManager.selfEmergencyData.has("isUserInEmrg") ? EmergencyCallsManager.selfEmergencyData.getBoolean("isUserInEmrg") : true;
					if (!activeEmergency)
					{
						EmergencyCallsManager.selfEmergencyData = null;
					}
				}
				EmergencyCallsManager.InstanceHolder.getInstance().emrgAllAlertInfoToUI2();
				DroidApiManager.getInstance().clearAgentCache();

			}
		}
		catch (Exception e)
		{
			Logger2.error(LOGGER_TAG, "Error in emrgRejoinInfoToUI: " + e.getMessage());
		}

		dispatchAppEvent(AppEventType.ENUM_EVENT_APP_DATA_INIT);

		// The state is advanced to 2 only if it is still 5, the value this method set above.
		if (UIEventStateMachine.getInstance().getState() == 5)
		{
			UIEventStateMachine.getInstance().setState(2);
			AppRestartStateMachine.getInstance().setState(9);

			if (waitTimerExpNotLogInState)
			{
				Logger2.debug(LOGGER_TAG, "--After sync timer expired : started wait timer with 0 delay--waitTimerExpNotLogInState" + waitTimerExpNotLogInState);
			}
		}

		// Alerts held while paused are shown only when the app is not busy and no wired headset is
		// set. The repeat timer is rearmed when alerts remain pending and either repeat mode is 2,
		// or repeat mode is 1 with a non-zero repeat counter.
		if (paused)
		{
			paused = false;

			if (!AppState.getInstance().isBusy() && !GlobalSettings.wiredHeadset)
				displayPendingAlerts2(true);

			if (AlertService.getInstance().getPendingAlertCount() > 0)
			{
				if ((GlobalSettings.getInstance().getAlertRepeatMode() == 2)
						|| ((GlobalSettings.getInstance().getAlertRepeatMode() == 1)
								&& (AlertRepeateReceiver.repeatCounter != 0)))
				{
					Logger2.info(LOGGER_TAG, "-----Set repeatAlarm after ENUM_OPERATION_FORCE_SYNC_END");
					UIController.getEventDispatcher().setAlertRepeatTimer(AlertService.getInstance().getRepeatTimerValue());
				}
			}
		}

		if (UIController.getEventDispatcher().getSyncObserver() != null)
			((SyncObserver) UIController.getEventDispatcher().getSyncObserver()).onOperation(SyncOperation.ENUM_OPERATION_SYNC_END, ContactsService.getInstance().getSyncStatus());

		CdeInterface c = (CdeInterface) ServiceRegistry.getInstance().getService(ServiceType.ENUM_CDE_INTERFACE);
		String tagNos = c.getTagNumbers();
		GeoFenceManager2.getInstance().applyFeatureBits(tagNos);

		clearDataSessionState();

		CbLiteInterface cbInterface = (CbLiteInterface) ServiceRegistry.getInstance().getService(ServiceType.ENUM_CBLITE_INTERFACE);
		if (cbInterface != null)
		{
			if (cbInterface.getDatabase() != null)
			{
				Logger2.debug(LOGGER_TAG, "await() calling in processOnSyncEnd ");
				// Blocks the calling thread until the sync latch is released, which is why this
				// method declares InterruptedException. It is skipped when there is no interface
				// or no database.
				cbInterface.getSyncLatch().await();
			}
		}

		GlobalSettings globalSettings = GlobalSettings.getInstance();
		if (globalSettings.isPtxMode())
		{
			if (cbInterface != null)
			{
				// The known-number check runs only while migration has not been checked. A self
				// number absent from the known numbers marks a new user and a PTX client.
				if (!GlobalSettings.getInstance().isMigrationChecked())
				{
					if (!globalSettings.getKnownNumbers().contains(CdeLifecycleManager.getInstance().getSelfMobileNumber2()))
					{
						globalSettings.setNewUser(true);
						cbInterface.setPtxClient(true);
					}

					globalSettings.setMigrationCheckPending(false);
				}
			}
		}
		else
		{
			Logger2.debug(LOGGER_TAG, "startPtxMigration" + globalSettings.isCblMigrationDone() + " " + globalSettings.isPtxMigrationStarted() + " " + globalSettings.isPtxMigrationNeeded());

			if (!globalSettings.isCblMigrationDone())
			{
				// setPtxMigrationStarted is set before the database migration starts, so a repeat
				// sync end does not start it twice.
				if (!globalSettings.isPtxMigrationStarted() && globalSettings.isPtxMigrationNeeded())
				{
					globalSettings.setPtxMigrationStarted(true);
					ArrayList<?> array = cbInterface.getDocuments("pttHistory");

					if (array != null)
					{
						// An empty pttHistory document list marks the client as non-PTX. A null
						// list leaves the client setting unchanged.
						if (array.size() == 0)
						{
							Logger2.debug(LOGGER_TAG, "Considering the previous client as non-PTX (9x att) or with no ptt. (temp check)");
							cbInterface.setPtxClient(false);
						}
					}

					CdeLifecycleManager.getInstance().startPtxDbMigration();
				}
			}
			else
			{
				// The purge runs at most once. The started flag is set before the purge is
				// launched, and done or started both suppress it.
				if (!globalSettings.isPurgeDone() && !globalSettings.isPurgeStarted())
				{
					globalSettings.setPurgeStarted(true);
					CdeLifecycleManager.getInstance().startPurgeAfterMigration();
				}
			}
		}
	}

	public void cancelRepeatTimer()
	{
		Logger2.debug(LOGGER_TAG, "-------------called cancelRepeatTimer() -----------");
		// With flagLowerI, the repeat is an alarm with fixed id 679910, cancelled in both
		// schedulers. The Timer fields are left untouched in that case.
		if (FeatureFlags.flagLowerI)
		{
			Logger2.debug(LOGGER_TAG, "-------------called cancelCDEAlarm() for timer id -----------679910");
			AlarmScheduler2.getInstance().cancelCDEAlarm(679910L);
			AlarmScheduler.cancelAlarm(679910L);

			return;
		}

		// Both the timer and its task are cancelled and nulled, so calling this again is harmless.
		if (alertTimer != null)
		{
			alertTimer.cancel();
			alertTimer = null;
		}
		if (repeatTask != null)
		{
			repeatTask.cancel();
			repeatTask = null;
		}
	}

	@Override
	public void onAmbientCallDisconnectInfo(int value)
	{
		Logger2.debug(LOGGER_TAG, "------------- Entering onAmbientCallDisconnectInfoCB ------------");

		authManager.onAmbientCallDisconnect(value);

		Logger2.debug(LOGGER_TAG, "------------Exiting onAmbientCallDisconnectInfoCB------------");
	}

	public void resetSettingsStore()
	{
		settingsStore.reset();
	}

	/**
	 * Handles service deactivation and sends ENUM_OPERATION_APP_SERVICE_DEACTIVATED operation to UI.
	 */
	public final void setAdminDeactivated(boolean status)
	{
		Logger2.debug(LOGGER_TAG, "----- handleServiceDeactivation ------" + status);

		// Entering state 8 makes any later processOnSyncEnd return at once.
		UIEventStateMachine.getInstance().setState(8);
		AppRestartStateMachine.getInstance().setState(37);

		if (serviceTimer != null)
		{
			serviceTimer.cancel();
			serviceTimer = null;
		}
		if (waitTask != null)
		{
			waitTask.cancel();
			waitTask = null;
		}

		Logger2.debug(LOGGER_TAG, "--- ENUM_STATE_DEACTIVATED ---- ");

		Set<Integer> appcycles = AppInitManager.getInstance().getSupportedCycles();

		// The supported cycle set is cleared in place and left holding only 24.
		appcycles.clear();

		appcycles.add(24);

		(AlertService.getInstance()).clearAlerts();

		DroidApiManager.getInstance().resetAgent();

		if (GlobalSettings.audioFocusHeld)
			Messenger.getInstance().reset();

		AppInitManager.getInstance().checkKeyguardRestriction();

		GlobalSettings.getInstance().setServiceActive(false);

		if (WebAppBridge.InstanceHolder.getInstance().getHandler() != null)
			WebAppBridge.InstanceHolder.getInstance().getHandler().onServiceDeactivated(getContext());
		if (FeatureFlags.flagLowerJ || GlobalSettings.getInstance().isServiceRunning())
		{
			if (WebAppBridge.InstanceHolder.getInstance().getHandler() != null)
				WebAppBridge.InstanceHolder.getInstance().getHandler().unregisterReceivers(getContext());
		}

		// With flagLowerD0 and active user 2, the agent is not shut down, and the deactivation
		// payload carries isExplicitViaUserLess.
		if (FeatureFlags.flagLowerD0 && (SettingsManager.getInstance().getActiveUser() == 2))
		{
			Logger2.debug(LOGGER_TAG, "User less mode and explicit login is satisfied not doing unregister broadcasts ");
		}
		else
		{
			DroidApiManager.getInstance().shutdownAgent();
		}

		Logger2.debug(LOGGER_TAG, "Cancel n/w loss tone repeat timer when subscriber is suspended");
		APIAgent.getInstance().cancelRepeatTimer2();

		GlobalSettings.getInstance().setLoggedIn(false);
		GlobalSettings.getInstance().clearSession();

		// Any failure while building or sending the payload is logged and swallowed. The state
		// changes and cleanup above have already happened by then.
		try
		{
			CdeInterface cdeInterface = (CdeLifecycleManager) ServiceRegistry.getInstance().getService(ServiceType.ENUM_CDE_INTERFACE);

			JSONObject admnDeact = new JSONObject();

			admnDeact.put("isAdminDeactivated", status);
			admnDeact.put("subscriptiontype", cdeInterface.getSubscription().getType());

			if (FeatureFlags.flagLowerD0 && (SettingsManager.getInstance().getActiveUser() == 2))
				admnDeact.put("isExplicitViaUserLess", true);

			Logger2.trace(Logger2.MODULE_UI, Logger2.SUBMODULE_STATE, Logger2.EVENT_DEACTIVATED, "CALLED ENUM_STATE_DEACTIVATED " + admnDeact);

			uiCallback.sendOperation(OperationType.ENUM_OPERATION_APP_SERVICE_DEACTIVATED, ResultCode.ENUM_SUCCESS, admnDeact);

			// A failure to stop the app service is caught separately, so it cannot hide a
			// successful UI notification.
			try
			{
				Intent appService = new Intent(DroidApiManager.getContext(), GlobalSettings.getAppServiceClass());
				DroidApiManager.getContext().stopService(appService);
			}
			catch (Exception ex)
			{
				Logger2.debug(LOGGER_TAG, "Exception in PTT application service to kill the secondary process before main process");
			}
		}
		catch (Exception ex)
		{
			Logger2.exception(LOGGER_TAG, ex);
		}

	}

	/**
	 * Shows the upgrade screen for the given download URL and starts the upgrade.
	 */
	public void upgradeRequest(String uri)
	{

		try
		{
			if (context != null)
			{
				Logger2.debug(LOGGER_TAG, "upgradeRequest() Download URL is " + uri);

				// A null URL is only logged. Nothing runs when context is null.
				if (uri != null)
				{
					showTutorialScreen2(uri);

					UpgradeManager.getInstance().startUpgrade();
				}
				else
					Logger2.debug(LOGGER_TAG, "Download URL is NULL");
			}
		}
		catch (Exception ex)
		{
			Logger2.debug(LOGGER_TAG, "upgradeRequest() exception");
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

	@Override
	public void onIncomingVideoPullRequest(String string, String string2, String string3, long l, CallType4 callType,
			String groupId, KN_MCVDEO_PRIV_ANSWER_MODE answer_mode)
	{
		try
		{
			Logger2.debug(LOGGER_TAG, "incomingVideoPullRequest callId: " + l);

			Logger2.trace(Logger2.MODULE_UI, Logger2.SUBMODULE_CALL, Logger2.EVENT_VIDEO_PULL, "incomingVideoPullRequest" + l);

			// Both branches below dismiss camera screens and bring up the call. Without
			// unconfirmed video pull, they are skipped when the answer mode is AUTO.
			boolean unconfirmed = PrefsProvider.getSharedPreferences(context, context.getPackageName() + "_preferences_new").getBoolean("unconfirmedVideoPull", false);
			// With flagUpperR, the shared static lock object records this call as received.
			// Callers synchronizing on lock see the update.
			if (FeatureFlags.flagUpperR)
			{
				lock.setCallType(callType);
				lock.setDisplayName(string);
				lock.setDirection(CallDirection.ENUM_RECEIVED);

			}
			try
			{
				AppInitManager.getInstance().finishCameraAndGalleryScreens();
				if (WebAppBridge.InstanceHolder.getInstance().getCameraView() != null)
					WebAppBridge.InstanceHolder.getInstance().getCameraView().closeCamera();
			}
			catch (Exception ex)
			{
				Logger2.debug(LOGGER_TAG, "---" + ex.getMessage());
			}

			Logger2.debug(LOGGER_TAG, "displayName: %s, number:  %s, callType: %d, groupdId: %s ",
					"Tag-NAME:(" + string + ")", string2, callType.getValue(), groupId);
			if (string3 != null)
				Logger2.debug(LOGGER_TAG, "---- originatorName: Tag-NAME:(" + string3 + ") --------");
			else
			{
				Logger2.debug(LOGGER_TAG, "------ originatorName = null -----------");
			}
			if (callListener2 != null)
			{
				Logger2.debug(LOGGER_TAG, "unconfirmedVideoPull " + unconfirmed);
				if (!unconfirmed)
				{
					if (answer_mode != KN_MCVDEO_PRIV_ANSWER_MODE.KN_MC_VIDEO_PULL_ANSWER_MODE_AUTO)
					{
						try
						{
							AppInitManager.getInstance().finishCameraAndGalleryScreens();

						}
						catch (Exception ex)
						{
							Logger2.debug(LOGGER_TAG, "---" + ex.getMessage());
						}
						collapseStatusBar();
						// With flagUpperR, when the app is not in the foreground or UI init is not
						// done, the camera view shows the call in place of launching the main
						// activity.
						if (FeatureFlags.flagUpperR && (APIAgent.getInstance().isPocAppOnForeground2() == false || UIEventStateMachine.getInstance().isUiInitDone() == false))
						{
							if (WebAppBridge.InstanceHolder.getInstance().getCameraView() != null)
								WebAppBridge.InstanceHolder.getInstance().getCameraView().showIncomingVideoCall();
						}
						else
						{

							Logger2.debug(LOGGER_TAG, "bringAppToForeground on incoming video call");
							if (!FeatureFlags.flagUpperW)
							{
								Intent intent = new Intent(context, GlobalSettings.getMainActivityClass());
								intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
										| Intent.FLAG_ACTIVITY_CLEAR_TOP);
								intent.setAction("android.intent.action.MAIN");
								intent.putExtra("flag_activity", 0);
								intent.addCategory("android.intent.category.LAUNCHER");
								PendingIntent pendingIntent;
								try
								{
									// Android 12 (S) and later require an explicit mutability flag
									// on a PendingIntent, so FLAG_MUTABLE is added there.
									if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
									{
										pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
									}
									else
									{
										pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
									}
									pendingIntent.send();
									Logger2.debug(LOGGER_TAG, "-------Launch app using pendingIntent.send()-------");
								}
								catch (PendingIntent.CanceledException e)
								{
									Logger2.debug(LOGGER_TAG, "-------Exception while Launch app using pendingIntent.send()-------" + e.getMessage());
								}
							}

						}
					}

				}
				else
				{
					try
					{
						AppInitManager.getInstance().finishCameraAndGalleryScreens();

					}
					catch (Exception ex)
					{
						Logger2.debug(LOGGER_TAG, "---" + ex.getMessage());
					}
					collapseStatusBar();
					if (FeatureFlags.flagUpperR && (APIAgent.getInstance().isPocAppOnForeground2() == false || UIEventStateMachine.getInstance().isUiInitDone() == false))
					{
						if (WebAppBridge.InstanceHolder.getInstance().getCameraView() != null)
							WebAppBridge.InstanceHolder.getInstance().getCameraView().showIncomingVideoCall();
					}
					else
					{

						Logger2.debug(LOGGER_TAG, "bringAppToForeground on incoming video call");
						if (!FeatureFlags.flagUpperW)
						{
							Intent intent = new Intent(context, GlobalSettings.getMainActivityClass());
							intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
									| Intent.FLAG_ACTIVITY_CLEAR_TOP);
							intent.setAction("android.intent.action.MAIN");
							intent.putExtra("flag_activity", 0);
							intent.addCategory("android.intent.category.LAUNCHER");
							PendingIntent pendingIntent;
							try
							{
								if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
								{
									pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
								}
								else
								{
									pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
								}
								pendingIntent.send();
								// Only the unconfirmed path reports a background-to-foreground
								// transition after launching.
								PttAppState.getInstance().handleAppBgFgTransition(AppState2.APP_STATE_BACKGROUND_TO_FOREGROUND);

								Logger2.debug(LOGGER_TAG, "-------Launch app using pendingIntent.send()-------");
							}
							catch (PendingIntent.CanceledException e)
							{
								Logger2.debug(LOGGER_TAG, "-------Exception while Launch app using pendingIntent.send()-------" + e.getMessage());
							}

						}

					}

				}

				// The listener is told in every case where it is set, including AUTO answer mode,
				// where no UI is brought forward.
				callListener2.onIncomingVideoCall(string, string2, string3, l, callType, groupId, answer_mode);
			}
		}
		catch (Exception ex)
		{
			Logger2.exception(LOGGER_TAG, ex);

		}
	}

	public EventHandler getGeoFenceListener()
	{
		return geoFenceListener;
	}

	public void setCallStateHandler(TrackingFacade callStateHandler)
	{
		this.callStateHandler = callStateHandler;
	}

	public final void stopPolling()
	{
		GroupsManager groupsInterface = (GroupsManager) ServiceRegistry.getInstance().getService(ServiceType.ENUM_GROUPS_INTERFACE);
		boolean stat = groupsInterface.isTGScModeEnabled();
		JSONObject obj = new JSONObject();

		try
		{
			obj.put("opStatus", "SUCCESS");
			obj.put("opType", "TGSC_MODE");
			obj.put("scanModeStatus", stat);

		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}

		// Reports the current group-scan mode with a fixed SUCCESS status. If building the JSON
		// fails, the partly filled object is still sent.
		cdeSettings.onTgscListOperation(obj);
	}

	@Override
	public void onUserCheckAlertReceived(String alias, KN_UserCheckInfo userCheckInfo)
	{
		Logger2.debug(LOGGER_TAG, "------------- Entering OnUserCheckAlertReceived ------------");

		// Only REQ and INFO types are handled. Any other type is ignored apart from logging.
		if (userCheckInfo.getEUserCheckType().equals(KN_USER_CHECK_TYPE.KN_USER_CHECK_TYPE_REQ))
		{
			Messenger.getInstance().showUserCheckRequest(alias, null, false);
		}
		else if (userCheckInfo.getEUserCheckType().equals(KN_USER_CHECK_TYPE.KN_USER_CHECK_TYPE_INFO))
		{
			alertManager2.notifyUserCheckUpdate(JSONObjectData.getUserCheckJson(alias, userCheckInfo));
		}
		Logger2.debug(LOGGER_TAG, "------------Exiting OnUserCheckAlertReceived------------");
	}

	public void stopAudioRecorderAndSendDataToUI()
	{
		try
		{
			Logger2.debug(LOGGER_TAG, "stopAudioRecorderAndSendDataToUI() >>  Entered");

			CbLiteInterface cbInterface = (CbLiteInterface) ServiceRegistry.getInstance().getService(ServiceType.ENUM_CBLITE_INTERFACE);

			cbInterface.stopAudioRecorder();

		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		Logger2.debug(LOGGER_TAG, "stopAudioRecorderAndSendDataToUI() >>  Exited");
	}

	public void setDocManager(ContactState docManager) {
		try {
			this.docManager = docManager;
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public Tag getCallState() {
		return callState;
	}

    public static int optNotificationId;
    public Runnable pendingTask;
    public PltDataManager.Listener pltDataListener;
    public UadConfigListener uadConfigListener;
    public DiscreteHandler discreteHandler;
    public EventBridge eventBridge;
    public RequestFacade registrationListener;
    public CallEventListener3 timeoutHandler;
    public NetworkEventDispatcher callStatusTracker;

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

   public boolean appUIReady;

   public CallEventListener2 callStatusObserver;

   public int observerNullCheckRetryCount;

   public JSONArray jsonData;

   public int stopRequestType;

   public ConnectionState connectionState;

   public RosterManager rosterManager;

   public ZoneController zoneController;

   public SettingsStore presenceManager;

   public Marker marker;

   public StatusMonitor statusMonitor;

   public synchronized void playMissedAlertTone2() {
      // Nothing plays while something is already ringing or blastToneSupported is set.
      if (!GlobalSettings.isRinging() && !GlobalSettings.blastToneSupported) {
         // Mode 1 clears an active emergency and switches to mobile data mode before the tone
         // checks. It then continues into the normal playback branch.
         if (SettingsManager.getInstance().getMcaTonePlayMode() == 1) {
            if (PttAppState.getInstance().isEmergencyActive()) {
               PttAppState.getInstance().setEmergencyActive(false);
            }

            PttAppState.getInstance().setMobileDataMode(true);
         }

         if (SettingsManager.getInstance().getMcaTonePlayMode() != 2 && SettingsManager.getInstance().getMcaTonePlayMode() != 3) {
            // isTonePlayed guards against a second play until something clears the flag.
            if (GlobalSettings.getInstance().isMissedAlertAllowed(this.context) && !PttAppState.getInstance().isTonePlayed()) {
               Logger2.logInfo("com.fenmezo.ui.controller.UIController", "-------------playMissedAlertTone(): Playing Tone ------------");
               PttAppState.getInstance().setTonePlayed(true);
               // The repeat counter restarts at zero for each new play and reaches 1 once a repeat
               // is scheduled.
               AlertRepeateReceiver.repeatCounter = 0;
               if (DeviceCapabilities2.getDeviceName().equals("R5")) {
                  Logger2.logInfo("com.fenmezo.ui.controller.UIController", "playMissedAlertTone() dealy required for R5 device:");

                  try {
                     // This blocks the calling thread for one second while holding this object's
                     // monitor.
                     Thread.sleep(1000L);
                  } catch (InterruptedException e) {
                     e.printStackTrace();
                  }
               }

               DroidApiManager.getInstance().playTone2(1L);
               // Repeats are scheduled only while calls are still pending, and then only if the
               // app is in the background or the mode is not 1.
               if (GlobalSettings.getInstance().getPendingCallCount() != 0 && (!APIAgent.getInstance().isPocAppOnForeground2() || SettingsManager.getInstance().getMcaTonePlayMode() != 1)) {
                  ++AlertRepeateReceiver.repeatCounter;
                  this.scheduleAlertRepeat(AlertType.ENUM_CALL_ALERT_TYPE_MISSED);
               }
            } else {
               Logger2.logInfo("com.fenmezo.ui.controller.UIController", "----------playMissedAlertTone(): tone not played----------");
            }

         } else {
            // Mode 3 never plays here. Mode 2 only delays the ringtone, and marks the tone as
            // played only if that call does not throw.
            if (SettingsManager.getInstance().getMcaTonePlayMode() == 2 && GlobalSettings.getInstance().isFlag33Enabled() && !PttAppState.getInstance().isServiceStartCalled() && !PttAppState.getInstance().isTonePlayed()) {
               try {
                  APIAgent.getInstance().delayRingtone(1000);
                  PttAppState.getInstance().setTonePlayed(true);
               } catch (Exception e) {
                  e.printStackTrace();
               }
            }

         }
      } else {
         Logger2.logInfo("com.fenmezo.ui.controller.UIController", "playMissedAlertTone() isRinging:" + GlobalSettings.isRinging() + "IS_VIDEO_CALL_RINGING " + GlobalSettings.blastToneSupported);
      }
   }

   /**
    * Operations 1001, 1002 and 1003 create, update and delete a regroup. Any other value, or any
    * failure, returns null instead of throwing.
    */
   public JSONObject reGroupOperation(JSONObject request, int operation) {
      try {
         JSONObject result;
         switch (operation) {
         case 1001:
            Logger2.logInfo("com.fenmezo.ui.controller.UIController", "-- createReGroup ---");
            result = ((IGroupsManager)ServiceRegistry.getInstance().getService(ServiceInterfaceType.ENUM_GROUPS_INTERFACE)).createGroupData(request);
            return result;
         case 1002:
            Logger2.logInfo("com.fenmezo.ui.controller.UIController", "-- updateReGroup ---");
            result = ((IGroupsManager)ServiceRegistry.getInstance().getService(ServiceInterfaceType.ENUM_GROUPS_INTERFACE)).updateGroupData(request);
            return result;
         case 1003:
            Logger2.logInfo("com.fenmezo.ui.controller.UIController", "-- deleteReGroup ---");
            result = ((IGroupsManager)ServiceRegistry.getInstance().getService(ServiceInterfaceType.ENUM_GROUPS_INTERFACE)).deleteGroupData(request);
            return result;
         default:
            throw new IllegalStateException("Unexpected value: " + operation);
         }
      } catch (Exception e) {
         Logger2.logInfo("com.fenmezo.ui.controller.UIController", "-- reGroupOperation ---" + e.getMessage());
         return null;
      }
   }

   /**
    * The contact update runs on its own thread. Only a failed update is reported through
    * onOperationStatus. A successful server update reports nothing from here.
    */
   public void updateContactDetails(final PendingEntry entry, final String contactInfo, final String previousName, boolean forceUpdate) {
      try {
         Thread updateThread = new Thread(new Runnable() {
            public void run() {
               Logger2.logInfo("com.fenmezo.ui.controller.UIController", "-------- updateContactDetails  Start ---");
               Thread.currentThread().setName("updateContactDetails Thread");
               UIController.setTgscResult(UIController.this, entry);
               UIController.setSession(UIController.this, contactInfo);
               CallInfo2 subscriptionType = GlobalSettings.getInstance().getSubscriptionInfo();
               // Java's && binds tighter than ||, so a forced update always goes to the server.
               // Without force, it goes only for a non-corporate entry, with a non-corporate
               // subscription, whose name has changed. previousName must not be null, or equals
               // throws inside the worker thread.
               if (forceUpdate || entry.getEntryType() != EntryType.ENUM_CORPORATE_SUBSCRIPTION && subscriptionType != CallInfo2.ENUM_SUBCRIPTION_TYPE_CORPORATE && !previousName.equals(entry.getName())) {
                  Object name = entry.getName();
                  // An unchanged name is not sent again on a forced update
                  if (forceUpdate && previousName.equals(name)) {
                     name = null;
                  }

                  ResultCode result = ((ContactsApi)ServiceRegistry.getInstance().getService(ServiceInterfaceType.ENUM_CONTACTS_INTERFACE)).updateContact((String)name, contactInfo, forceUpdate, entry.getId());
                  if (result != ResultCode.ENUM_SUCCESS) {
                     Logger2.logInfo("com.fenmezo.ui.controller.UIController", "--- updateContactDetails  failed ---");
                     UIController.this.onOperationStatus(OperationType.ENUM_OPERATION_EDIT_CONTACT, result);
                  }
               } else {
                  // When nothing needs sending, success is reported right away, so the caller
                  // still gets a status.
                  UIController.this.onOperationStatus(OperationType.ENUM_OPERATION_EDIT_CONTACT, ResultCode.ENUM_SUCCESS);
               }

            }
         });
         updateThread.start();
      } catch (Exception e) {
         Logger2.logInfo("com.fenmezo.ui.controller.UIController", "--- updateContactDetails  Failed ---" + e.getMessage());
         this.onOperationStatus(OperationType.ENUM_OPERATION_EDIT_CONTACT, ResultCode.ENUM_FAILURE);
      }

   }

   public void activateService() {
      Logger2.logInfo("com.fenmezo.ui.controller.UIController", "---------- activateService called ----------");

      try {
         UIEventStateMachine.getInstance().setState(16);
         AppRestartStateMachine.getInstance().setState(39);
         if (this.handler != null) {
            this.handler.sendEmptyMessage(2);
         }
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   public ZoneController getZoneController() {
      return this.zoneController;
   }

   public SettingsStore getPresenceManager() {
      return this.presenceManager;
   }

   public final void deleteInternalPTTFolder() {
      Logger2.logInfo("com.fenmezo.ui.controller.UIController", "Entering DeleteInternalPTTFolder");

      try {
         // Only direct entries are deleted. File.delete fails on a non-empty subdirectory, so
         // nested folders with content stay.
         File filesDir = new File(this.context.getFilesDir().getAbsolutePath());
         if (filesDir.isDirectory()) {
            String[] fileNames = filesDir.list();
            if (fileNames != null) {
               for(int index = 0; index < fileNames.length; ++index) {
                  (new File(filesDir, fileNames[index])).delete();
               }
            }
         }
      } catch (Exception e) {
         Logger2.logInfo("com.fenmezo.ui.controller.UIController", "Exception" + e.getMessage());
      }

   }

   public void setObserverHolder(CallEventSink sink) {
      try {
         this.callEventSink = sink;
         CallsHandler.getInstance().setCallbackSink(this.callEventSink);
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   public void recordCallDuration(String contact) {
      try {
         if (FeatureFlags.callDurationRecordingEnabled) {
            ContactUtils contactUtils = ContactUtils.getInstance();
            long contactId = contactUtils.getContactId(contact);
            // The contact id is saved to preferences before the contact is removed, so it stays
            // recoverable afterward.
            AppInitManager.getInstance().setContactIdPref("" + contactId);
            contactUtils.removeContact(contact);
         }
      } catch (Exception e) {
         Logger2.logInfo("com.fenmezo.ui.controller.UIController", "---" + e.getMessage());
      }

   }

   public void collapseStatusBar() {
      // The reflective collapse is skipped on Android 12 (API 31) and later. On those versions the
      // method does nothing.
      if (Build.VERSION.SDK_INT < 31) {
         try {
            Object statusBarService = this.context.getSystemService("statusbar");
            Class.forName("android.app.StatusBarManager").getMethod("collapsePanels").invoke(statusBarService);
         } catch (ClassNotFoundException e) {
            Logger2.logInfo("com.fenmezo.ui.controller.UIController", "Could not able to get StatusBarManager class : " + e.toString());
         } catch (NoSuchMethodException e) {
            Logger2.logInfo("com.fenmezo.ui.controller.UIController", "Could not able to get Method class : " + e.toString());
         } catch (IllegalAccessException e) {
            Logger2.logInfo("com.fenmezo.ui.controller.UIController", "IllegalAccessException : " + e.toString());
         } catch (IllegalArgumentException e) {
            Logger2.logInfo("com.fenmezo.ui.controller.UIController", "IllegalArgumentException : " + e.toString());
         } catch (InvocationTargetException e) {
            Logger2.logInfo("com.fenmezo.ui.controller.UIController", "InvocationTargetException : " + e.toString());
         }
      }

   }

   /**
    * getCurrentAlert must not return null, or the first log line throws.
    */
   public void showAlertOverLockScreen() {
      EmergencyAlert alert = AlertService.getInstance().getCurrentAlert();
      Logger2.logInfo("com.fenmezo.ui.controller.UIController", "---------alert.getType().getInt() ---" + alert.getType().getValue());
      // For missed, personal and video alerts, tone-play modes 1 and 3 mean no lock-screen
      // handling at all.
      if (alert.getType().getValue() == AlertType.ENUM_CALL_ALERT_TYPE_MISSED.getValue()) {
         if (SettingsManager.getInstance().getMcaTonePlayMode() == 3) {
            return;
         }

         if (SettingsManager.getInstance().getMcaTonePlayMode() == 1) {
            return;
         }
      } else if (alert.getType().getValue() == AlertType.ENUM_INSTANT_PERSONAL_ALERT.getValue()) {
         if (SettingsManager.getInstance().getIpaTonePlayMode() == 3) {
            return;
         }

         if (SettingsManager.getInstance().getIpaTonePlayMode() == 1) {
            return;
         }
      } else if (alert.getType().getValue() == AlertType.ENUM_CALL_ALERT_TYPE_MCVIDEO.getValue()) {
         if (SettingsManager.getInstance().getMcaTonePlayMode() == 3) {
            return;
         }

         if (SettingsManager.getInstance().getMcaTonePlayMode() == 1) {
            return;
         }
      }

      // This is a separate if, not an else-if, so emergency alerts get their own mode check even
      // after the chain above.
      if (alert.getType().getValue() == AlertType.ENUM_ALERT_TYPE_EMERGENCY.getValue()) {
         if (SettingsManager.getInstance().getEmergencyTonePlayMode() == 3) {
            return;
         }

         if (SettingsManager.getInstance().getEmergencyTonePlayMode() == 1) {
            return;
         }
      }

      Logger2.logInfo("com.fenmezo.ui.controller.UIController", "---------KeyGaurdManager.getInstance().inKeyguardRestrictedInputMode() ---" + AppState.getInstance().isKeyguardLocked());

      try {
         if (DeviceCapabilities2.isLockScreenSupported()) {
            if (!GlobalSettings.imsRestricted) {
               if (GlobalSettings.wiredHeadset) {
                  if (!EmergencyCallsManager.emergencyState) {
                     AppInitManager.getInstance().clearWindowFlags();
                  }
               }
            }
         }
      } catch (Exception e) {
         Logger2.logInfo("com.fenmezo.ui.controller.UIController", "---" + e.getMessage());
      }

      // The camera view wait delay is 1000 when calls cannot be made and 1 when they can. It is
      // never changed while an emergency is active.
      if (DeviceCapabilities2.hasNativeLockSupport() && !PttAppState.getInstance().isServiceStartCalled() && AppState.getInstance().isKeyguardLocked()) {
         if (!GlobalSettings.canMakeCall) {
            if (!EmergencyCallsManager.emergencyState) {
               if (WebAppBridge.InstanceHolder.getInstance().getCameraView() != null) {
                  WebAppBridge.InstanceHolder.getInstance().getCameraView().setWaitDelay(1000);
               }
            }
         } else if (!EmergencyCallsManager.emergencyState) {
            if (WebAppBridge.InstanceHolder.getInstance().getCameraView() != null) {
               WebAppBridge.InstanceHolder.getInstance().getCameraView().setWaitDelay(1);
            }
         }
      }

      if (!FeatureFlags.lockScreenAlertEnabled) {
         this.showAlertScreen();
      } else if (!UIEventStateMachine.getInstance().getLaunchRequest()) {
         AppState appState = AppState.getInstance();
         boolean lockState;
         if (!AppState.getInstance().isScreenOn()) {
            // With the screen off, the alert is treated as locked if either the keyguard is up or
            // a wired headset is connected. With the screen on, it is always treated as locked.
            lockState = appState.isKeyguardLocked() | GlobalSettings.wiredHeadset;
         } else {
            lockState = true;
         }

         Logger2.logInfo("com.fenmezo.ui.controller.UIController", "---------Lock state is lockState ---" + lockState);
         // isServiceStartCalled being true means a GSM call is in progress, so the lock-screen
         // flag is not set.
         if (!PttAppState.getInstance().isServiceStartCalled()) {
            if (lockState) {
               this.collapseStatusBar();
               if (!DeviceCapabilities2.hasNativeLockSupport()) {
                  if (!GlobalSettings.canMakeCall) {
                     if (!EmergencyCallsManager.emergencyState) {
                        if (WebAppBridge.InstanceHolder.getInstance().getCameraView() != null) {
                           WebAppBridge.InstanceHolder.getInstance().getCameraView().setWaitDelay(1000);
                        }
                     }

                     Logger2.logInfo("com.fenmezo.ui.controller.UIController", "---------IS_PRESENCE_UPDATE_WAIT_OVER FALSE ---");
                  } else {
                     if (!EmergencyCallsManager.emergencyState && WebAppBridge.InstanceHolder.getInstance().getCameraView() != null) {
                        WebAppBridge.InstanceHolder.getInstance().getCameraView().setWaitDelay(1);
                     }

                     Logger2.logInfo("com.fenmezo.ui.controller.UIController", "---------IS_PRESENCE_UPDATE_WAIT_OVER TRUE---");
                  }
               }

               AppState.getInstance().setLockScreenFlag(true);
            }
         } else {
            Logger2.logInfo("com.fenmezo.ui.controller.UIController", " ---- Device on GSM call so no flag setting for display over lock screem -----");
         }
      } else {
         this.showAlertScreen();
      }
   }

   public void handleStopRequest(int requestType) {
      try {
         GlobalSettings.getInstance().setAlertActive(false);
         GlobalSettings.getInstance().setCallActive(false);
         // Request 14 also records call state 14 before the type-based dispatch below.
         if (requestType == 14) {
            GlobalSettings.getInstance().setCallState(14);
         }

         if (this.context != null) {
            // Type 10 restarts the app after a 1000 ms delay, unless the UI state machine is in
            // state 2 or 5. In those states it moves to state 9 and posts message 17 instead.
            if (requestType == 10) {
               this.stopRequestType = requestType;
               if (UIEventStateMachine.getInstance().getState() != 2 && UIEventStateMachine.getInstance().getState() != 5) {
                  try {
                     AppInitManager.getInstance().restartApp(GlobalSettings.loggedInFlag, 1000);
                  } catch (Exception e) {
                     Logger2.logInfo("com.fenmezo.ui.controller.UIController", "----" + e.getMessage());
                  }
               } else {
                  UIEventStateMachine.getInstance().setState(9);
                  this.handler.sendEmptyMessage(17);
               }
            } else if (requestType != 0 && requestType != 8 && requestType != 9 && requestType != 11 && requestType != 15 && requestType != 17) {
               if (requestType != 13 && requestType != 14 && requestType != 16) {
                  AppInitManager.getInstance().onAppExit(false);
               } else {
                  try {
                     // The stored sync record becomes an array holding one empty array, not an
                     // empty array.
                     JSONArray records = new JSONArray();
                     records.put(new JSONArray());
                     GlobalSettings.setSyncCallRecord(records);
                  } catch (Exception e) {
                     Logger2.logInfo("com.fenmezo.ui.controller.UIController", "Exception while calling setSyncCallRecord");
                  }

                  if (UIController.getInstance().getLocationService() != null) {
                     ((LocationService)UIController.getInstance().getLocationService()).stop();
                  }

                  Thread stopThread = new Thread(new Runnable() {
                     public void run() {
                        Thread.currentThread().setName("StopLocThread");
                        DroidApiManager.getInstance().resetCallState();
                        DroidApiManager.getInstance().resetAgent();
                        LocationReporter.InstanceHolder.getInstance().resetConfiguration2();
                     }
                  });
                  // The reset runs on a daemon thread, so it does not keep the process alive. It
                  // may still be running when message 17 is handled.
                  stopThread.setDaemon(true);
                  stopThread.start();
                  this.stopRequestType = requestType;
                  this.handler.sendEmptyMessage(17);
               }
            } else {
               // Only 9, 15 and 17 are stored. Types 0, 8 and 11 leave the earlier stopRequestType
               // in place, and that older value is what gets persisted below.
               if (requestType == 9 || requestType == 15 || requestType == 17) {
                  this.stopRequestType = requestType;
               }

               this.handler.sendEmptyMessage(17);
            }

            // Saved for every handled request type, including app exit. Nothing here runs when
            // context is null.
            this.setPreferenceValue("" + this.stopRequestType);
         }
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   public void setCallStatusObserver(CallEventListener2 observer) {
      this.callStatusObserver = observer;
      Logger2.logInfo("com.fenmezo.ui.controller.UIController", "-----HS----- setCallStatusObserver ----- (SET)");
   }

   public void applyConfigUpdate(JSONObject config) {
      // mocSupported is cleared before the config is handed over. uiCallback must not be null.
      GlobalSettings.mocSupported = false;
      this.uiCallback.applyConfig(config);
   }

   @Override
   public synchronized void onCallStatusChange(long callId, CallStatus status, FloorState2 floorState, DisconnectReason reason, UserMode userMode, KN_CallSupplInfo supplInfo, short extraInfo) {
      try {
         if (GlobalSettings.keyStoreError && this.callStatusObserver == null) {
            Logger2.logInfo("com.fenmezo.ui.controller.UIController", "-------- Call Status Observer = null; Call Activity Launched ------");

            // Give the launched call screen a short time to register its observer
            while(this.observerNullCheckRetryCount < maxObserverNullCheckRetries && this.callStatusObserver == null) {
               ++this.observerNullCheckRetryCount;
               Logger2.logInfo("com.fenmezo.ui.controller.UIController", "-------- sleeping 100 ms: mObserverNullCheckRetryCount = " + this.observerNullCheckRetryCount);
               Thread.sleep(100L);
            }

            // The count is reset after every wait, so each later status change gets the full retry
            // budget again.
            this.observerNullCheckRetryCount = 0;
         }

         // The field is read once into a local, so the null check and the dispatch see the same
         // observer even if setCallStatusObserver runs in between.
         CallEventListener2 observer = this.callStatusObserver;
         if (observer != null) {
            observer.onCallStatusChange(callId, status, floorState, reason, userMode, supplInfo, extraInfo);
         } else {
            Logger2.logInfo("com.fenmezo.ui.controller.UIController", "onCallStatusChange; mCallStatusObserver = null ");
         }
      } catch (Exception e) {
         Logger2.logError("com.fenmezo.ui.controller.UIController", e);
      }

   }

   /**
    * Despite the name, this fetches the CQI display config from the CDE interface and passes it
    * on. A null config is skipped.
    */
   public final void cleanUp() {
      try {
         Logger2.logInfo("com.fenmezo.ui.controller.UIController", "-----Entering getCQIConfigInfo()-----");
         JSONObject configInfo = ((CdeInterface)ServiceRegistry.getInstance().getService(ServiceInterfaceType.ENUM_CDE_INTERFACE)).getConfigInfo();
         if (configInfo != null) {
            this.onCqiDisplayConfig(configInfo);
         }

         Logger2.logInfo("com.fenmezo.ui.controller.UIController", "-----Exiting getCQIConfigInfo()-----");
      } catch (Exception e) {
         Logger2.logInfo("com.fenmezo.ui.controller.UIController", "-----Exception in getCQIConfigInfo()-----" + e.getMessage());
      }

   }

   public void notifyPDSError(int apiId, int errorCode) {
      // The command is sent even if filling the fields fails.
      JSONObject error = new JSONObject();

      try {
         error.put("apiId", apiId);
         error.put("errorCode", errorCode);
      } catch (JSONException e) {
         Logger2.logInfo("com.fenmezo.ui.controller.UIController", "------------Exception in notifyPDSError !!!------------");
      }

      this.eventBridge.notifyCommand(error);
   }

   public void createGroup(final PocGroup group) {
      try {
         Thread createThread = new Thread(new Runnable() {
            public void run() {
               Logger2.logInfo("com.fenmezo.ui.controller.UIController", "-- createGroup ---");
               Thread.currentThread().setName("createGroup Thread");
               UIController.setTgscResult(UIController.this, group);
               IGroupsManager groupsManager = (IGroupsManager)ServiceRegistry.getInstance().getService(ServiceInterfaceType.ENUM_GROUPS_INTERFACE);
               String groupId = groupsManager.createGroupOnServer(group);
               // A null id means failure, and the manager's last result is reported. Success only
               // stores the id and reports nothing.
               if (groupId == null) {
                  Logger2.logInfo("com.fenmezo.ui.controller.UIController", "-- createGroup Failed---");
                  ResultCode result = groupsManager.getLastResult();
                  UIController.this.onOperationStatus(OperationType.ENUM_OPERATION_ADD_GROUP, result);
               } else {
                  group.setId(groupId);
               }

            }
         });
         createThread.start();
      } catch (Exception e) {
         Logger2.logInfo("com.fenmezo.ui.controller.UIController", "-- createGroup ---" + e.getMessage());
      }

   }

   public void sendLogCollectionState(boolean collecting) {
      // Runs only when the model name contains "VanGogh". The broadcast goes to one explicit
      // component and reaches it only if the receiver holds the given permission.
      if (Build.MODEL.contains("VanGogh")) {
         Logger2.logInfo("com.fenmezo.ui.controller.UIController", "sendLogCollecionState: " + collecting);
         String receiverClass = "com.fenmezo.service.dm" + ".MyReceiver";
         Intent intent = new Intent("com.mcx.intent.action.COLLECT_PTT_LOGS_STATE");
         intent.setComponent(new ComponentName("com.fenmezo.service.dm", receiverClass));
         intent.putExtra("EXTRA_LOG_COLLECT_STATE", collecting);
         this.getContext().sendBroadcast(intent, "awsiot.permission.broadcast");
      }

   }

   public boolean isAppUIReady() {
      Logger2.logInfo("com.fenmezo.ui.controller.UIController", "isAppUIReadyInvoked " + this.appUIReady);
      return this.appUIReady;
   }

   @Override
   public void onPrivacyOptionResult(int result) {
      try {
         Logger2.logInfo("com.fenmezo.ui.controller.UIController", "---Entering onPrivacyOptResCB()---" + result);
         this.uiCallback.setPrivacyOption(result);
         Logger2.logInfo("com.fenmezo.ui.controller.UIController", "---Exiting onPrivacyOptResCB()---");
      } catch (Exception e) {
         Logger2.logInfo("com.fenmezo.ui.controller.UIController", "---Exception in onPrivacyOptResCB()---" + e.getMessage());
      }

   }

   public void notifyHandlerDone() {
      try {
         if (this.handler != null) {
            this.handler.sendEmptyMessage(14);
         }
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   /**
    * Mode 0 holds the partial wake lock for the given timeout in milliseconds. Mode 1 clears the
    * data session state, then holds the lock with no timeout, but only when the CDE interface is
    * registered. Any other mode does nothing.
    */
   public void acquirePartialWakeLock(int mode, long timeout) {
      if (mode != 0) {
         if (mode == 1) {
            this.clearDataSessionState();
            CdeInterface cdeInterface = (CdeInterface)ServiceRegistry.getInstance().getService(ServiceInterfaceType.ENUM_CDE_INTERFACE);
            if (cdeInterface != null) {
               // The bearer is read before the wake lock is taken, so the Wi-Fi check below still
               // runs even when acquiring the lock throws.
               BearerType bearerType = cdeInterface.getBearerType();

               try {
                  Logger2.logCategory(Logger2.CATEGORY_PTT, Logger2.MODULE_UI, Logger2.LEVEL_DEBUG, "Called aquirePartialWakeLock()");
                  this.powerManager = (PowerManager)this.context.getSystemService("power");
                  if (this.partialWakeLock == null) {
                     this.partialWakeLock = this.powerManager.newWakeLock(1, "kodiakptt:CDE_AND_JAVA_TIMER_DRIFT_LOCK");
                  }

                  Logger2.logCategory(Logger2.CATEGORY_PTT, Logger2.MODULE_UI, Logger2.LEVEL_STATUS, "Wake Lock Status Before acquiring = " + this.partialWakeLock.isHeld());
                  // No timeout here, so the lock stays held until something releases it. Each call
                  // adds another hold, because mode 1 never releases first.
                  this.partialWakeLock.acquire();
                  Logger2.logInfo("com.fenmezo.ui.controller.UIController", "WAKE_LOCK_TAG kodiakptt:CDE_AND_JAVA_TIMER_DRIFT_LOCK STATE: ACQUIRED Wakelock held state: " + this.partialWakeLock.isHeld());
                  Logger2.logCategory(Logger2.CATEGORY_PTT, Logger2.MODULE_UI, Logger2.LEVEL_STATUS, "returned aquirePartialWakeLock() with status = " + this.partialWakeLock.isHeld());
               } catch (Exception e) {
                  Logger2.logInfo("com.fenmezo.ui.controller.UIController", "Exception in acquiring wake lock" + e.toString());
               }

               if (bearerType == BearerType.ENUM_NETWORK_BEARER_WIFI) {
                  DroidApiManager.getInstance().clearAgentState();
               }

               return;
            }
         }
      } else {
         try {
            Logger2.logCategory(Logger2.CATEGORY_PTT, Logger2.MODULE_UI, Logger2.LEVEL_DEBUG, "Called aquirePartialWakeLock()");
            this.powerManager = (PowerManager)this.context.getSystemService("power");
            // Created once and reused; this lock is reference counted, so an untimed acquire from
            // mode 1 stacks on any earlier hold.
            if (this.partialWakeLock == null) {
               this.partialWakeLock = this.powerManager.newWakeLock(1, "kodiakptt:CDE_AND_JAVA_TIMER_DRIFT_LOCK");
            }

            // Mode 0 drops any current hold before re-acquiring, so the lock is held for only one
            // timeout, counted from now, instead of stacking on an earlier acquire.
            if (this.partialWakeLock.isHeld()) {
               this.partialWakeLock.release();
            }

            Logger2.logCategory(Logger2.CATEGORY_PTT, Logger2.MODULE_UI, Logger2.LEVEL_STATUS, "Wake Lock Status Before acquiring = " + this.partialWakeLock.isHeld());
            this.partialWakeLock.acquire(timeout);
            Logger2.logInfo("com.fenmezo.ui.controller.UIController", "WAKE_LOCK_TAG kodiakptt:CDE_AND_JAVA_TIMER_DRIFT_LOCK_TIMEOUT_LOCK STATE: ACQUIRED Wakelock held state: " + this.partialWakeLock.isHeld());
            Logger2.logCategory(Logger2.CATEGORY_PTT, Logger2.MODULE_UI, Logger2.LEVEL_STATUS, "returned aquirePartialWakeLock() with status = " + this.partialWakeLock.isHeld());
         } catch (Exception e) {
            Logger2.logInfo("com.fenmezo.ui.controller.UIController", "Exception in acquiring wake lock" + e.toString());
         }
      }

   }
    public static boolean groupUpdateFlag;
    /**
     * The contact or group whose edit, add, delete, update or member-name result is pending. The
     * result handler casts it to the type that operation expects, then sets it back to null.
     */
    public Object pendingItem;
    public String pendingTarget;
    public boolean mainTabShown;
    public CallPostStatus callPostStatus;

    public void updateGroup3(final GroupData pocGroup, final String grpCreatorUrl, final boolean changeMadeOnServer) {
        try {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    LogUtil.log(TAG, "-------- updateGroup ---");
                    Thread.currentThread().setName("updateGroup Thread");
                    // The group is stored as the pending item before the null check, so a null
                    // group is still recorded.
                    UIController.setPendingItem(UIController.this, pocGroup);
                    if (pocGroup == null) {
                        // This exception is thrown on the worker thread, so the surrounding catch,
                        // which only covers starting the thread, does not see it.
                        throw new NullPointerException("pocGroup is null");
                    }
                    // Corporate pre-arranged groups and local-only changes skip the server and are
                    // reported as successful at once.
                    if (pocGroup.getFilterType() == GroupFilterType.ENUM_GROUP_FILTER_CORPORATE_PRE_ARRANGED || !changeMadeOnServer) {
                        LogUtil.log(TAG, "-- updateGroup Only UI change---");
                        onOperationStatus(OperationType.ENUM_OPERATION_UPDATE_GROUP, ResultCode.ENUM_SUCCESS);
                    } else {
                        final GroupsInterface groupsApi = (GroupsInterface) ServiceLocator2.getInstance().getService(ServiceType.ENUM_GROUPS_INTERFACE);
                        ResultCode resultCode = groupsApi.updateGroup(pocGroup, grpCreatorUrl);
                        // Only failures are reported here; a successful server update is expected
                        // to be reported by a later callback.
                        if (resultCode != ResultCode.ENUM_SUCCESS) {
                            LogUtil.log(TAG, "-- updateGroup Failed---");
                            onOperationStatus(OperationType.ENUM_OPERATION_UPDATE_GROUP, resultCode);
                        }
                    }
                }
            }).start();
        } catch (Exception ex) {
            LogUtil.log(TAG, "-------- updateGroup ---" + ex.getMessage());
        }
    }

    public final void endTelecomCall() {
        try {
            // Ending the telecom call may throw a SecurityException without the needed permission;
            // any exception is ignored and the return value is only logged.
            TelecomManager telecomManager = (TelecomManager) context.getSystemService("telecom");
            if (telecomManager != null) {
                boolean endCall = telecomManager.endCall();
                if (endCall) {
                    LogUtil.log(TAG, "TelecomManager endCall success ------" + endCall);
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onIncomingCall(long callId, String callerMdn, String pocCallId, String callerName, int sdkMediaSupport, KN_CallSupplInfo inCallInfo) {
        // The listener is read into a local once so a concurrent change to the field cannot null
        // it between the check and the call.
        CallEventListener2 callEventListener = callListener;
        if (callEventListener != null) {
            callEventListener.onIncomingCall(callId, callerMdn, pocCallId, callerName, sdkMediaSupport, inCallInfo);
        }
    }

    public CallPostStatus getCallInfo() {
        return callPostStatus;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void fetchConfParticipantsList(final JSONArray participantList) {
        // The fetch runs on its own thread; failures are only logged and nothing is reported back.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    LogUtil.log(TAG, "--- Fetch Conf Participants List  Start ---");
                    Thread.currentThread().setName("fetchConfParticipantsList Thread");

                    final CdeLifecycleManager cdeManager = CdeLifecycleManager.getInstance();
                    cdeManager.fetchConfParticipantsInfo(participantList);

                } catch (Exception ex) {
                    LogUtil.log(TAG, "--- fetchConfParticipantsList  Failed ---" + ex.getMessage());
                }
            }
        }).start();
    }

    /*
     * Below method is used to handle the video call status indication
     * passed by CDE
     */
    @Override
    public void onVideoTransmissionStatus(long callId, CallStatus telPocCallStatus, KN_VIDEO_TRANSMISSION_STATUS status, KN_VIDEO_TRANSMISSION_STATUS_REASON reason, UserMode userMode, int totalNumOfParticipants, String callInitiator) {
        // The listener is read into a local once so a concurrent change to the field cannot null
        // it between the check and the call.
        VideoCallListener callListener = this.callListener2;
        if (callListener != null) {
            callListener.onVideoTransmissionStatus(callId, telPocCallStatus, status, reason, userMode, totalNumOfParticipants, callInitiator);
        }
    }

    public void releaseAndroidMWakelock() {
        try {
            if (cpuWakeLock == null) {
                return;
            }
            LogUtil.logEvent(LogUtil.SOURCE_UI, LogUtil.AREA_WAKE_LOCK, LogUtil.STEP_STATUS, "Wake Lock Status before releasing = " + cpuWakeLock.isHeld());
            // Release is called only while the lock is held, since releasing an unheld lock
            // throws; a null lock is ignored.
            if (cpuWakeLock.isHeld()) {
                LogUtil.logEvent(LogUtil.SOURCE_UI, LogUtil.AREA_WAKE_LOCK, LogUtil.STEP_CALLED, "Called releaseAndroidMWakelock()");
                cpuWakeLock.release();
                LogUtil.log(TAG, "WAKE_LOCK_TAG kodiakptt:Andoid_M wakelock: RELEASED Wakelock held state: " + cpuWakeLock.isHeld());
                LogUtil.logEvent(LogUtil.SOURCE_UI, LogUtil.AREA_WAKE_LOCK, LogUtil.STEP_STATUS, "returned releaseAndroidMWakelock() with status = " + cpuWakeLock.isHeld());
            }
        } catch (Exception e) {
            LogUtil.log(TAG, "Exception in releasing wake lock" + e.toString());
        }
    }

    public void sendActivationKey(final String activationKey) {
        try {
            // The state machine event and the recorded event happen on the calling thread, before
            // activation starts in the background.
            UIEventStateMachine.getInstance().processEvent(16);
            EventRecorder.getInstance().record(41);
            new Thread() {
                @Override
                public void run() {
                    Thread.currentThread().setName("activationKey Thread");
                    final CdeInterface cdeManager = (CdeInterface) ServiceLocator2.getInstance().getService(ServiceType.ENUM_CDE_INTERFACE);
                    // A null or empty key skips activation and goes straight to message 2; only
                    // ENUM_FAILURE stops the flow, other result codes continue.
                    if (activationKey != null && activationKey.length() > 0) {
                        if (cdeManager.activate(activationKey) == ResultCode.ENUM_FAILURE) {
                            uiCallback.onOperationResult(OperationType.ENUM_OPERATION_APP_SERVICE_ACTIVATE, ResultCode.ENUM_FAILURE, null);
                            return;
                        }
                    }
                    if (UIController.getMessageHandler(UIController.this) != null) {
                        UIController.getMessageHandler(UIController.this).sendEmptyMessage(2);
                    }
                }
            }.start();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void createGroup(final JSONObject groupData) {
        final GroupData pocGroup = parseJsonToPocGroup2(groupData, "createGroup");
        createGroup(pocGroup);
    }

    public boolean isMainTabShown() {
        LogUtil.log(TAG, "isMainTabShown ?" + mainTabShown);
        return mainTabShown;
    }

    @Override
    public void endCall(long callId, final KN_CallSupplInfo callSupplInfo) {
        CallEventListener2 callEventListener = callListener;
        if (callEventListener != null) {
            callEventListener.endCall(callId, callSupplInfo);
        }
    }

    public UiBridge getUiCallback() {
        return uiCallback;
    }

    public void updateTalkGroup(final String userId, final int op) {
        new Thread(new Runnable() {
            public void run() {
                Thread.currentThread().setName("updateTalkGroup Thread");
                boolean success = true;
                // A null userId, or an op outside 0 to 4, does nothing and leaves success true, so
                // no failure is posted.
                if (userId != null) {
                    GroupsInterface groupsApi = (GroupsInterface) ServiceLocator2.getInstance().getService(ServiceType.ENUM_GROUPS_INTERFACE);
                    final String contactName = GlobalSettings.getInstance().getTalkGroupId();

                    switch (op) {
                        case 2:
                        case 1:
                            // Ops 1 and 2 reselect the stored talk group; an empty stored id is
                            // skipped and still counts as success.
                            if (!contactName.equals("") && groupsApi.selectTalkGroup(contactName) != ResultCode.ENUM_SUCCESS) {
                                success = false;
                            }

                            break;
                        case 0:
                        case 3:
                            // Ops 0 and 3 update the talk group with the given userId.
                            if (groupsApi.updateTalkGroup(userId) != ResultCode.ENUM_SUCCESS) {
                                success = false;
                            }
                            break;
                        case 4:
                            // Op 4 pushes the current camping state from AppState to the groups
                            // interface.
                            CampingState campingState = AppState.getInstance().isCampingOn()
                                    ?
                                    CampingState.ENUM_CAMPING_STATE_ON
                                    :
                                    CampingState.ENUM_CAMPING_STATE_OFF;
                            if (groupsApi.setCampingState(campingState) != ResultCode.ENUM_SUCCESS) {
                                success = false;
                            }
                            break;
                    }
                }
                // report the failed talk group operation to the UI
                if (success == false) {
                    // Only failures are posted here; a successful operation sends nothing from
                    // this method.
                    final JSONArray jsonArray = JSONObjectData.getTalkGroupStatusJson(1);
                    cdeSettings.postUpdate(jsonArray);
                }
            }
        }).start();
    }

    /**
     * Delete User Data
     *
     * @param errorCode when false, the database and key related preferences are kept
     */
    public void deleteAppData(boolean errorCode) {
        LogUtil.log(TAG, "Entering deleteAppData");

        if (getEventDispatcher().getLocalDbHelper() != null) {
            ((LocalDbHelper) getEventDispatcher().getLocalDbHelper()).deleteDatabase();
        }
        // With preservePreferences set, all preference files are kept and only the database, app
        // files and contact cache are cleared.
        if (FeatureFlags.preservePreferences == false) {
            String packageName = AppRuntime.getInstance().getPackageName();
            String preference = packageName + "_preferences";
            AppRuntime.getInstance().getSharedPreferences("WebViewChromiumPrefs", 0).edit().clear().apply();
            AppRuntime.getInstance().getSharedPreferences(preference, 0).edit().clear().apply();
            final SharedPreferences sharedPreferences = PreferencesHelper.getPreferences(AppRuntime.getInstance(), AppRuntime.getInstance().getPackageName() + "_preferences_new");
            Set<String> allData = sharedPreferences.getAll().keySet();
            Iterator iterator = allData.iterator();
            while (iterator.hasNext()) {
                String key = (String) iterator.next();
                // When errorCode is false the database-key, asymmetric-key, key-status and SSO
                // entries survive so the stored keys stay usable; when it is true every key in
                // this file is removed.
                if (errorCode == false && (key.equals("com.fenmezo.couch.db.key")
                        || key.equals("com.fenmezo.use.asym.key") || key.equals("com.fenmezo.encrypted.db.key")
                        || key.equals("com.fenmezo.use.asym.key.status") || key.equals("com.fenmezo.sso.idmType"))) {
                    LogUtil.log(TAG, "key which is not deleted: " + key);
                } else {
                    // Each key is removed with its own apply(), so the removals are written
                    // asynchronously one by one rather than as a single commit.
                    sharedPreferences.edit().remove(key).apply();
                }
            }
        }
        AppEngOptionMgr.getInstance().deleteAppFiles();
        ContactUtils.getInstance().clearCache();
        // The custom configuration file is copied back into the files directory after app files
        // are deleted, so it exists again for the next start.
        ConfigFilesCopier.getInstance().copyFile2(context, "kn_up_custom_fenmezo.xml", context.getFilesDir().getAbsolutePath() + "/kn_up_custom_fenmezo.xml");
    }

    public void sendRefreshMessage() {
        // Message 18 is only sent when the handler exists.
        if (handler != null) {
            handler.sendEmptyMessage(18);
        }
    }

    public final void fetchUserProfileList() {
        LogUtil.log(TAG, "Fetch user profile list success.");
        try {
            JSONArray userProfileList = GlobalSettings.getInstance().getCachedUserProfileList();
            // The cached list reaches the UI only when caching is enabled, no profile is selected
            // yet, the cache holds at least one entry and the state machine is not in state 2; in
            // every other case the CDE operation is cancelled instead.
            if (GlobalSettings.profileCacheEnabled && GlobalSettings.getInstance().getSelectedUserProfile().length() == 0 && userProfileList.length() > 0 && UIEventStateMachine.getInstance().getState() != 2) {
                LogUtil.log(TAG, "Passing cache user profile list to UI.");
                LogUtil.log(TAG, "user profile list " + userProfileList.toString());
                getEventDispatcher().getUiCallback().onUserProfileList(userProfileList);
            } else {
                LogUtil.log(TAG, "Not passing cache user profile list to UI and calling cancel");
                ((CdeLifecycleManager) ServiceLocator2.getInstance().getService(ServiceType.ENUM_CDE_INTERFACE)).cancel();
            }
        } catch (Exception e) {
            LogUtil.log(TAG, "Exception" + e.getMessage());
        }
    }

    @Override
    public void onCQIResponseReceived(final JSONArray responseList) {
        LogUtil.log(TAG, "-------- onCQIResponseReceived Start---");
        // A null list is dropped without reaching the UI callback.
        if (responseList == null) {
            return;
        }
        LogUtil.logEvent(LogUtil.SOURCE_SERVICE, LogUtil.AREA_CONTACT_MANAGEMENT, LogUtil.STEP_CALLBACK, " onCQIResponseReceived Callback");
        uiCallback.onCqiResponse(responseList);
        LogUtil.log(TAG, "-------- onCQIResponseReceived End---");
    }

    public void releaseGeoFenceWakeLock2() {
        try {
            if (geoFenceWakeLock == null) {
                return;
            }
            LogUtil.logEvent(LogUtil.SOURCE_UI, LogUtil.AREA_WAKE_LOCK, LogUtil.STEP_STATUS, "Wake Lock Status before releasing = " + geoFenceWakeLock.isHeld());
            // Release is called only while the lock is held, since releasing an unheld lock
            // throws; a null lock is ignored.
            if (geoFenceWakeLock.isHeld()) {
                LogUtil.logEvent(LogUtil.SOURCE_UI, LogUtil.AREA_WAKE_LOCK, LogUtil.STEP_CALLED, "Called releaseGeoFenceWakeLock()");
                geoFenceWakeLock.release();
                LogUtil.log(TAG, "WAKE_LOCK_TAG kodiakptt:kodiakptt:GeoFence wakelock: RELEASED Wakelock held state: " + geoFenceWakeLock.isHeld());
                LogUtil.logEvent(LogUtil.SOURCE_UI, LogUtil.AREA_WAKE_LOCK, LogUtil.STEP_STATUS, "returned releaseGeoFenceWakeLock() with status = " + geoFenceWakeLock.isHeld());
            }
        } catch (Exception e) {
            LogUtil.log(TAG, "Exception in releasing wake lock" + e.toString());
        }
    }

    public final void incomingCallHandler(String callerNumber, String callerName, String callerEmail, final long callId, final CallType4 pocCallType, final String pocCallId, final KN_CallSupplInfo callSupplInfo, final boolean isInstantPersonalCall, short isHalfDuplex) {
        // The trimmed call-priority setting must parse as an integer or a NumberFormatException
        // escapes this method; values other than 0, 1 and 2 match no case and leave the incoming
        // call untouched.
        int handlePriority = Integer.parseInt(SettingsManager.getInstance().getCallPriority().trim());

        switch (handlePriority) {
            case 0:
            case 1:
                LogUtil.log(TAG, "-----INCOMING NOT OK,GSM UP or User Not Logged In----");
                final int currentState2 = UIEventStateMachine.getInstance().getState();
                // State 2 is only logged here; the call below is released for priorities 0 and 1
                // whatever the state is.
                if (currentState2 != 2) {
                    LogUtil.log(TAG, "------ State is not logged in; state =  " + currentState2 + " ----");
                }
                    new Thread() {
                        @Override
                        public void run() {
                            Thread.currentThread().setName("handleCallPriorities Thread");
                            final CallsInterface callsManagerApi = (CallsInterface) ServiceLocator2.getInstance().getService(ServiceType.ENUM_CALLS_INTERFACE);
                            if (callsManagerApi != null) {
                                // The call is released with reason NORMAL and a release flag of 0,
                                // on its own thread so the caller is not blocked by the calls
                                // interface.
                                final KN_CallDetail callDetail = new KN_CallDetail();
                                callDetail.setCall_id(callId);
                                callDetail.setEndCallReason(KN_END_CALL_REASON_E.KN_END_CALL_REASON_NORMAL);
                                callDetail.setReleaseCall((short) 0);
                                callsManagerApi.releaseCall(callDetail);
                            }
                        }
                    }.start();
                break;

            case 2:
                if (!isInstantPersonalCall) {
                    // An instant personal call does not set the incoming-call flag, but the
                    // call-active flag is cleared and any telecom call is ended before the PoC
                    // call is handled.
                    AppState.getInstance().setIncomingCallFlag(true);
                }
                AppState.getInstance().setCallActiveFlag(false);
                endTelecomCall();

               handlePocCall2(callerNumber, callerName, callerEmail, callId, pocCallType, pocCallId, callSupplInfo,   isInstantPersonalCall, isHalfDuplex);
                break;
        }
     }

    public void deleteContacts(final String[] contactIds) {
        try {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    LogUtil.log(TAG, "--- deleteContacts  Start ---");
                    Thread.currentThread().setName("deleteContacts Thread");
                    // The ids are recorded before the delete request so later callbacks can match
                    // them; only a failed request is reported here.
                    UIController.setDeletedContacts(UIController.this, contactIds);
                    final ContactsInterface contactsApi = (ContactsInterface) ServiceLocator2.getInstance().getService(ServiceType.ENUM_CONTACTS_INTERFACE);
                    ResultCode resultCode = contactsApi.deleteContacts(contactIds);
                    if (resultCode != ResultCode.ENUM_SUCCESS) {
                        LogUtil.log(TAG, "--- deleteContacts  failed ---");
                        onOperationStatus(OperationType.ENUM_OPERATION_DELETE_CONTACTS, resultCode);
                    }
                }
            }).start();
        } catch (Exception ex) {
            LogUtil.log(TAG, "--- deleteContacts  Failed ---" + ex.getMessage());
        }
    }

    public void setPendingTarget(final String pendingTarget) {
        this.pendingTarget = pendingTarget;
    }

    @Override
    public void onGroupDeleteResult(final String pocGroupId, final ResultCode resultCode) {
        try {
            // The group is removed from the local contact cache before the server result is
            // checked, so it is removed even when the delete failed.
            ContactUtils.getInstance().removeGroup(pocGroupId);

            // The talk-group handling for the deleted group runs only while registered on the
            // network.
            if (GlobalSettings.networkRegistered == true) {
                takeActionTgsGroup(pocGroupId);
            }
            if (resultCode == ResultCode.ENUM_SUCCESS) {
                final JSONObject deleteGroupJson = new JSONObject();
                try {
                    deleteGroupJson.put("groupId", pocGroupId);
                } catch (final JSONException e) {
                    e.printStackTrace();
                }
                cdeSettings.postResult(deleteGroupJson);
            } else {
                cdeSettings.postError(resultCode);
            }
            recordCallDuration(pocGroupId);
        } catch (final Exception e) {
            return;
        }
    }

	public NetworkEventDispatcher getCallStatusTracker() {
		return callStatusTracker;
	}

    public void addContacts(final Vector<PendingEntry> pendingEntries) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    LogUtil.log(TAG, "--- addContacts  Start ---");
                    Thread.currentThread().setName("addContacts Thread");
                    UIController.setPendingEntries(UIController.this, pendingEntries);
                    // An empty list is reported as ENUM_ENTRY_ALREADY_EXISTS without calling the
                    // contacts interface.
                    if (!pendingEntries.isEmpty()) {
                        pendingEntries.size();
                        final ContactsInterface contactsApi = (ContactsInterface) ServiceLocator2.getInstance().getService(ServiceType.ENUM_CONTACTS_INTERFACE);
                        ResultCode resultCode = contactsApi.addContacts(pendingEntries);
                        if (resultCode != ResultCode.ENUM_SUCCESS) {
                            onOperationStatus(OperationType.ENUM_OPERATION_ADD_CONTACTS, resultCode);
                        }
                    } else {
                        onOperationStatus(OperationType.ENUM_OPERATION_ADD_CONTACTS, ResultCode.ENUM_ENTRY_ALREADY_EXISTS);
                    }
                } catch (Exception ex) {
                    LogUtil.log(TAG, "--- addContacts  Failed ---" + ex.getMessage());
                }
            }
        }).start();
    }

    public void deleteReGroup(final JSONObject groupDetails) {
        LogUtil.log(TAG, "-- deleteReGroup ---");
        final GroupsInterface groupsApi = (GroupsInterface) ServiceLocator2.getInstance().getService(ServiceType.ENUM_GROUPS_INTERFACE);
        groupsApi.deleteReGroup(groupDetails);
    }

    /**
     * Is Manual Login flag set?
     */
    public boolean isManualLoginRequired() {
        boolean manualLogin = false;
        try {
            if (context != null) {
                // Without a context, or if reading fails, manual login is reported as not
                // required.
                SharedPreferences prefs = PreferencesHelper.getPreferences(context, context.getPackageName() + "_preferences_new");
                manualLogin = prefs.getBoolean("MANUAL_LOGIN", false);
                LogUtil.log(TAG, "-------- Is Manual Login Required: " + manualLogin + " ------------");
            }


        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return manualLogin;
    }

    /*
     * Below method is used to pass the PDS server result to CDE
     * through the generic API
     */
    @Override
    public void onPDSResult(int userId, final JSONObject result) {
        LogUtil.log(TAG, "------------- Entering onPDSResult ------------" + userId + result);
        // The userId argument is compared with the server success code; any other code, or a null
        // result, is reported as a PDS error and no generic API call is made.
        if (userId != KN_SERVER_RESPONSE_CODE.KN_SERV_STATUS_SUCCESS.swigValue() || result == null) {
            notifyPDSError(KN_GENERIC_API_ID.KN_GENERIC_API_ID_PDS_RESULT.swigValue(), userId);
        } else {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        LogUtil.log(TAG, "----- callingGetCDEGenericAPI() >> -----");
                        final JSONObject jsonObject = new JSONObject();
                        // The argType entries pair by position with argData, so the order of both
                        // arrays and argCount (2) must stay in step. For searchTxnId 7 and length
                        // 3, argData holds {"value":7} then {"count":[3],"length":1}.
                        final JSONArray argType = new JSONArray();
                        argType.put(2);
                        argType.put(3);
                        final JSONArray argData = new JSONArray();
                        final JSONObject pds = new JSONObject();
                        pds.put("value", result.getLong("searchTxnId"));
                        argData.put(pds);
                        final JSONObject pds2 = new JSONObject();
                        // getLong throws JSONException when "searchTxnId" or "length" is absent or
                        // not numeric, which is reported through notifyPDSError below.
                        final long tagvalue = result.getLong("length");
                        final JSONArray value = new JSONArray();
                        value.put(tagvalue);
                        pds2.put("count", value);
                        pds2.put("length", 1);
                        argData.put(pds2);
                        jsonObject.put("apiId", KN_GENERIC_API_ID.KN_GENERIC_API_ID_PDS_RESULT.swigValue());
                        jsonObject.put("argCount", 2);
                        jsonObject.put("argType", argType);
                        jsonObject.put("argData", argData);
                        LogUtil.log(TAG, "----- callingGetCDEGenericAPI() JSON Object " + jsonObject.toString());
                        ((CdeInterface) ServiceLocator2.getInstance().getService(ServiceType.ENUM_CDE_INTERFACE)).callGenericApi(jsonObject, true);
                    } catch (final JSONException e) {
                        LogUtil.logWithDetail(TAG, "Error!", e.getMessage());
                        notifyPDSError(KN_GENERIC_API_ID.KN_GENERIC_API_ID_PDS_RESULT.swigValue(), userId);
                    }
                }
            }, "onPDSResult").start();
        }
        LogUtil.log(TAG, "------------Exiting onPDSConfigUpdate------------");
    }

    public final void releasePartialWakeLock() {
        try {
            if (partialWakeLock == null) {
                return;
            }
            LogUtil.logEvent(LogUtil.SOURCE_UI, LogUtil.AREA_WAKE_LOCK, LogUtil.STEP_STATUS, "Wake Lock Status before releasing = " + partialWakeLock.isHeld());
            // Release is called only while the lock is held, since releasing an unheld lock
            // throws; a null lock is ignored.
            if (partialWakeLock.isHeld()) {
                LogUtil.logEvent(LogUtil.SOURCE_UI, LogUtil.AREA_WAKE_LOCK, LogUtil.STEP_CALLED, "Called releasePartialWakeLock()");
                partialWakeLock.release();
                LogUtil.log(TAG, "WAKE_LOCK_TAG kodiakptt:CDE_AND_JAVA_TIMER_DRIFT_LOCK STATE: RELEASED Wakelock held state: " + partialWakeLock.isHeld());
                LogUtil.logEvent(LogUtil.SOURCE_UI, LogUtil.AREA_WAKE_LOCK, LogUtil.STEP_STATUS, "returned releasePartialWakeLock() with status = " + partialWakeLock.isHeld());
            }
        } catch (Exception e) {
            LogUtil.log(TAG, "Exception in releasing wake lock" + e.toString());
        }
    }
    public EventRouter               eventRouter;
    public JSONArray                 pendingGroupList;
    public Vector<Object>      deferredEvents;
    public Vector<Object>      pendingEvents;
    public ErrorDialog               errorDialog;
    public boolean                   isRegisteredOnUI;
    public UiListener                listener;
    public CallInfoExporter          dispatcher;
    public ActivationListener        activationListener;
    public ServiceSelector           settingsCallback;
    public EventData                 mDataManagerObj;
    public String              packageKey;

    @SuppressLint("MissingPermission")
	public void setRepeatingAlarm(final AlertType alertType) {
        try {
        	if (alertType != null) {
                Logger.f("com.fenmezo.ui.controller.UIController", "setRepeatingAlarm () Start");

                // Emergency alerts never get a repeat timer. Only other alert types are
                // rescheduled.
                if (AlertType.ENUM_ALERT_TYPE_EMERGENCY == alertType) {
                    Logger.f("com.fenmezo.ui.controller.UIController",
                                    "---Return in case of setRepeatingAlarm() called and all alerts in the Q are Emergency alerts---");
                    return;
                }
                
                // Both paths fire after 20000 ms, that is 20 s. The AlarmManager path uses timer
                // id 679910. The Timer path first cancels any previous repeat timer so only one
                // repeat is ever pending.
                if(FeatureFlags.useAlarmManager){
                	Logger.f("com.fenmezo.ui.controller.UIController", "---Calling setAlarmorTimer() for timer id ---679910");
                	AlarmTimerScheduler.getInstance().setAlarmOrTimer(context, 20000L, 679910L);
                }else{
                	Logger.f("com.fenmezo.ui.controller.UIController", "---setRepeatingAlarm () called with Timer---");
                	
                	cancelAlertRepeatTimer();
                	
                	//Initializing the Alarm Timer Repeat.
                	alertTimer = new Timer();
                	
                	//Initializing the Alert Task.
                	repeatTask = new AlertRepeatTask();
                	
                	//Schedulling the TimeTask.
                	alertTimer.schedule(repeatTask, 20000L);
                }
        	} else {
        		Logger.f("com.fenmezo.ui.controller.UIController", "setRepeatingAlarm () alertType is null");
        	}
        } catch (Exception e) {
            Logger.f("com.fenmezo.ui.controller.UIController", "setRepeatingAlarm () Error!", e.toString());
        }
    }

    public CommandQueue getCommandQueue() {
        return commandQueue;
    }

    /**
     * The CDE call runs on a new thread, so this returns before the mode is applied. A non-success
     * result is only logged.
     */
    public void setDynamicTonePlayMode(final boolean playMode) {
        try {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Logger.f("com.fenmezo.ui.controller.UIController", "-- setDynamicTonePlayMode ---");
                    Thread.currentThread().setName("setDynamicTonePlayMode Thread");
                    try {
                        ResultCode res = ((CdeInterface) ServiceRegistry.getInstance().getService(ServiceType.ENUM_CDE_INTERFACE)).setDynamicTonePlayMode(playMode);
                        if (res != ResultCode.ENUM_SUCCESS) {
                            Logger.f("com.fenmezo.ui.controller.UIController", "-- setDynamicTonePlayMode Failed---");
                        }

                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }).start();

        } catch (Exception e) {
            Logger.f("com.fenmezo.ui.controller.UIController", "-------- setDynamicTonePlayMode ---" + e.getMessage());
        }
    }

    /**
     * Sends generic API request 31 on a background thread, so the caller does not block.
     */
    public void setActivationType() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Logger.f("com.fenmezo.ui.controller.UIController", "setActivationType ==> callingSetCDEGenericAPI");
                PttAppState.getInstance().sendCdeGenericApi(31);
            }
        }).start();
    }

    /**
     * Callback : notifies when group-channel update arrives.
     */
    @Override
    public void onGroupChannelUpdate() {
        Logger.f("com.fenmezo.ui.controller.UIController", "------------- Entering onGroupChannelUpdate ------------");

        // The current group list is read from the groups service and passed on to the CDE settings
        // callback.
        JSONArray groupsList = ((IGroupsManager) ServiceRegistry
                                                        .getInstance()
                                                        .getService(ServiceType.ENUM_GROUPS_INTERFACE))
                                                        .getGroupList();

        cdeSettings.onChannelGroupList(groupsList);

        boolean groupCacheEnabled = FeatureFlags.isGroupChannelCacheEnabled;

        Logger.f("com.fenmezo.ui.controller.UIController", "------------Exiting onGroupChannelUpdate------------");
    }

    public ServiceSelector getSettingsCallback() {
        return settingsCallback;
    }

    /**
     * Maps three app events to UI handler messages 13, 15 and 20. Other events are ignored, and
     * nothing is sent when there is no handler. A null appEvent throws inside the try and is only
     * logged.
     */
    public void trackAppEvent(EnumAppEvent appEvent) {
        try {
            Logger.f("com.fenmezo.ui.controller.UIController",
                    "-------trackAppEvent(EnumAppEvent): App event = " + appEvent.toString() + "--------- ");
            switch (appEvent) {
                case ENUM_EVENT_APP_DATA_INIT:
                    {
                        Handler uiHandler = handler;
                        if (uiHandler != null) {
                            uiHandler.sendEmptyMessage(13);
                        }
                        break;
                    }
                case ENUM_EVENT_APP_NTWK_WAIT:
                    {
                        Handler uiHandler = handler;
                        if (uiHandler != null) {
                            uiHandler.sendEmptyMessage(15);
                        }
                        break;
                    }
                case ENUM_EVENT_APP_UI_READY:
                    {
                        Handler uiHandler = handler;
                        if (uiHandler != null) {
                            uiHandler.sendEmptyMessage(20);
                        }
                        break;
                    }
                default:
                    break;
            }
        } catch (Exception e) {
            Logger.f("com.fenmezo.ui.controller.UIController",
                    "Exception in Calling trackAppEvent.ENUM_EVENT_APP_DATA_INIT: " + e.toString());
        }
    }

    /**
     * Only drops the reference. It does not dismiss any dialog that is showing.
     */
    public void clearErrorDialog() {
        if (errorDialog != null) {
            errorDialog = null;
        }
    }

    /**
     * Sends generic API request 42 on a background thread.
     */
    public void setLocationPublishDisabled() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Logger.f("com.fenmezo.ui.controller.UIController", "setLocationPublishDisabled ==> callingSetCDEGenericAPI");
                PttAppState.getInstance().sendCdeGenericApi(42);
            }
        }).start();
    }

    /**
     * Callback : notifies when the hook signaling configuration changes.
     */
    @Override
    public void onHookSignalingUpdate() {
        Logger.f("com.fenmezo.ui.controller.UIController", "------------- Entering onHookSignalingUpdate ------------");
        try {
            // The hook-signaling mode is stored globally as a call-commencement mode before the UI
            // receives it as commencementMode. Any failure, including a missing UI callback, is
            // only logged.
            int mode = ((CdeInterface) ServiceRegistry.getInstance().getService(ServiceType.ENUM_CDE_INTERFACE))
                    .getConfigInfo(ConfigInfoType.ENUM_HOOK_SIGNALING_CONFIG_INFO);
            GlobalSettings.getInstance().setCallCommencementMode(KN_CALL_COMMENCEMNT_MODE.swigToEnum(mode));
            JSONObject data = new JSONObject();
            data.put("commencementMode", mode);
            uiCallback.onHookSignalingUpdate(data);
        } catch (Exception e) {
            Logger.f("com.fenmezo.ui.controller.UIController",
                    "------------Exception onHookSignalingUpdate !!!------------" + e.getMessage());
        }
        Logger.f("com.fenmezo.ui.controller.UIController", "------------Exiting onHookSignalingUpdate------------");
    }

    /**
     * Schedules a restart to the app activities
     */
    public void scheduleRestart() {
        try {
            AppInitManager.getInstance().restartApp(true, 3000);
        } catch (Exception e) {
            Logger.f("com.fenmezo.ui.controller.UIController", "----" + e.getMessage());
        }
    }

    /**
     * Sets the user's presence preference; the UI session is reset if the
     * request fails.
     */
    public void applySelfPresence(PresenceState presence) {
        ResultCode result = ((CdeLifecycleManager) ServiceRegistry
                .getInstance()
                .getService(ServiceType.ENUM_CDE_INTERFACE))
                .setSelfPresence(presence);

        // Only ENUM_FAILURE resets the session. Any other non-success result is ignored.
        if (ResultCode.ENUM_FAILURE == result) {
            /* resets session */
            uiCallback.resetSession();
        }
    }

    /**
     * Sends generic API request 32 on a background thread.
     */
    public void setPttCallDisabled() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Logger.f("com.fenmezo.ui.controller.UIController", "setPTTCallDisabled ==> callingSetCDEGenericAPI");
                PttAppState.getInstance().sendCdeGenericApi(32);
            }
        }).start();
    }

    /**
     * Callback that notifies about the response for set userId operation to
     * add/delete user.
     */
    @Override
    public void onSetUserService(int errCode, String description) {
        Logger.f("com.fenmezo.ui.controller.UIController", "------------- Entering onSetUserService ------------");

        try {
            JSONObject data = new JSONObject();
            data.put("id", description);
            data.put("error", errCode);

            // Either the server success status or the local success code counts as success. Both
            // the success and error data carry the description as id and the raw code as error.
            if ((errCode == KN_SERVER_RESPONSE_CODE.KN_SERV_STATUS_SUCCESS.swigValue())
                                         || (errCode == KN_ERROR.KN_SUCCESS.swigValue())) {
                authManager.onUserServiceSuccess(data);
            } else {
                authManager.onUserServiceError(data);
            }
        } catch (JSONException e) {
            Logger.f("com.fenmezo.ui.controller.UIController", "-------------onSetUserService------------"
                            + e.getMessage());
        }

        Logger.f("com.fenmezo.ui.controller.UIController", "------------Exiting onSetUserService------------");
    }

    public EventData getCallDirector() {
        return mDataManagerObj;
    }

    public void stopAppServices(ResultCode logoutStatus) {
    	
    	int appState = UIEventStateMachine
		                .getInstance()
		                .getState();
    	
        // The stored shutdown code is reset to -1 at the start of every logout callback. This is
        // separate from currentState, which selects the branch taken below.
        GlobalSettings.getInstance().setShutdownCode(-1);
        Logger.f("com.fenmezo.ui.controller.UIController", "------------ Logout Callback : appState = " + appState + " ---------");

        PresenceHandler presenceHandler = null;

        if (WebAppBridge.Companion.getInstance().getHandler() != null) {
            presenceHandler = WebAppBridge.Companion.getInstance().getHandler();
        }

        // Offline presence is published only when settings have been given and the bridge handler
        // exists. The handler is fetched again here rather than reusing presenceHandler.
        if (GlobalSettings.getInstance().isSettingsGiven()
                    && (WebAppBridge.Companion.getInstance() != null && WebAppBridge.Companion
                                                                        .getInstance()
                                                                        .getHandler() != null)) {
            WebAppBridge.Companion.getInstance().getHandler()
                                             .setPresenceStatus(getContext(),
                                                                   PresenceStatus.ENUM_PRESENCE_OFFLINE,
                                                                   isManualLoginRequired());
        }

        APIAgent.getInstance().resetLocalAlarm();

        APIAgent.getInstance().cancelLocationThresholdAlarm();

        // Geofences are removed only when one of the two fence features is enabled.
        if (GlobalSettings.getInstance().is3gppGeofenceEnabled()
                                || GlobalSettings.getInstance().isBlastFenceEnabled()) {
            GeoFenceRegistry.getInstance().removeAllGeoFences(false);
        } else {
            Logger.f("com.fenmezo.ui.controller.UIController", "Neither 3gpp nor blast fence enabled.");
        }

        // Presence is always unregistered first. It is registered again when CB Lite or PTT bind
        // is enabled, so those modes keep a presence registration after logout.
        if (presenceHandler != null) {
            presenceHandler.unregisterPresence(getContext());
        }

        if (FeatureFlags.isCbliteEnabled || GlobalSettings.getInstance()
                                                               .isPttBindEnabled()) {
            if (presenceHandler != null) {
                presenceHandler.registerPresence(getContext());
            }
        }
        
        LogUploadHelper.uploadLogs();

        // In case of Lone Worker, release the timer
        if (GlobalSettings.getInstance().isLoneWorkerEnabled()) {
        	 com.fenmezo.mandownloneworker.LoneWorkerHandler.Companion.getInstance().cancelLocalAlarm();
        }
        
        // In case of Man-Down, stop the detection service
        if (GlobalSettings.getInstance().isManDownEnabled()) {
        	 DroidApiManager.getContext().stopService(new Intent(DroidApiManager.getContext(), ManDownDetectionService.class));
        }
        
        Logger.f("com.fenmezo.ui.controller.UIController", "logout callback shutdownCode=" + currentState);

        // Radio service active: restart the app.
        if (currentState == 10) {
            Logger.f("com.fenmezo.ui.controller.UIController", "Logout success cb for SHUTDOWN_RADIO_SERVICE_ACTIVE");

            if (logoutStatus == ResultCode.ENUM_SUCCESS) {
                Logger.f("com.fenmezo.ui.controller.UIController", "--- Logout success !!! ---");
            } else {
                Logger.f("com.fenmezo.ui.controller.UIController", "--- Logout Failed !!! ---");
            }

            currentState = -1;

            try {
                AppInitManager.getInstance().restartApp(GlobalSettings.loggedInFlag, 1000);
            } catch (Exception e) {
                Logger.f("com.fenmezo.ui.controller.UIController", "----" + e.getMessage());
            }
            return;
        }

        // Unsupported client type
        if (currentState == 9) {

            if ((logoutStatus == ResultCode.ENUM_SUCCESS) ||
                    (logoutStatus == ResultCode.ENUM_CLIENT_LOGGED_OUT)) {
                Logger.f("com.fenmezo.ui.controller.UIController", "Logout success cb for unSupported ClientType");
                uiCallback.setClientType(GlobalSettings.getInstance().getSupportedClientType());
                currentState = -1;
                return;
            }
            Logger.f("com.fenmezo.ui.controller.UIController", "Logout failure cb for unSupported ClientType");
            currentState = -1;
        }

        // The rotary-data flag is cleared only on a successful logout. A failed logout leaves it
        // as it was but still falls through to the state-specific branches.
        if (logoutStatus == ResultCode.ENUM_SUCCESS) {
            Logger.f("com.fenmezo.ui.controller.UIController", "--- Logout success !!! ---");
            SettingsManager.getInstance().setRotaryDataSent(false);
        } else {
            Logger.f("com.fenmezo.ui.controller.UIController", "--- Logout Failed !!! ---");
        }

        // States 13, 14 and 16 log the device back in instead of shutting the app down. Each
        // branch clears currentState to -1 before starting its login thread, so a callback that
        // arrives during the new login takes the shutdown path.
        if (currentState == 13) {
            Logger.f("com.fenmezo.ui.controller.UIController",
                            "Falling back from explicit login to implicit login");

            // The switch to implicit login: active user 1, explicit login off, login pending.
            // Alerts are stopped before presence is dropped and the local database is cleared, so
            // nothing from the previous session survives the relogin.
            GlobalSettings.getInstance().setExplicitLogin(false);
            SettingsManager.getInstance().setActiveUser(1);
            GlobalSettings.getInstance().setLoginPending(true);
            AlertService.getInstance().stopAlerts();

            if (presenceHandler != null) {
                presenceHandler.unregisterPresence(getContext());
            }

            if (FeatureFlags.isCbliteEnabled) {
                Logger.f("com.fenmezo.ui.controller.UIController", "--------clean all database.--------");

                ((CbLiteInterface) ServiceRegistry
                                               .getInstance()
                                               .getService(ServiceType.ENUM_CBLITE_INTERFACE)).clearDatabase();
            }

            // The network-down notice is raised only when neither the transport nor the dedicated
            // APN is up. Otherwise the implicit login is left to run over the existing connection.
            if( (! GlobalSettings.getInstance()
                                         .isCdeTransportConnected())
                                         && (! GlobalSettings.dedicatedApnActive)) {

                callStatusTracker.onNetworkDown(null);
            }

            if (FeatureFlags.isCbliteEnabled || GlobalSettings.getInstance()
                                                                   .isPttBindEnabled()) {
                if (presenceHandler != null) {
                    presenceHandler.updatePresence(getContext(), false);
                }
            }

            // Re-setting EulaVersion to empty only if the shutdown reason is not
            // the implicit-to-explicit switch
            if (! GlobalSettings.getInstance().isEulaAccepted()
                                         && (currentState != 13)) {
                Logger.f("com.fenmezo.ui.controller.UIController",
                                "----- Re-Setting Eula Version ----- Falling back from explicit login to implicit login");
                UIController.getEventDispatcher().setEulaVersion("");
            }

            currentState = -1;

            // The login runs off the calling thread. postUpdateMessage is called only after
            // loginDevice returns, so the UI update follows the login request.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Thread.currentThread().setName("Login_Implicit_Thread");

                    ((CdeInterface) ServiceRegistry
                                                   .getInstance()
                                                   .getService(ServiceType.ENUM_CDE_INTERFACE))
                                                   .loginDevice(KN_DEV_LOGIN_TYPE.KN_DEV_LOGIN_IMPLICIT, false);

                    UIController.this.postUpdateMessage();
                }
            }).start();

        } else if (currentState == 14) {
            // The same cleanup as the implicit branch, but for active user 2 with explicit login
            // on. Login completed is set before the explicit login thread starts.
            SettingsManager.getInstance().setActiveUser(2);

            AlertService.getInstance().stopAlerts();

            if (presenceHandler != null) {
                presenceHandler.unregisterPresence(getContext());
            }

            if (FeatureFlags.isCbliteEnabled) {
                Logger.f("com.fenmezo.ui.controller.UIController", "--------clean all database.--------");

                ((CbLiteInterface) ServiceRegistry
                                               .getInstance()
                                               .getService(ServiceType.ENUM_CBLITE_INTERFACE)).clearDatabase();
            }

            if (FeatureFlags.isCbliteEnabled || GlobalSettings.getInstance()
                                                                   .isPttBindEnabled()) {
                if (presenceHandler != null) {
                    presenceHandler.updatePresence(getContext(), false);
                }
            }

            GlobalSettings.getInstance().setExplicitLogin(true);
            GlobalSettings.getInstance().setLoginPending(true);
            GlobalSettings.getInstance().setLoginCompleted(true);

            currentState = -1;

            new Thread(new Runnable() {
                @Override
                public void run() {
                    Thread.currentThread().setName("Login_Explicit_Thread");

                    ((CdeInterface) ServiceRegistry
                                                   .getInstance()
                                                   .getService(ServiceType.ENUM_CDE_INTERFACE))
                                                   .loginDevice(KN_DEV_LOGIN_TYPE.KN_DEV_LOGIN_EXPLICIT, false);

                    UIController.this.explicitLogin();
                }
            }).start();
        } else if (currentState == 16) {

            // Unlike state 14, this branch leaves the active user and the explicit-login flag
            // unchanged. It only marks login completed and logs in explicitly again.
            AlertService.getInstance().stopAlerts();

            if (presenceHandler != null) {
                presenceHandler.unregisterPresence(getContext());
            }

            if (FeatureFlags.isCbliteEnabled) {
                Logger.f("com.fenmezo.ui.controller.UIController", "--------clean all database.--------");

                ((CbLiteInterface) ServiceRegistry
                                               .getInstance()
                                               .getService(ServiceType.ENUM_CBLITE_INTERFACE)).clearDatabase();
            }

            if (FeatureFlags.isCbliteEnabled || GlobalSettings.getInstance()
                                                                   .isPttBindEnabled()) {
                if (presenceHandler != null) {
                    presenceHandler.updatePresence(getContext(), false);
                }
            }

            GlobalSettings.getInstance().setLoginCompleted(true);
            currentState = -1;

            new Thread(new Runnable() {
                @Override
                public void run() {
                    Thread.currentThread().setName("Login_Explicit_Thread");

                    ((CdeInterface) ServiceRegistry
                                                   .getInstance()
                                                   .getService(ServiceType.ENUM_CDE_INTERFACE))
                                                   .loginDevice(KN_DEV_LOGIN_TYPE.KN_DEV_LOGIN_EXPLICIT, false);

                    UIController.this.explicitLogin();
                }
            }).start();
        } else {

            // Any other state ends the app. Each non-null activity triggers a stop of the
            // secondary-process service, an app shutdown and a finish, unless skipKillOnLogout is
            // set.
            Logger.f("com.fenmezo.ui.controller.UIController", "--- Proceding to killAppService !!! ---");

            for (Activity actHere : APIAgent.getInstance().getActivities()) {
                Logger.f("com.fenmezo.ui.controller.UIController", "actHere: " + actHere);

                if (actHere != null && !FeatureFlags.skipKillOnLogout) {

                	// Stop the secondary-process service before finishing the activity
                	try{
            			DroidApiManager.getContext().stopService(new Intent(DroidApiManager.getContext(), GlobalSettings.getSecondaryServiceClass()));
            		} catch(Exception e){
            			Logger.f("com.fenmezo.ui.controller.UIController", "Exception in PTT application service to kill the secondary process before main process");
            		}

        			AppInitManager.getInstance().shutdownApp();
                	actHere.finish();
                }
            }
        }
    }

    /**
     * Fetches the shutdown code of the app.
     *
     * @return the stored shutdown code, or an empty string without a context.
     */
    public String getShutdownCode() {
        // Without a context this returns an empty string. With a context and no stored value it
        // returns "-1".
        String shutDownCode = "";

        if (context != null) {
            shutDownCode = PrefsProvider
                                        .getPreferences(context,
                                                               context
                                                                            .getPackageName() + "_preferences_new")
                                        .getString("SHUTDOWN_CODE", "-1");
        }

        return shutDownCode;
    }

    /**
     * Posts the explicit-login message to the UI handler.
     */
    public void explicitLogin() {
        Logger.f("com.fenmezo.ui.controller.UIController", "---------- explicitLogin called ----------");

        try {
            Handler uiHandler = handler;
            if (uiHandler != null) {
                uiHandler.sendEmptyMessage(22);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * When set, the next network-up event on an activated device or enabled subscription calls
     * startApp and clears this flag, instead of waiting for a login retry. App-init failures with
     * cellular disabled, login failures and network-down events in framework builds set it. A
     * successful login clears it.
     */
    public static boolean appStartRequired;
    /**
     * One SessionData shared across the whole process. It is created when the class loads, so it
     * is never null.
     */
    public static SessionData sessionData = new SessionData();
    /**
     * Deleted-contact results read this field: index 0 drives the visual-info cleanup, and every
     * entry is sent back to the UI. It has to be filled before the delete result arrives.
     */
    public String[] deletedContactUris;
    /**
     * Contacts waiting for the add-contact result. They are reported only when this is non-null.
     * The field is reset to null after a successful add, but it stays set after a failed one.
     */
    public Vector<Contact> pendingContacts = null;
    /**
     * The URI whose visual-info row is deleted and created again with default image and colour
     * after a successful contact edit.
     */
    public Object pendingContactUri;
    public boolean networkAvailable;
    public UiHelper uiHelper;
    public ICallInterface callInterface;
    public int currentScreen;
    public DialogHelper dialogHelper;
    public JSONArray profileData;
    public JSONObject loginData;
    public JSONArray configData;
    public boolean syncRequested;
    public boolean forceSyncStarted;
    public String currentUserUri;
    public boolean loginCompleted;
    public boolean syncWhileLoggedIn;
    public boolean uiVisible;
    public boolean uiInitialized;
    public boolean waitAfterTransport;
    public String tag;
    public int retryAttempts;
    public boolean eulaAccepted;
    /**
     * Not assigned in this class, so it stays null.
     */
    public CountDownTimer loginTimer;
    public Handler backgroundHandler;
    public PowerManager.WakeLock callWakeLock;
    public PowerManager.WakeLock proximityWakeLock;
    public CountDownTimer retryTimer;
    public AppCallbacks appCallbacks;
    public MediaCallbacks mediaCallbacks;
    public MessageCallbacks messageCallbacks;
    public SpeedDialCallbacks speedDialCallbacks;
    public GroupCallbacks groupCallbacks;
    public NetworkCallbacks networkCallbacks;
    public HistoryCallbacks historyCallbacks;
    public ContactCallbacks contactCallbacks;
    public IpaCallbacks ipaCallbacks;
    public SettingsCallbacks settingsCallbacks;
    public IHistoryInterface historyInterface;
    public ISettingsInterface settingsInterface;
    public IMessagingInterface messagingInterface;
    public IAlertInterface alertInterface;
    public IMediaInterface mediaInterface;
    public IDeviceInterface deviceInterface;
    public String prefsName;
    public String configName;
    public String logName;
    public IPttInterface pttInterface;
    public IAccountInterface accountInterface;
    public AccessoryHandler accessoryHandler;
    public IMediaInterface videoMediaInterface;
    public LocationCallbacks locationCallbacks;
    public IMapInterface mapInterface;

    /**
     * Main dispatcher for engine results. It is synchronized, so two results never run through the
     * switch at the same time on one controller. Each case returns on its own, and any exception
     * thrown inside the switch is caught and printed at the bottom, so a failing callback never
     * reaches the engine.
     */
    @Override
    @SuppressLint("MissingPermission")
    public synchronized void onOperationStatus(OperationType operationType, ResultCode result) {
        try {
            // The activity is looked up once here. Only the forced-logout case uses it, as the
            // context for setting presence to offline.
            Activity activity = APIAgent.getInstance().getActivity();
            String message = "---------------------- Operation Type --------------" + operationType + " EnumErrorType " + result;
            Logger2.info("com.fenmezo.ui.controller.UIController", message);
            switch (operationType) {
                case ENUM_OPERATION_VOICECALL_FLAG:
                    appCallbacks.notifyOperationResult(OperationType.ENUM_OPERATION_VOICECALL_FLAG, result, null);
                    return;
                case ENUM_SERVER_INITIATED_FEATURE_SET:
                    {
                        // The engine's active feature set is cached in FeatureSetStore before the
                        // UI is told, so any UI code that reads the store during the callback sees
                        // the new value.
                        String featureSet = ((ICdeInterface) InterfaceRegistry.getInstance()
                                .getInterface(InterfaceType.ENUM_CDE_INTERFACE)).getActiveFeatureSet();
                        JSONObject object = new JSONObject();
                        JSONArray array = new JSONArray();
                        // The UI expects a one-element array holding an object with the key
                        // "activefs1".
                        object.put("activefs1", featureSet);
                        array.put(object);
                        FeatureSetStore.getInstance().setActiveFeatureSet(featureSet);
                        appCallbacks.onFeatureSetChanged(array);
                        return;
                    }
                case ENUM_OPERATION_SET_SELF_NAME_BLOCK_STATUS:
                    sendSelfNameBlockStatus();
                    return;
                case ENUM_OPERATION_GET_CONFIG:
                    // Without the cbLite build flag, a config result is ignored and the case
                    // returns.
                    if (BuildFlags.cbLiteEnabled) {
                        try {
                            CouchbaseSession session = CouchbaseSession.getInstance();
                            // The session is loaded before getMdn is read, so the mdn stored in
                            // settings and passed to the UI comes from the stored session.
                            session.load();
                            String mdn = session.getMdn();
                            GlobalSettings.getInstance().setCbMdn(mdn);
                            ICbLiteInterface cbLite = (ICbLiteInterface) InterfaceRegistry.getInstance()
                                    .getInterface(InterfaceType.ENUM_CBLITE_INTERFACE);
                            ICbAuthInterface cbAuth = (ICbAuthInterface) InterfaceRegistry.getInstance()
                                    .getInterface(InterfaceType.ENUM_CBAUTH_INTERFACE);
                            // Order matters: initialize first, then tell the UI about the mdn,
                            // then start replication and listeners. Replication must not start
                            // before the store exists.
                            cbLite.initialize();
                            appCallbacks.onMdnUpdated(mdn);
                            cbLite.startReplication();
                            cbLite.startListeners();
                            JSONObject object = new JSONObject();
                            JSONArray array = new JSONArray();
                            object.put("cbMdn", session.getMdn());
                            object.put("cbPV", session.getPv());
                            object.put("cbPttDb", "pttdata");
                            object.put("cbPttUrl", session.getPttUrl());
                            // The UI receives a placeholder string as the password, never a value
                            // read from the session.
                            object.put("cbPassword", "<cb-password>");
                            array.put(object);
                            appCallbacks.onCbConfig(array);
                            return;
                        } catch (Exception e) {
                            Logger2.error("com.fenmezo.ui.controller.UIController", "---------------Error----------!", e);
                            return;
                        }
                    }
                    return;
                case ENUM_OPERATION_PARTIAL_SERVICE_OCCURED:
                    {
                        EngineState.getInstance().setState(1);
                        RestartStateTracker.getInstance().setState(1);
                        // The shared wait timer and task are cancelled and nulled so that an old
                        // WaitTask cannot fire after the connection is lost. This same pattern
                        // appears in the fallback, roaming, network-down and deprovision cases.
                        Timer timer = waitTimer;
                        if (timer != null) {
                            timer.cancel();
                            waitTimer = null;
                        }
                        TimerTask task = waitTask;
                        if (task != null) {
                            task.cancel();
                            waitTask = null;
                        }
                        if (GlobalSettings.trackingEnabled) {
                            TrackingManager.Companion.getInstance().stop();
                        }
                        // An active call is ended by its id before tracking stops, so the call
                        // record is closed while the session still knows about it.
                        if (ApiManager.getInstance().isInCall()) {
                            long callId = CallSessionTracker.getInstance().getActiveCallId();
                            CallSessionTracker.getInstance().endCall(callId);
                        }
                        ServiceManager.getInstance().stopTracking();
                        ServiceManager.getInstance().stopGeofencing();
                        updateStatus(1, 0L);
                        // Lone-worker and man-down are each stopped only when the feature is both
                        // enabled in settings and active for this user profile.
                        if (GlobalSettings.getInstance().isLoneWorkerEnabled() && UserProfile.getInstance().isLoneWorkerActive()) {
                            LoneWorkerHandler.Companion.getInstance().stop();
                        }
                        if (GlobalSettings.getInstance().isManDownEnabled() && UserProfile.getInstance().isManDownActive()) {
                            ServiceManager.getAppContext().stopService(
                                    new Intent(ServiceManager.getAppContext(), ManDownDetectionService.class));
                        }
                        Logger2.event(Logger2.CATEGORY_STATE, Logger2.MODULE_STATE, Logger2.LEVEL_INFO, "Called retryLoginCB()");
                        // The UI is asked to retry login before the session cleaner resets.
                        // Anything the retry callback reads from the cleaner still has its old
                        // state at that point.
                        appCallbacks.retryLogin();
                        SessionCleaner.Companion.getInstance().reset();
                        return;
                    }
                case ENUM_OPERATION_FALLBACK_TO_CONTACTING_SERVER:
                    {
                        Logger2.info("com.fenmezo.ui.controller.UIController",
                                "---------------------- ENUM_OPERATION_FALLBACK_TO_CONTACTING_SERVER --------------");
                        EngineState.getInstance().setState(1);
                        // The restart state is 2 here and 1 for partial service. That value is the
                        // only way a later restart can tell these two cases apart.
                        RestartStateTracker.getInstance().setState(2);
                        Timer timer = waitTimer;
                        if (timer != null) {
                            timer.cancel();
                            waitTimer = null;
                        }
                        TimerTask task = waitTask;
                        if (task != null) {
                            task.cancel();
                            waitTask = null;
                        }
                        updateStatus(1, 0L);
                        Logger2.event(Logger2.CATEGORY_STATE, Logger2.MODULE_STATE, Logger2.LEVEL_INFO,
                                "CALLED ENUM_STATE_FALLBACK_TO_CONTACTING_SERVER");
                        appCallbacks.retryLogin();
                        // Unlike partial service, this case also forwards the raw result to the
                        // registered listeners.
                        notifyOperationStatus(operationType, result);
                        if (GlobalSettings.getInstance().isLoneWorkerEnabled() && UserProfile.getInstance().isLoneWorkerActive()) {
                            LoneWorkerHandler.Companion.getInstance().stop();
                        }
                        if (GlobalSettings.getInstance().isManDownEnabled() && UserProfile.getInstance().isManDownActive()) {
                            ServiceManager.getAppContext().stopService(
                                    new Intent(ServiceManager.getAppContext(), ManDownDetectionService.class));
                        }
                        return;
                    }
                case ENUM_OPERATION_ALL_REG_SUCCESS:
                    Logger2.info("com.fenmezo.ui.controller.UIController",
                            "---------------------- ENUM_OPERATION_ALL_REG_SUCCESS --------------");
                    // The accessory display is told about registration only when that display is
                    // enabled.
                    if (NotificationController.accessoryDisplayEnabled) {
                        AccessoryDisplay.getInstance().onRegistered();
                    }
                    GlobalSettings.getInstance().setNetworkAvailable(true);
                    // The generic API call is skipped in framework builds.
                    if (!BuildFlags.frameworkBuild) {
                        ApiManager.getInstance().sendGenericApi(
                                KN_GENERIC_API_ID.KN_GENRIC_API_ID_SET_USER_RGRP_URI_PARTICIPANT_DEPENDENT.swigValue());
                    }
                    // The UI-ready event is sent only if the engine state says it has not already
                    // been reported, so it goes out once even when registration succeeds again.
                    if (!EngineState.getInstance().isUiReadyNotified()) {
                        GlobalSettings.appUiReady = true;
                        getInstance().sendEvent(AppEvent.ENUM_EVENT_APP_UI_READY);
                    }
                    ApiManager.getInstance().onAllRegSuccess();
                    // The stored "ptt_config" file is deleted only when settings ask for cleanup.
                    // The delete result is only logged; a failure does not stop the remaining
                    // steps.
                    if (GlobalSettings.getInstance().isConfigFileCleanupRequired()) {
                        String configFilePath = GlobalSettings.getConfigDir().getAbsolutePath() + "/ptt_config";
                        Logger2.info("com.fenmezo.ui.controller.UIController",
                                "------------ operationStatus:ALL_REG_SUCCESS configFilePath:-----------" + configFilePath);
                        File file = new File(configFilePath);
                        if (file.exists()) {
                            Logger2.info("com.fenmezo.ui.controller.UIController",
                                    "------------ operationStatus:ALL_REG_SUCCESS isDeleteSuccess:-----------"
                                    + file.delete());
                        }
                    }
                    onAllRegistered();
                    // The pending flags are cleared only after onAllRegistered has run, so that
                    // method still sees registration as pending.
                    ApiManager.getInstance().setRegPending(false);
                    GlobalSettings.allRegPending = false;
                    // The GSM setup step is marked done only when no GSM call is active. If a call
                    // is active, the step is tried again on the next all-registration success.
                    if (BuildFlags.gsmCheckEnabled && !GlobalSettings.getInstance().isGsmSetupDone()) {
                        APIAgent.getInstance();
                        if (!APIAgent.isInGsmCall()) {
                            Logger2.info("com.fenmezo.ui.controller.UIController", "ALL_REG_SUCCESS Not in GSM call");
                            NotificationController.getInstance();
                            NotificationController.refresh();
                            GlobalSettings.getInstance().setGsmSetupDone(true);
                        }
                    }
                    APIAgent.getInstance().refreshUi();
                    return;
                case ENUM_OPERATION_DATA_RESET:
                    Logger2.event(Logger2.CATEGORY_STATE, Logger2.MODULE_STATE, Logger2.LEVEL_INFO, "CALLED ENUM_STATE_DATA_RESET");
                    appCallbacks.onDataReset();
                    return;
                case ENUM_OPERATION_IPA_SENT_STATUS:
                    Logger2.info("com.fenmezo.ui.controller.UIController",
                            "---------------------- operationStatus:ENUM_OPERATION_IPA_SENT_STATUS --------------");
                    try {
                        if (NotificationController.accessoryDisplayEnabled) {
                            try {
                                JSONObject object = new JSONObject();
                                // Accessory request id 10 reports the result of an IPA send. The
                                // result is 1 for success and 0 for any other code.
                                object.put("reqid", 10);
                                object.put("result", result != ResultCode.ENUM_SUCCESS ? 0 : 1);
                                AccessoryDisplay.getInstance().sendRequestStatus(object);
                            } catch (JSONException | NullPointerException e) {
                                Logger2.info("com.fenmezo.ui.controller.UIController",
                                        "Exception on reqStatusJSON :" + e.getMessage());
                            }
                        }
                        if (result == ResultCode.ENUM_SUCCESS) {
                            ipaCallbacks.onIpaSent();
                            return;
                        }
                        // The numeric result code is passed to the UI on every non-success result.
                        ipaCallbacks.onIpaSendFailed(result.getCode());
                        return;
                    } catch (Exception e) {
                        Logger2.error("com.fenmezo.ui.controller.UIController",
                                "Error in ENUM_OPERATION_IPA_SENT_STATUS: " + e.getMessage());
                        return;
                    }
                case ENUM_OPERATION_LOGIN_IN_PROGRESS:
                    Logger2.info("com.fenmezo.ui.controller.UIController",
                            "---------------------- ENUM_OPERATION_LOGIN_IN_PROGRESS --------------");
                    EngineState.getInstance().setState(1);
                    RestartStateTracker.getInstance().setState(3);
                    Logger2.event(Logger2.CATEGORY_STATE, Logger2.MODULE_STATE, Logger2.LEVEL_INFO, "CALLED ENUM_LOGIN_RETRY_PROGRESS");
                    Logger2.info("com.fenmezo.ui.controller.UIController", "----- ENUM_LOGIN_RETRY_PROGRESS -----");
                    appCallbacks.notifyOperationResult(OperationType.ENUM_OPERATION_LOGIN_IN_PROGRESS, ResultCode.ENUM_SUCCESS, null);
                    return;
                case ENUM_OPERATION_PUBLISH_FAILURE:
                    try {
                        appCallbacks.onPublishFailure();
                        return;
                    } catch (Exception e) {
                        Logger2.exception("com.fenmezo.ui.controller.UIController", e);
                        return;
                    }
                case ENUM_OPERATION_APP_INIT:
                    {
                        Logger2.info("com.fenmezo.ui.controller.UIController", "-------- CALL JAVASCRIPT ------------");
                        // Each app-init failure sets engine state 7 but a different restart state
                        // (22, 23 or 24), so a restart can tell which failure happened. Results
                        // other than these three, success included, do nothing here.
                        if (result == ResultCode.ENUM_CELLULAR_NETWORK_DISABLED) {
                            Logger2.info("com.fenmezo.ui.controller.UIController",
                                    "-------- ENUM_CELLULAR_NETWORK_DISABLED ------------");
                            EngineState.getInstance().setState(7);
                            RestartStateTracker.getInstance().setState(22);
                            // Only the cellular-disabled path sets appStartRequired. Network
                            // monitoring is turned off, so the next start has to come from an
                            // explicit network-up event.
                            appStartRequired = true;
                            ServiceManager.getInstance().disableNetworkMonitoring();
                            Logger2.event(Logger2.CATEGORY_STATE, Logger2.MODULE_STATE, Logger2.LEVEL_INFO,
                                    "CALLED ENUM_CELLULAR_NETWORK_DISABLED");
                            networkCallbacks.onNetworkUnavailable();
                            return;
                        }
                        if (result == ResultCode.ENUM_NETWORK_ERROR) {
                            Logger2.info("com.fenmezo.ui.controller.UIController",
                                    "-------- ENUM_NETWORK_ERROR ------------");
                            EngineState.getInstance().setState(7);
                            RestartStateTracker.getInstance().setState(23);
                            Logger2.event(Logger2.CATEGORY_STATE, Logger2.MODULE_STATE, Logger2.LEVEL_INFO, "CALLED ENUM_NETWORK_DOWN");
                            networkCallbacks.onNetworkUnavailable();
                            return;
                        }
                        ResultCode failure = ResultCode.ENUM_FAILURE;
                        if (result == failure) {
                            Logger2.info("com.fenmezo.ui.controller.UIController", "--- ENUM_STATE_APP_INIT_FAILED ---- ");
                            EngineState.getInstance().setState(7);
                            RestartStateTracker.getInstance().setState(24);
                            Logger2.event(Logger2.CATEGORY_STATE, Logger2.MODULE_STATE, Logger2.LEVEL_INFO,
                                    "CALLED ENUM_STATE_APP_INIT_FAILED");
                            appCallbacks.notifyOperationResult(OperationType.ENUM_OPERATION_APP_INIT, failure, null);
                        }
                        return;
                    }
                case ENUM_OPERATION_ADD_CONTACTS:
                    // A result that arrives with no pending contacts is ignored. On failure
                    // pendingContacts is not cleared, so a later add result would report the same
                    // contacts again.
                    if (pendingContacts != null) {
                        Logger2.info("com.fenmezo.ui.controller.UIController",
                                "------operationStatus:ENUM_OPERATION_ADD_CONTACTS------");
                        if (result == ResultCode.ENUM_SUCCESS) {
                            VisualDefaults visualDefaults;
                            VisualInfoTable visualInfo;
                            // Visual-info objects are looked up only when the feature is on. In
                            // the loop they are used only under the same flag, so they are never
                            // dereferenced while null.
                            if (BuildFlags.visualInfoEnabled) {
                                visualDefaults = VisualDefaults.getInstance();
                                visualInfo = VisualInfoTable.getInstance();
                            } else {
                                visualDefaults = null;
                                visualInfo = null;
                            }
                            JSONArray array = new JSONArray();
                            JSONArray wrapper = new JSONArray();
                            FavoritesManager favorites = (FavoritesManager) InterfaceRegistry.getInstance()
                                    .getInterface(InterfaceType.ENUM_FAVORITES_INTERFACE);
                            for (int i = 0; i < pendingContacts.size(); i++) {
                                Contact contact = pendingContacts.get(i);
                                if (BuildFlags.visualInfoEnabled) {
                                    visualInfo.insert(contact.getUri(), visualDefaults.getDefaultImage(),
                                            visualDefaults.getDefaultColor());
                                }
                                // Favorites are skipped when no favorites interface is registered.
                                // Here it is checked for null, unlike in the edit path.
                                if (favorites != null && contact.isFavorite()) {
                                    favorites.add(contact.getUri(), IFavoritesInterface.FavoriteType.EnumFavIsContact);
                                }
                                array.put(JsonBuilder.toContactJson(contact));
                                try {
                                    // The number is the part after the first ':' of the URI; for
                                    // "tel:123" it is "123". A URI without ':' gives indexOf -1,
                                    // so the whole string is kept. Errors are logged per contact
                                    // so one bad contact does not stop the loop.
                                    String number = contact.getUri().substring(contact.getUri().indexOf(":") + 1);
                                    ContactNumberCache.getInstance().add(number);
                                } catch (Exception e) {
                                    Logger2.info("com.fenmezo.ui.controller.UIController", "Exception while adding the contact");
                                }
                            }
                            Logger2.event(Logger2.CATEGORY_CONTACTS, Logger2.MODULE_CONTACTS, Logger2.LEVEL_INFO,
                                    "Contact Success Callback");
                            // The UI gets the flat array. The array wrapped in another array is
                            // used only for the log line.
                            contactCallbacks.onAddSuccess(array);
                            wrapper.put(array);
                            Logger2.info("com.fenmezo.ui.controller.UIController",
                                    "Contact JSON array = " + JsonUtils.toLogString(wrapper));
                            // The sync listener gets the full number cache, not just the numbers
                            // added in this batch.
                            if (getInstance().getContactSyncListener() != null) {
                                ((ContactSyncListener) getInstance().getContactSyncListener()).onContactsChanged(
                                        ContactOperation.ENUM_OPERATION_ADD_CONTACT, ContactNumberCache.getInstance().getAll());
                            }
                            boolean imsEnabled = BuildFlags.imsEnabled;
                            pendingContacts = null;
                            return;
                        }
                        Logger2.event(Logger2.CATEGORY_CONTACTS, Logger2.MODULE_CONTACTS, Logger2.LEVEL_INFO,
                                "Contact Failure Callback" + result);
                        contactCallbacks.onAddFailed(result.getCode());
                    }
                    return;
                case ENUM_OPERATION_DELETE_CONTACTS:
                    Logger2.info("com.fenmezo.ui.controller.UIController",
                            "---------operationStatus:ENUM_OPERATION_DELETE_CONTACTS---------");
                    if (result == ResultCode.ENUM_SUCCESS && BuildFlags.visualInfoEnabled) {
                        VisualInfoTable visualInfo = VisualInfoTable.getInstance();
                        // Visual-info cleanup only touches the first URI. The notification for
                        // that row id is cancelled before its row is deleted, because the id is
                        // read from the row.
                        long rowId = visualInfo.getRowId(deletedContactUris[0]);
                        try {
                            NotificationController.getInstance().cancelNotification("" + rowId);
                        } catch (Exception e) {
                            Logger2.info("com.fenmezo.ui.controller.UIController", "----" + e.getMessage());
                        }
                        visualInfo.delete(deletedContactUris[0]);
                    }
                    if (result == ResultCode.ENUM_SUCCESS) {
                        JSONArray array = new JSONArray();
                        ConcurrentHashMap<String, String> map = new ConcurrentHashMap<>();
                        // For each URI, a {"teluri": uri} entry goes into the UI array, and the
                        // number after ':' goes into the map. The map uses each number as both key
                        // and value, so duplicate URIs collapse to one entry.
                        for (int i = 0; i < deletedContactUris.length; i++) {
                            String uri = deletedContactUris[i];
                            JSONObject object = new JSONObject();
                            try {
                                object.put("teluri", uri);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            array.put(object);
                            String number = uri.substring(uri.indexOf(":") + 1);
                            map.put(number, number);
                        }
                        if (getInstance().getContactSyncListener() != null) {
                            ((ContactSyncListener) getInstance().getContactSyncListener()).onContactsChanged(
                                    ContactOperation.ENUM_OPERATION_DELETE_CONTACT, map);
                        }
                        Logger2.event(Logger2.CATEGORY_CONTACTS, Logger2.MODULE_CONTACTS, Logger2.LEVEL_INFO,
                                "Delete Contact Success Callback");
                        contactCallbacks.onDeleteSuccess(array);
                        boolean imsEnabled = BuildFlags.imsEnabled;
                        return;
                    }
                    Logger2.event(Logger2.CATEGORY_CONTACTS, Logger2.MODULE_CONTACTS, Logger2.LEVEL_INFO,
                            "Delete Contact Failure Callback" + result);
                    contactCallbacks.onDeleteFailed(result.getCode());
                    return;
                case ENUM_OPERATION_EDIT_CONTACT:
                    {
                        Logger2.info("com.fenmezo.ui.controller.UIController",
                                "---------operationStatus:ENUM_OPERATION_EDIT_CONTACT---------");
                        // The pending item is cast to Contact. Edit results are ignored when
                        // nothing is pending.
                        Object item = pendingItem;
                        if (item != null) {
                            Contact contact = (Contact) item;
                            ResultCode success = ResultCode.ENUM_SUCCESS;
                            if (result == success) {
                                FavoritesManager favorites = (FavoritesManager) InterfaceRegistry.getInstance()
                                        .getInterface(InterfaceType.ENUM_FAVORITES_INTERFACE);
                                if (contact.isFavorite()) {
                                    favorites.add(contact.getUri(), IFavoritesInterface.FavoriteType.EnumFavIsContact);
                                } else {
                                    favorites.remove(contact.getUri(), IFavoritesInterface.FavoriteType.EnumFavIsContact);
                                }
                                if (BuildFlags.visualInfoEnabled) {
                                    // The row is deleted and then inserted again with the default
                                    // image and colour, which resets any custom visuals for the
                                    // edited contact.
                                    VisualInfoTable.getInstance().delete((String) pendingContactUri);
                                    VisualDefaults visualDefaults = VisualDefaults.getInstance();
                                    VisualInfoTable.getInstance().insert((String) pendingContactUri,
                                            visualDefaults.getDefaultImage(), visualDefaults.getDefaultColor());
                                }
                            }
                            if (result == success) {
                                // A null JSON result is only logged. No success or failure
                                // callback reaches the UI in that case.
                                JSONArray array = JsonBuilder.toEditContactJson(contact);
                                if (array != null) {
                                    Logger2.event(Logger2.CATEGORY_CONTACTS, Logger2.MODULE_CONTACTS, Logger2.LEVEL_INFO,
                                            "Edit Contact Success Callback");
                                    contactCallbacks.onEditSuccess(array);
                                    boolean imsEnabled = BuildFlags.imsEnabled;
                                } else {
                                    Logger2.info("com.fenmezo.ui.controller.UIController",
                                            "ENUM_OPERATION_EDIT_CONTACT: CONTACT UPDATE JSON IS NULL");
                                }
                            } else {
                                Logger2.event(Logger2.CATEGORY_CONTACTS, Logger2.MODULE_CONTACTS, Logger2.LEVEL_INFO,
                                        "Edit Contact Success Callback" + result);
                                contactCallbacks.onEditFailed(result.getCode());
                            }
                            // The pending item is cleared whether the edit succeeded or failed.
                            pendingItem = null;
                        }
                        return;
                    }
                case ENUM_OPERATION_ADD_GROUP:
                    {
                        Logger2.info("com.fenmezo.ui.controller.UIController",
                                "---------operationStatus:ENUM_OPERATION_ADD_GROUP---------");
                        Object item = pendingItem;
                        if (item != null) {
                            ResultCode success = ResultCode.ENUM_SUCCESS;
                            if (result == success) {
                                Group group = (Group) item;
                                // A new group is added to favorites only when it is marked
                                // favourite and a favorites interface exists.
                                if (group.isFavorite()) {
                                    FavoritesManager favorites = (FavoritesManager) InterfaceRegistry.getInstance()
                                            .getInterface(InterfaceType.ENUM_FAVORITES_INTERFACE);
                                    if (favorites != null) {
                                        favorites.add(group.getId(), IFavoritesInterface.FavoriteType.EnumFavIsGroup);
                                    }
                                }
                                if (BuildFlags.visualInfoEnabled) {
                                    VisualInfoTable visualInfo = VisualInfoTable.getInstance();
                                    VisualDefaults visualDefaults = VisualDefaults.getInstance();
                                    visualInfo.insert(group.getId(), visualDefaults.getDefaultImage(),
                                            visualDefaults.getDefaultColor());
                                }
                            }
                            if (result == success) {
                                Logger2.event(Logger2.CATEGORY_CONTACTS, Logger2.MODULE_CONTACTS, Logger2.LEVEL_INFO,
                                        "Add Group Success Callback");
                                // The JSON is built from pendingItem before it is cleared at the
                                // end of this block.
                                JSONArray array = JsonBuilder.toGroupJson((Group) pendingItem);
                                groupCallbacks.onAddSuccess(array);
                            } else {
                                Logger2.event(Logger2.CATEGORY_CONTACTS, Logger2.MODULE_CONTACTS, Logger2.LEVEL_INFO,
                                        "Add Group Failure Callback" + result);
                                groupCallbacks.onAddFailed(result);
                            }
                            pendingItem = null;
                        }
                        return;
                    }
                case ENUM_OPERATION_DELETE_GROUP:
                    {
                        Logger2.info("com.fenmezo.ui.controller.UIController",
                                "---------operationStatus:ENUM_OPERATION_DELETE_GROUP---------");
                        Object item = pendingItem;
                        if (item != null) {
                            ResultCode success = ResultCode.ENUM_SUCCESS;
                            if (result == success) {
                                // For a delete, pendingItem holds the group id as a String, not a
                                // Group.
                                removeGroup((String) item);
                            }
                            if (result == success) {
                                JSONObject object = new JSONObject();
                                try {
                                    // The UI receives the deleted group's id under the key
                                    // "groupId".
                                    object.put("groupId", pendingItem);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                Logger2.event(Logger2.CATEGORY_CONTACTS, Logger2.MODULE_CONTACTS, Logger2.LEVEL_INFO,
                                        "Delete Group Success Callback");
                                groupCallbacks.onDeleteSuccess(object);
                            } else {
                                Logger2.event(Logger2.CATEGORY_CONTACTS, Logger2.MODULE_CONTACTS, Logger2.LEVEL_INFO,
                                        "Delete Group Failure Callback" + result);
                                groupCallbacks.onDeleteFailed(result);
                            }
                            pendingItem = null;
                        }
                        return;
                    }
                case ENUM_OPERATION_CAMPED_GROUP_UPDATE:
                    // When camped groups are turned off in settings, the result is only logged.
                    if (GlobalSettings.campedGroupEnabled) {
                        Logger2.info("com.fenmezo.ui.controller.UIController",
                                "---------ENUM_OPERATION_CAMPED_GROUP_UPDATE Start---------");
                        IGroupsInterface groups = (IGroupsInterface) InterfaceRegistry.getInstance()
                                .getInterface(InterfaceType.ENUM_GROUPS_INTERFACE);
                        CampingState campingState = groups.getCampingState();
                        String campedGroupId = groups.getCampedGroupId();
                        // The camped id and camping flag are stored before the UI callbacks, so
                        // the JSON built next matches them.
                        GlobalSettings.getInstance().setCampedGroupId(campedGroupId);
                        ApiManager.getInstance().setCampingOn(campingState == CampingState.ENUM_CAMPING_STATE_ON);
                        // The same camped-group array goes to both the success callback and the
                        // failure callback.
                        JSONArray array = JsonBuilder.getCampedGroups(0);
                        if (result == ResultCode.ENUM_SUCCESS) {
                            groupCallbacks.onCampedGroupUpdated(array);
                        } else {
                            groupCallbacks.onCampedGroupUpdateFailed(array);
                        }
                        // Speaker and mute settings that were held back are restored only on IMS
                        // builds without the internet APN. Each pending flag is cleared after its
                        // restore, so it runs once.
                        if (BuildFlags.imsEnabled && !NetworkConfig.isInternetApn()) {
                            if (ApiManager.getInstance().isSpeakerRestorePending()) {
                                ServiceManager.getInstance().restoreSpeaker(true);
                                ApiManager.getInstance().setSpeakerRestorePending(false);
                            }
                            if (ApiManager.getInstance().isMuteRestorePending()) {
                                ServiceManager.getInstance().restoreMute(true);
                                ApiManager.getInstance().setMuteRestorePending(false);
                            }
                        }
                        Logger2.info("com.fenmezo.ui.controller.UIController",
                                "---------ENUM_OPERATION_CAMPED_GROUP_UPDATE End---------");
                        return;
                    }
                    Logger2.info("com.fenmezo.ui.controller.UIController",
                            "---------ENUM_OPERATION_CAMPED_GROUP_UPDATE : Feature Disabled ---------");
                    return;
                case ENUM_OPERATION_UPDATE_GROUP:
                    {
                        Logger2.info("com.fenmezo.ui.controller.UIController",
                                "---------operationStatus:ENUM_OPERATION_UPDATE_GROUP---------");
                        Object item = pendingItem;
                        if (item != null) {
                            Group group = (Group) item;
                            ResultCode success = ResultCode.ENUM_SUCCESS;
                            if (result == success) {
                                String id = group.getId();
                                // The id and favourite flag are read from pendingItem, which is
                                // the same object as group.
                                String favoriteId = ((Group) pendingItem).getId();
                                boolean isFavorite = ((Group) pendingItem).isFavorite();
                                FavoritesManager favorites = (FavoritesManager) InterfaceRegistry.getInstance()
                                        .getInterface(InterfaceType.ENUM_FAVORITES_INTERFACE);
                                if (isFavorite) {
                                    favorites.add(favoriteId, IFavoritesInterface.FavoriteType.EnumFavIsGroup);
                                } else {
                                    favorites.remove(favoriteId, IFavoritesInterface.FavoriteType.EnumFavIsGroup);
                                }
                                if (BuildFlags.visualInfoEnabled) {
                                    VisualInfoTable.getInstance().delete(id);
                                    VisualDefaults visualDefaults = VisualDefaults.getInstance();
                                    VisualInfoTable.getInstance().insert(id, visualDefaults.getDefaultImage(),
                                            visualDefaults.getDefaultColor());
                                }
                            }
                            if (result == success) {
                                Logger2.event(Logger2.CATEGORY_CONTACTS, Logger2.MODULE_CONTACTS, Logger2.LEVEL_INFO,
                                        "Update Group Success Callback");
                                JSONArray array = JsonBuilder.toGroupJson((Group) pendingItem);
                                groupCallbacks.onUpdateSuccess(array);
                            } else {
                                Logger2.event(Logger2.CATEGORY_CONTACTS, Logger2.MODULE_CONTACTS, Logger2.LEVEL_INFO,
                                        "Update Group Failure Callback" + result);
                                groupCallbacks.onUpdateFailed(result);
                            }
                            pendingItem = null;
                        }
                        return;
                    }
                case ENUM_OPERATION_GROUP_MEMBER_NAME_UPDATE:
                    {
                        Logger2.info("com.fenmezo.ui.controller.UIController",
                                "---------operationStatus:ENUM_OPERATION_GROUP_MEMBER_NAME_UPDATE---------");
                        // The member-name result is reported only when a group is pending. The
                        // group is then cleared.
                        Object item = pendingItem;
                        if (item != null) {
                            if (result == ResultCode.ENUM_SUCCESS) {
                                JSONArray array = JsonBuilder.toGroupJson((Group) item);
                                groupCallbacks.onMemberNameUpdated(array);
                            } else {
                                groupCallbacks.onMemberNameUpdateFailed(result);
                            }
                            pendingItem = null;
                        }
                        return;
                    }
                case ENUM_OPERATION_APP_LOGIN:
                    notifyOperationStatus(operationType, result);
                    if (result == ResultCode.ENUM_SUCCESS) {
                        // Message 4 on the controller handler continues after a successful login.
                        // The handler may be null, and then the message is skipped.
                        Handler loginHandler = handler;
                        if (loginHandler != null) {
                            loginHandler.sendEmptyMessage(4);
                        }
                        String model = Build.MODEL;
                        // Only devices whose model is "sq80x" or contains "VanGogh" take a wake
                        // lock after login. The lock is released again on login success or login
                        // failure.
                        if (!model.equals("sq80x") && !model.contains("VanGogh")) {
                            return;
                        }
                        Logger2.info("com.fenmezo.ui.controller.UIController", "sq80x pm start wake lock if not already");
                        APIAgent.getInstance().acquireWakeLock();
                        return;
                    }
                    Logger2.info("com.fenmezo.ui.controller.UIController", "operationStatus: ENUM_OPERATION_LOGIN_FAILED");
                    EngineState.getInstance().setState(7);
                    // Login failure and app-start failure both set engine state 7 and restart
                    // state 25, and report the failure as a generic login failure.
                    RestartStateTracker.getInstance().setState(25);
                    appCallbacks.notifyOperationResult(OperationType.ENUM_OPERATION_LOGIN_FAILED, ResultCode.ENUM_FAILURE, null);
                    return;
                case ENUM_OPERATION_APP_START:
                    if (result == ResultCode.ENUM_SUCCESS) {
                        Handler startHandler = handler;
                        if (startHandler != null) {
                            // Message 3 continues after a successful app start.
                            startHandler.sendEmptyMessage(3);
                        }
                        return;
                    }
                    Logger2.info("com.fenmezo.ui.controller.UIController", "operationStatus: ENUM_OPERATION_LOGIN_FAILED");
                    EngineState.getInstance().setState(7);
                    RestartStateTracker.getInstance().setState(25);
                    Logger2.event(Logger2.CATEGORY_STATE, Logger2.MODULE_STATE, Logger2.LEVEL_INFO, "CALLED ENUM_STATE_LOGIN_FAILED");
                    appCallbacks.notifyOperationResult(OperationType.ENUM_OPERATION_LOGIN_FAILED, ResultCode.ENUM_FAILURE, null);
                    return;
                case ENUM_OPERATION_APP_STOP:
                    Logger2.info("com.fenmezo.ui.controller.UIController",
                            "operationStatus: --- ENUM_OPERATION_APP_STOP ---");
                    notifyOperationStatus(operationType, result);
                    // A pending power-off on the accessory display is cleared before it is told
                    // the app stopped.
                    if (NotificationController.accessoryDisplayEnabled && AccessoryDisplay.getInstance().isPowerOffPending()) {
                        AccessoryDisplay.getInstance().setPowerOffFlag(false);
                        Logger2.info("com.fenmezo.ui.controller.UIController", "------- setPowerOffFlag false");
                        AccessoryDisplay.getInstance().onAppStopped();
                    }
                    // The JNI user-data map is reset before the stop is handled, so handleAppStop
                    // runs with no cached JNI user data.
                    JNIBridge.resetUserDataMap();
                    if (BuildFlags.frameworkBuild) {
                        // Framework builds run the stop callback and handleAppStop on the
                        // executor, away from the synchronized dispatcher. The effectively final
                        // result is captured for that later run.
                        executor.submit(new Runnable() {
                            @Override
                            public void run() {
                                UIController.this.appCallbacks.onAppStopped(result);
                                UIController.this.handleAppStop(result);
                            }
                        });
                        return;
                    }
                    handleAppStop(result);
                    return;
                case ENUM_OPERATION_SIM_SWAP:
                    {
                        // A SIM swap drops and recreates the visual-info table, clears history and
                        // marks the device not activated before showing the activation prompt.
                        EngineState.getInstance().setState(16);
                        RestartStateTracker.getInstance().setState(40);
                        Logger2.info("com.fenmezo.ui.controller.UIController", "--- ENUM_STATE_ACTIVATION_PROMPT ---- ");
                        Logger2.info("com.fenmezo.ui.controller.UIController", "--- Dropping Visual Info Table -----");
                        if (BuildFlags.visualInfoEnabled) {
                            VisualInfoTable.getInstance().drop();
                            VisualInfoTable.getInstance().create();
                        }
                        Logger2.event(Logger2.CATEGORY_STATE, Logger2.MODULE_STATE, Logger2.LEVEL_INFO,
                                "CALLED ENUM_STATE_ACTIVATION_PROMPT");
                        HistoryStore.getInstance().clear();
                        GlobalSettings.getInstance().setActivated(false);
                        if (BuildFlags.cbLiteEnabled) {
                            // With cbLite, the reset is only marked as pending here. It is not run
                            // now.
                            ApiManager.getInstance().setCbResetPending(true);
                        }
                        showActivationPrompt();
                        return;
                    }
                case ENUM_OPERATION_CONFIG_URI_UPDATED:
                    if (result == ResultCode.ENUM_SUCCESS) {
                        // A changed config URI needs reactivation. The activation observer is told
                        // only when one is registered.
                        if (AppComponents.Companion.getInstance().getActivationObserver() != null) {
                            AppComponents.Companion.getInstance().getActivationObserver()
                                    .onActivationEvent(ActivationEvent.ENUM_REACTIVATION_REQUIRED);
                        }
                        EngineState.getInstance().setState(16);
                        if (BuildFlags.visualInfoEnabled) {
                            VisualInfoTable.getInstance().drop();
                            VisualInfoTable.getInstance().create();
                        }
                        Logger2.event(Logger2.CATEGORY_STATE, Logger2.MODULE_STATE, Logger2.LEVEL_INFO,
                                "CALLED ENUM_STATE_ACTIVATION_PROMPT");
                        HistoryStore.getInstance().clear();
                        showActivationPrompt();
                    }
                    return;
                case ENUM_OPERATION_APP_SERVICE_ACTIVATE:
                    {
                        System.out.println("operationStatus ENUM_OPERATION_APP_SERVICE_ACTIVATE ...");
                        // Listeners get the raw result before the branches below change state.
                        notifyOperationStatus(operationType, result);
                        if (result == ResultCode.ENUM_SUCCESS) {
                            System.out.println("operationStatus ENUM_OPERATION_APP_SERVICE_ACTIVATE ... 1 ");
                            EngineState.getInstance().setState(16);
                            RestartStateTracker.getInstance().setState(48);
                            if (BuildFlags.cbLiteEnabled) {
                                Logger2.info("com.fenmezo.ui.controller.UIController",
                                        "--------clean all database.--------");
                                ((ICbLiteInterface) InterfaceRegistry.getInstance()
                                        .getInterface(InterfaceType.ENUM_CBLITE_INTERFACE)).clearDatabase();
                            }
                            Logger2.info("com.fenmezo.ui.controller.UIController", "--- Dropping Visual Info Table -----");
                            if (BuildFlags.visualInfoEnabled) {
                                VisualInfoTable.getInstance().drop();
                                VisualInfoTable.getInstance().create();
                            }
                            Logger2.event(Logger2.CATEGORY_STATE, Logger2.MODULE_STATE, Logger2.LEVEL_INFO,
                                    "CALLED ENUM_STATE_ACTIVATION_PROMPT");
                            HistoryStore.getInstance().clear();
                            showActivationPrompt();
                            return;
                        }
                        ResultCode smsFailed = ResultCode.ENUM_ACTIVATION_SMS_DELIVERY_FAILED;
                        if (result == smsFailed) {
                            System.out.println("operationStatus ENUM_OPERATION_APP_SERVICE_ACTIVATE ... 2 ");
                            EngineState.getInstance().setState(8);
                            RestartStateTracker.getInstance().setState(32);
                            GlobalSettings.getInstance().setActivated(false);
                            Logger2.info("com.fenmezo.ui.controller.UIController",
                                    "---------- ENUM_STATE_ACTIVATION_SMS_FAILED --------");
                            Logger2.event(Logger2.CATEGORY_STATE, Logger2.MODULE_STATE, Logger2.LEVEL_INFO,
                                    "CALLED ENUM_STATE_ACTIVATION_SMS_FAILED");
                            // Only SMS delivery failure schedules a retry, with the value 3 passed
                            // to scheduleRetry.
                            ServiceManager.getInstance().scheduleRetry(3L);
                            appCallbacks.notifyOperationResult(OperationType.ENUM_OPERATION_APP_SERVICE_ACTIVATE, smsFailed, null);
                            return;
                        }
                        ResultCode invalidSubscriber = ResultCode.ENUM_INVALID_PTT_SUBSCRIBER;
                        if (result == invalidSubscriber) {
                            System.out.println("operationStatus ENUM_OPERATION_APP_SERVICE_ACTIVATE ... 3 ");
                            EngineState.getInstance().setState(8);
                            RestartStateTracker.getInstance().setState(33);
                            Logger2.info("com.fenmezo.ui.controller.UIController",
                                    "---------- ENUM_STATE_INVALID_PTT_SUBSCRIBER --------");
                            // An invalid subscriber resets user data instead of only clearing the
                            // activated flag.
                            GlobalSettings.getInstance().resetUserData();
                            Logger2.event(Logger2.CATEGORY_STATE, Logger2.MODULE_STATE, Logger2.LEVEL_INFO,
                                    "CALLED ENUM_STATE_INVALID_PTT_SUBSCRIBER");
                            appCallbacks.notifyOperationResult(OperationType.ENUM_OPERATION_APP_SERVICE_ACTIVATE,
                                    invalidSubscriber, null);
                            return;
                        }
                        ResultCode deviceNotSupported = ResultCode.ENUM_DEVICE_NOT_SUPPORTED;
                        if (result == deviceNotSupported) {
                            System.out.println("operationStatus ENUM_OPERATION_APP_SERVICE_ACTIVATE ... 4 ");
                            EngineState.getInstance().setState(8);
                            RestartStateTracker.getInstance().setState(34);
                            GlobalSettings.getInstance().setActivated(false);
                            Logger2.event(Logger2.CATEGORY_STATE, Logger2.MODULE_STATE, Logger2.LEVEL_INFO,
                                    "CALLED ENUM_STATE_DEVICE_NOT_SUPPORTED");
                            Logger2.info("com.fenmezo.ui.controller.UIController",
                                    "---------- ENUM_STATE_DEVICE_NOT_SUPPORTED --------");
                            appCallbacks.notifyOperationResult(OperationType.ENUM_OPERATION_APP_SERVICE_ACTIVATE,
                                    deviceNotSupported, null);
                            return;
                        }
                        ResultCode versionNotSupported = ResultCode.ENUM_VERSION_NOT_SUPPORTED;
                        if (result == versionNotSupported) {
                            System.out.println("operationStatus ENUM_OPERATION_APP_SERVICE_ACTIVATE ...");
                            EngineState.getInstance().setState(8);
                            RestartStateTracker.getInstance().setState(35);
                            GlobalSettings.getInstance().setActivated(false);
                            Logger2.event(Logger2.CATEGORY_STATE, Logger2.MODULE_STATE, Logger2.LEVEL_INFO,
                                    "CALLED ENUM_VERSION_NOT_SUPPORTED");
                            Logger2.info("com.fenmezo.ui.controller.UIController",
                                    "---------- ENUM_VERSION_NOT_SUPPORTED --------");
                            appCallbacks.notifyOperationResult(OperationType.ENUM_OPERATION_APP_SERVICE_ACTIVATE,
                                    versionNotSupported, null);
                            return;
                        }
                        // Any other result counts as a generic activation failure, restart state
                        // 36.
                        System.out.println("operationStatus ENUM_OPERATION_APP_SERVICE_ACTIVATE ... 5 ");
                        GlobalSettings.getInstance().setActivated(false);
                        EngineState.getInstance().setState(8);
                        RestartStateTracker.getInstance().setState(36);
                        Logger2.info("com.fenmezo.ui.controller.UIController", "--- ENUM_STATE_ACTIVATION_FAILED ---- ");
                        Logger2.event(Logger2.CATEGORY_STATE, Logger2.MODULE_STATE, Logger2.LEVEL_INFO,
                                "CALLED ENUM_STATE_ACTIVATION_FAILED");
                        // The failure event goes to the observer only if activation has not been
                        // reported yet and an observer exists.
                        if (!ServiceManager.getInstance().isActivationNotified()
                                && AppComponents.Companion.getInstance().getActivationObserver() != null) {
                            AppComponents.Companion.getInstance().getActivationObserver()
                                    .onActivationEvent(ActivationEvent.ENUM_ACTIVATION_FAILED);
                        }
                        // Models containing "EVOLVE" with feature 35 enabled get the failure
                        // reported as an invalid subscriber instead of a generic failure.
                        if (Build.MODEL.contains("EVOLVE") && APIAgent.getInstance().isFeatureEnabled(35)) {
                            Logger2.info("com.fenmezo.ui.controller.UIController",
                                    "--- For DM based activation, handling 412 sceanrio---- ");
                            appCallbacks.notifyOperationResult(OperationType.ENUM_OPERATION_APP_SERVICE_ACTIVATE,
                                    invalidSubscriber, null);
                            return;
                        }
                        appCallbacks.notifyOperationResult(OperationType.ENUM_OPERATION_APP_SERVICE_ACTIVATE,
                                ResultCode.ENUM_FAILURE, null);
                        return;
                    }
                case ENUM_OPERATION_APP_AUTO_LOGIN_DISABLED:
                    // Restart state 4 is recorded only on success. Other results leave both states
                    // unchanged.
                    if (result == ResultCode.ENUM_SUCCESS) {
                        EngineState.getInstance().setState(1);
                        RestartStateTracker.getInstance().setState(4);
                    }
                    return;
                case ENUM_OPERATION_LOGIN_SUCCESS:
                    {
                        String model = Build.MODEL;
                        // The wake lock taken after app login on these models is released here.
                        if (model.equals("sq80x") || model.contains("VanGogh")) {
                            Logger2.info("com.fenmezo.ui.controller.UIController", "sq80x stopping lock");
                            APIAgent.getInstance().releaseWakeLock();
                        }
                        UserProfile.getInstance().setReloginRequired(false);
                        Logger2.info("com.fenmezo.ui.controller.UIController",
                                "---- operationStatus: ENUM_OPERATION_LOGIN_SUCCESS --------");
                        // If the secondary process is still running, its service is stopped, its
                        // alarm is cancelled and the main process resumes before the login setup
                        // below. Each step logs its own errors so the next one still runs.
                        if (ProcessState.getInstance().isSecondaryProcessRunning()) {
                            try {
                                ServiceManager.getAppContext().stopService(
                                        new Intent(ServiceManager.getAppContext(), GlobalSettings.getPttServiceClass()));
                            } catch (Exception e) {
                                Logger2.info("com.fenmezo.ui.controller.UIController",
                                        "Exception in PTT application service to kill the secondary process before main process");
                            }
                            NotificationController.getInstance().syncAfterSecondaryProcess();
                            try {
                                APIAgent.getInstance().cancelAlarm(679933L);
                            } catch (Exception e) {
                                Logger2.info("com.fenmezo.ui.controller.UIController",
                                        "Exception while calling cancelCDEAlarm" + e.getMessage());
                            }
                            APIAgent.getInstance().resumeMainProcess();
                        }
                        InterfaceRegistry registry = InterfaceRegistry.getInstance();
                        InterfaceType cdeType = InterfaceType.ENUM_CDE_INTERFACE;
                        ConfigState configState = ((ICdeInterface) registry.getInterface(cdeType)).getConfigState();
                        GlobalSettings.getInstance().setConfigState(configState);
                        // The config state is stored first so that updateLoginInfo reads the new
                        // state.
                        updateLoginInfo();
                        if (BuildFlags.userLessMode) {
                            GlobalSettings.getInstance().setExplicitLoginRequested(false);
                        }
                        GlobalSettings.getInstance().setKpiLogsEnabled(GlobalSettings.getInstance()
                                .isGenericApiEnabled(KN_GENERIC_API_ID.KN_GENERIC_API_ID_KPI_LOGS.swigValue()));
                        ServiceManager.getInstance().onLoginSuccess();
                        // Schedules alarm id 679928 with a 60000 ms delay, which is one minute.
                        APIAgent.getInstance().scheduleAlarm(60000L, 679928L);
                        appStartRequired = false;
                        if (getInstance().getContactSyncListener() != null) {
                            ((ContactSyncListener) getInstance().getContactSyncListener()).onLoginSynced(null);
                        }
                        if (!BuildFlags.skipPostLoginSetup) {
                            postLoginSetup();
                        }
                        Context appContext = context;
                        if (appContext != null) {
                            // The "client_deactivated" flag restores auto-start after a
                            // deactivation, except on the sq80x/VanGogh models. commit writes the
                            // cleared flag before continuing.
                            SharedPreferences preferences = PreferencesFactory.get(appContext,
                                    context.getPackageName() + "_preferences_new");
                            if (preferences != null && preferences.getBoolean("client_deactivated", false)) {
                                String deviceModel = Build.MODEL;
                                if (!deviceModel.equals("sq80x") && !deviceModel.contains("VanGogh")) {
                                    GlobalSettings.getInstance().setAutoStart(true);
                                } else {
                                    GlobalSettings.getInstance().setAutoStart(false);
                                }
                                preferences.edit().putBoolean("client_deactivated", false).commit();
                            }
                            PreferencesFactory.get(context, context.getPackageName() + "_preferences_new").edit()
                                    .putBoolean("LAUNCHED", true).apply();
                            Logger2.info("com.fenmezo.ui.controller.UIController",
                                    "Acme Accessory Cmd Receiver:---- onSendRequest: ENUM_EVENT_REGISTER_SUCCESS_REQ --------");
                            ((TransportInterface) InterfaceRegistry.getInstance()
                                    .getInterface(InterfaceType.ENUM_TRANSPORT_INTERFACE))
                                    .sendRequest(AccessoryEvent.ENUM_EVENT_REGISTER_SUCCESS_REQ);
                            Logger2.info("com.fenmezo.ui.controller.UIController",
                                    "Acme Accessory Cmd Receiver: EnumEventRequests "
                                    + AccessoryEvent.ENUM_EVENT_INCOMING_CALL_REQ);
                            Logger2.info("com.fenmezo.kap.accessory.KapAccessoryBluetoothServer",
                                    "before calling the onLoginSendBtConnectedState : cancelSocketTimer");
                            AccessoryServer.getInstance().cancelSocketTimer();
                            BtConnectionNotifier.getInstance().sendConnectedState();
                            // On API 31 and above, BLE reconnect is skipped when the
                            // BLUETOOTH_CONNECT permission is not granted. On older APIs the
                            // permission is not checked. Reconnect also needs BLE not to be
                            // disabled in settings.
                            if (Build.VERSION.SDK_INT >= 31
                                    && PermissionHelper.checkSelfPermission(getContext(),
                                            "android.permission.BLUETOOTH_CONNECT") != 0) {
                                Logger2.info("com.fenmezo.ui.controller.UIController",
                                        "------BLUETOOTH_CONNECT PERMISSION_DENIED-----");
                            } else if (!GlobalSettings.getInstance().isBleDisabled()) {
                                BleServiceManager.getInstance().reconnect();
                                BluetoothLeService.initialize();
                            }
                            ICdeInterface cde = (ICdeInterface) InterfaceRegistry.getInstance().getInterface(cdeType);
                            BearerType bearerType = null;
                            if (cde != null) {
                                bearerType = cde.getBearerType();
                            }
                            Logger2.info("com.fenmezo.ui.controller.UIController", "------bearerType is -----" + bearerType);
                            // WiFi stops using the mobile network feature and 3G starts using it.
                            // Any other or unknown bearer leaves it unchanged.
                            if (bearerType == BearerType.ENUM_NETWORK_BEARER_WIFI) {
                                ServiceManager.getInstance().onWifiConnected();
                                ServiceManager.getInstance().stopUsingNetworkFeature();
                            } else if (bearerType == BearerType.ENUM_NETWORK_BEARER_3G) {
                                ServiceManager.getInstance().onMobileConnected();
                                ServiceManager.getInstance().startUsingNetworkFeature();
                            }
                            ApiManager.getInstance().onLoginSuccess();
                            Logger2.info("com.fenmezo.ui.controller.UIController",
                                    "stealthModeSupport: entry:" + BuildFlags.stealthModeSupport);
                            // Stealth mode is recomputed on every login, from settings or a forced
                            // network config.
                            BuildFlags.stealthModeSupport = GlobalSettings.getInstance().isStealthModeEnabled()
                                    || NetworkConfig.isStealthModeForced();
                            Logger2.info("com.fenmezo.ui.controller.UIController",
                                    "stealthModeSupport: exit:" + BuildFlags.stealthModeSupport);
                            if (BuildFlags.cbLiteEnabled) {
                                ICbLiteInterface cbLite = (ICbLiteInterface) InterfaceRegistry.getInstance()
                                        .getInterface(InterfaceType.ENUM_CBLITE_INTERFACE);
                                if (cbLite != null) {
                                    try {
                                        if (ServiceManager.getInstance().getLocationClient() != null) {
                                            // The Play Services check runs on a background
                                            // executor, and geolocation tracking starts only if
                                            // that check passes.
                                            BackgroundExecutor.execute(new Runnable() {
                                                @Override
                                                public void run() {
                                                    boolean playServiceEnabled = cbLite.isPlayServiceEnabled();
                                                    Logger2.info("com.fenmezo.ui.controller.UIController",
                                                            "isPlayServiceEnabled: " + playServiceEnabled);
                                                    if (playServiceEnabled) {
                                                        ((IGeolocationInterface) InterfaceRegistry.getInstance()
                                                                .getInterface(InterfaceType.ENUM_GEOLOCATION_INTERFACE))
                                                                .startTracking();
                                                    }
                                                }
                                            });
                                        }
                                        GlobalSettings.getInstance().setLastSyncTime(cbLite.getLastSyncTime());
                                        // Alarm id 999 is scheduled with a 3600000 ms delay, which
                                        // is one hour.
                                        APIAgent.getInstance().scheduleAlarm(3600000L, 999L);
                                        String cbUserName = GlobalSettings.getInstance().getCbUserName();
                                        CouchbaseSession session = CouchbaseSession.getInstance();
                                        session.setUserName(cbUserName);
                                        // The session is loaded only if settings say it has not
                                        // been loaded already. The username is set first so the
                                        // load applies to that user.
                                        if (!GlobalSettings.getInstance().isCbSessionLoaded()) {
                                            session = CouchbaseSession.getInstance();
                                            session.load();
                                        }
                                        ICbAuthInterface cbAuth = (ICbAuthInterface) InterfaceRegistry.getInstance()
                                                .getInterface(InterfaceType.ENUM_CBAUTH_INTERFACE);
                                        cbLite.initialize();
                                        String mdn = session.getMdn();
                                        GlobalSettings.getInstance().setCbMdn(mdn);
                                        appCallbacks.onMdnUpdated(mdn);
                                        cbLite.restartSync();
                                        cbLite.startReplication();
                                        cbLite.startListeners();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        Logger2.error("com.fenmezo.ui.controller.UIController", "Error!", e);
                                    }
                                }
                            }
                            if (BuildFlags.speedDialEnabled) {
                                JSONArray speedDialData = UserProfile.getInstance().getSpeedDialData();
                                Logger2.info("com.fenmezo.ui.controller.UIController",
                                        "---------speeDialData --------" + speedDialData);
                                speedDialCallbacks.onSpeedDialData(speedDialData);
                            }
                            JSONArray loginArray = UserProfile.getInstance().getLoginData();
                            String userName = CdeEngine.getInstance().getUserName();
                            if (!GlobalSettings.getInstance().isMcdataMigrated()
                                    || !GlobalSettings.getInstance().isMigratedUser(userName)) {
                                ICbLiteInterface cbLite = (ICbLiteInterface) InterfaceRegistry.getInstance()
                                        .getInterface(InterfaceType.ENUM_CBLITE_INTERFACE);
                                if (cbLite != null && cbLite.getMigrationTask() != null) {
                                    Logger2.info("com.fenmezo.ui.controller.UIController",
                                            "await() calling in ENUM_OPERATION_LOGIN_SUCCESS ");
                                    // Waits for a running migration task to finish before starting
                                    // a new migration. This blocks the synchronized dispatcher
                                    // until the latch opens.
                                    cbLite.getMigrationLatch().await();
                                }
                                Logger2.info("com.fenmezo.ui.controller.UIController",
                                        "migrateCsdToMcdataOnLogin ENUM_OPERATION_LOGIN_SUCCESS ");
                                if (cbLite != null) {
                                    cbLite.migrateCsdToMcdata(userName, false);
                                }
                                GlobalSettings.getInstance().setMigratedUser(userName);
                                // The migration-pending flag is added to the first object of the
                                // login array that the UI receives next.
                                JSONObject object = (JSONObject) loginArray.get(0);
                                if (GlobalSettings.getInstance().isMigrationFinished()) {
                                    object.put("isMigrationPending", false);
                                } else {
                                    object.put("isMigrationPending", true);
                                }
                            }
                            appCallbacks.onLoginSuccess(loginArray);
                        }
                        // Pending startup tasks, a UI refresh and a resource preload run even when
                        // no context is set.
                        StartupTasks.getInstance().runPending();
                        APIAgent.getInstance().refreshUi();
                        CallSessionTracker.getInstance();
                        ResourceLoader.preload();
                        if (ApiManager.getInstance().isReloginPending()) {
                            ApiManager.getInstance().setReloginPending(false);
                        }
                        return;
                    }
                case ENUM_OPERATION_LOGIN_FAILED:
                    {
                        // Listeners are notified before anything else, and appStartRequired is set
                        // so the next network-up event restarts the app.
                        notifyOperationStatus(operationType, result);
                        appStartRequired = true;
                        EngineState.getInstance().setState(7);
                        JSONObject object = new JSONObject();
                        Logger2.info("com.fenmezo.ui.controller.UIController",
                                "---------- ENUM_STATE_LOGIN_FAILED --------");
                        Logger2.event(Logger2.CATEGORY_STATE, Logger2.MODULE_STATE, Logger2.LEVEL_INFO, "CALLED ENUM_STATE_LOGIN_FAILED");
                        String model = Build.MODEL;
                        if (model.equals("sq80x") || model.contains("VanGogh")) {
                            Logger2.info("com.fenmezo.ui.controller.UIController", "sq80x pm stop wakelock");
                            APIAgent.getInstance().releaseWakeLock();
                        }
                        ResultCode versionNotSupported = ResultCode.ENUM_VERSION_NOT_SUPPORTED;
                        // A version-not-supported result keeps its own code and restart state 35.
                        // Network errors and empty access tokens pass their code through with
                        // restart state 25. A feature-not-supported result is marked
                        // non-retryable. Every other result becomes a generic failure.
                        if (result == versionNotSupported) {
                            RestartStateTracker.getInstance().setState(35);
                            Logger2.info("com.fenmezo.ui.controller.UIController",
                                    "---------- ENUM_VERSION_NOT_SUPPORTED --------");
                            appCallbacks.notifyOperationResult(OperationType.ENUM_OPERATION_LOGIN_FAILED, versionNotSupported, null);
                        } else if (result != ResultCode.ENUM_NETWORK_ERROR && result != ResultCode.ENUM_ACCESS_TOKEN_EMPTY) {
                            if (result == ResultCode.ENUM_SERV_FEATURE_NOT_SUPPORTED) {
                                object.put("isLoginNonRetryable", true);
                                appCallbacks.notifyOperationResult(OperationType.ENUM_OPERATION_LOGIN_FAILED, result, object);
                            } else {
                                // In userless mode with login mode 2, the UI is told to switch
                                // back to implicit login.
                                if (BuildFlags.userLessMode && UserProfile.getInstance().getLoginMode() == 2) {
                                    object.put("isExplicitViaUserLess", true);
                                    Logger2.info("com.fenmezo.ui.controller.UIController",
                                            "user entered wrong credentials, switch back to implicit login");
                                }
                                appCallbacks.notifyOperationResult(OperationType.ENUM_OPERATION_LOGIN_FAILED,
                                        ResultCode.ENUM_FAILURE, object);
                                RestartStateTracker.getInstance().setState(25);
                            }
                        } else {
                            appCallbacks.notifyOperationResult(OperationType.ENUM_OPERATION_LOGIN_FAILED, result, object);
                            RestartStateTracker.getInstance().setState(25);
                        }
                        // The accessory is told about the failed registration, and then the PTT
                        // service is stopped. Errors from the stop are only logged.
                        Logger2.info("com.fenmezo.ui.controller.UIController",
                                "---- onSendRequest: ENUM_EVENT_REGISTER_FAILED_REQ --------");
                        ((TransportInterface) InterfaceRegistry.getInstance()
                                .getInterface(InterfaceType.ENUM_TRANSPORT_INTERFACE))
                                .sendRequest(AccessoryEvent.ENUM_EVENT_REGISTER_FAILED_REQ);
                        try {
                            context.stopService(new Intent(context, GlobalSettings.getPttServiceClass()));
                            return;
                        } catch (Exception e) {
                            Logger2.info("com.fenmezo.ui.controller.UIController", "Exception after login Failed");
                            return;
                        }
                    }
                case ENUM_OPERATION_FORCE_SYNC_BEGUN:
                    Logger2.info("com.fenmezo.ui.controller.UIController",
                            "---- operationStatus: ENUM_OPERATION_FORCE_SYNC_BEGUN -----");
                    // Records whether the engine was in state 2 when the sync began.
                    syncWhileLoggedIn = EngineState.getInstance().getState() == 2;
                    // Before login completes, only restart state 21 is recorded. After login,
                    // state 5 and the forceSyncStarted flag are set.
                    if (!loginCompleted) {
                        RestartStateTracker.getInstance().setState(21);
                    } else {
                        forceSyncStarted = true;
                        EngineState.getInstance().setState(5);
                        RestartStateTracker.getInstance().setState(20);
                    }
                    APIAgent.getInstance().refreshUi();
                    return;
                case ENUM_OPERATION_SYSTEM_DATE_CHANGED:
                    Logger2.info("com.fenmezo.ui.controller.UIController",
                            "operationStatus: ENUM_OPERATION_SYSTEM_DATE_CHANGED");
                    if (BuildFlags.cbLiteEnabled) {
                        // The time-changed code is 0 for a date change, 1 for a device time change
                        // and 2 for a time-zone change.
                        appCallbacks.onTimeChanged(0, APIAgent.getInstance().getTimeInfo());
                    }
                    if (loginCompleted) {
                        Logger2.info("com.fenmezo.ui.controller.UIController",
                                "operationStatus: ENUM_OPERATION_SYSTEM_DATE_CHANGED");
                        boolean cbLiteEnabled = BuildFlags.cbLiteEnabled;
                        if (cbLiteEnabled) {
                            if (!cbLiteEnabled) {
                                return;
                            }
                            GlobalSettings.getInstance().isCbSessionLoaded();
                        }
                        // Without cloud mode, the UI receives the system date data, but only after
                        // login has completed.
                        if (!GlobalSettings.getInstance().isCloudModeEnabled()) {
                            JSONArray array = JsonBuilder.getSystemDateData();
                            appCallbacks.onSystemDateChanged(array);
                            return;
                        }
                    }
                    return;
                case ENUM_OPERATION_DEVICE_TIME_CHANGED:
                    Logger2.info("com.fenmezo.ui.controller.UIController",
                            "operationStatus: ENUM_OPERATION_DEVICE_TIME_CHANGED");
                    appCallbacks.onTimeChanged(1, APIAgent.getInstance().getTimeInfo());
                    return;
                case ENUM_OPERATION_TIME_ZONE_CHANGED:
                    Logger2.info("com.fenmezo.ui.controller.UIController",
                            "operationStatus: ENUM_OPERATION_TIME_ZONE_CHANGED");
                    appCallbacks.onTimeChanged(2, APIAgent.getInstance().getTimeInfo());
                    return;
                case ENUM_OPERATION_FORCE_SYNC_END:
                    onForceSyncFinished(operationType);
                    return;
                case ENUM_OPERATION_FORCE_SYNC_FAILURE:
                    Logger2.info("com.fenmezo.ui.controller.UIController",
                            "--- operationStatus: ENUM_OPERATION_FORCE_SYNC_FAILURE ---");
                    onForceSyncFinished(operationType);
                    return;
                case ENUM_OPERATION_FORCE_SYNC_FAILED_NW_DOWN:
                    Logger2.info("com.fenmezo.ui.controller.UIController",
                            "--- operationStatus: ENUM_OPERATION_FORCE_SYNC_FAILED_NW_DOWN ---");
                    // Both restart states 18 and 19 are set, in that order.
                    syncWhileLoggedIn = false;
                    EngineState.getInstance().setState(3);
                    RestartStateTracker.getInstance().setState(18);
                    RestartStateTracker.getInstance().setState(19);
                    return;
                case ENUM_CALLBACK_SUBSCRIBER_ACTIVATED:
                    Logger2.info("com.fenmezo.ui.controller.UIController",
                            "---------- ENUM_CALLBACK_SUBSCRIBER_ACTIVATED -----------");
                    try {
                        // Activation flags are saved and LAUNCHED is marked before the listeners
                        // run, so they see the device as activated.
                        GlobalSettings.getInstance().setActivated(true);
                        GlobalSettings.getInstance().setActivationPending(false);
                        PreferencesFactory.get(context, context.getPackageName() + "_preferences_new").edit()
                                .putBoolean("LAUNCHED", true).apply();
                        ActivationListener listener = activationListener;
                        if (listener != null) {
                            listener.onActivated();
                        }
                        // Framework builds without a EULA log in right after activation, because
                        // there is no acceptance step to wait for.
                        if (BuildFlags.frameworkBuild && BuildFlags.noEulaBuild) {
                            Logger2.info("com.fenmezo.ui.controller.UIController",
                                    "CAlling userLogin() in case of Framework build as no EULA to accept");
                            userLogin();
                        }
                        if (getInstance().getContactSyncListener() != null) {
                            ((ContactSyncListener) getInstance().getContactSyncListener()).onActivated();
                        }
                        return;
                    } catch (Exception e) {
                        Logger2.exception("com.fenmezo.ui.controller.UIController", e);
                        return;
                    }
                case ENUM_OPERATION_APP_SERVICE_DEACTIVATED:
                    {
                        // Deactivation runs on the executor so its work does not hold the
                        // synchronized dispatcher.
                        executor.submit(new Runnable() {
                            @Override
                            public void run() {
                                Logger2.info("com.fenmezo.ui.controller.UIController",
                                        "operationStatus: --- ENUM_OPERATION_APP_SERVICE_DEACTIVATED ---");
                                UIController.deactivateService(UIController.this, false);
                            }
                        });
                        return;
                    }
                case ENUM_OPERATION_APP_SERVICE_ADMIN_DEACTIVATED:
                    Logger2.info("com.fenmezo.ui.controller.UIController",
                            "operationStatus: --- ENUM_OPERATION_APP_SERVICE_ADMIN_DEACTIVATED ---");
                    // An admin deactivation runs on the calling thread, unlike the plain
                    // deactivation above.
                    onServiceDeactivated(true);
                    return;
                case ENUM_OPERATION_APP_SERVICE_DEPROVISIONED:
                    {
                        // Deprovisioning runs on the executor. The static accessors reach this
                        // controller's fields from inside the Runnable.
                        executor.submit(new Runnable() {
                            @Override
                            public void run() {
                                Logger2.info("com.fenmezo.ui.controller.UIController",
                                        "operationStatus: --- ENUM_OPERATION_APP_SERVICE_DEPROVISIONED ---");
                                SharedPreferences.Editor editor = PreferencesFactory.get(UIController.contextOf(UIController.this),
                                        UIController.contextOf(UIController.this).getPackageName() + "_preferences_new").edit();
                                // Clearing the stored imsi means the next start does not match the
                                // old SIM identity.
                                editor.putString("imsi", "");
                                editor.apply();
                                EngineState.getInstance().setState(8);
                                RestartStateTracker.getInstance().setState(38);
                                if (UIController.timerOf(UIController.this) != null) {
                                    UIController.timerOf(UIController.this).cancel();
                                    UIController.setTimer(UIController.this, null);
                                }
                                if (UIController.waitTaskOf(UIController.this) != null) {
                                    UIController.waitTaskOf(UIController.this).cancel();
                                    UIController.setWaitTask(UIController.this, null);
                                }
                                Logger2.info("com.fenmezo.ui.controller.UIController", "--- ENUM_STATE_DEPROVISIONED ---- ");
                                Set<Integer> activeIds = NotificationController.getInstance().getActiveIds();
                                // Every active notification id is dropped except 24.
                                activeIds.clear();
                                activeIds.add(24);
                                AlertManager.getInstance().clearAlerts();
                                ServiceManager.getInstance().stopTracking();
                                ServiceManager.getInstance().stopGeofencing();
                                if (GlobalSettings.shortcutsEnabled) {
                                    ShortcutManager.getInstance().clear();
                                }
                                NotificationController.getInstance().clearNotifications();
                                if (AppComponents.Companion.getInstance().getPresenceService() != null) {
                                    AppComponents.Companion.getInstance().getPresenceService().stop(UIController.this.getContext());
                                }
                                if ((BuildFlags.cbLiteEnabled || GlobalSettings.getInstance().isCloudModeEnabled())
                                        && AppComponents.Companion.getInstance().getPresenceService() != null) {
                                    AppComponents.Companion.getInstance().getPresenceService()
                                            .clearCache(UIController.this.getContext());
                                }
                                // In userless mode with login mode 2, broadcast receivers stay
                                // registered and app data is kept.
                                if (BuildFlags.userLessMode && UserProfile.getInstance().getLoginMode() == 2) {
                                    Logger2.info("com.fenmezo.ui.controller.UIController",
                                            "User less mode and explicit login is satisfied not doing unregister broadcasts ");
                                } else {
                                    ServiceManager.getInstance().unregisterReceivers();
                                }
                                GlobalSettings.getInstance().resetUserData();
                                UserProfile.getInstance().clearContacts();
                                UserProfile.getInstance().clearGroups();
                                // Auto-start is turned off and saved, so a deprovisioned client
                                // does not start on its own.
                                if (GlobalSettings.getInstance().isAutoStartEnabled()) {
                                    Logger2.info("com.fenmezo.ui.controller.UIController",
                                            "AutoStart Enabled So Setting it false in case of Deprovisioned");
                                    GlobalSettings.getInstance().setAutoStart(false);
                                    GlobalSettings.getInstance().saveAutoStart();
                                }
                                if (BuildFlags.cbLiteEnabled) {
                                    ((ICbLiteInterface) InterfaceRegistry.getInstance()
                                            .getInterface(InterfaceType.ENUM_CBLITE_INTERFACE)).clearDatabase();
                                }
                                Logger2.event(Logger2.CATEGORY_STATE, Logger2.MODULE_STATE, Logger2.LEVEL_INFO,
                                        "CALLED ENUM_STATE_DEPROVISIONED");
                                // The UI learns of the deprovision before the activated flag is
                                // cleared and app data is wiped.
                                UIController.this.appCallbacks.notifyOperationResult(
                                        OperationType.ENUM_OPERATION_APP_SERVICE_DEPROVISIONED, ResultCode.ENUM_SUCCESS, null);
                                GlobalSettings.getInstance().setActivated(false);
                                if (BuildFlags.userLessMode) {
                                    if (UserProfile.getInstance().getLoginMode() != 2) {
                                        UIController.this.clearAppData(false);
                                    }
                                } else {
                                    UIController.this.clearAppData(false);
                                }
                            }
                        });
                        return;
                    }
                case ENUM_OPERATION_SELF_NAME_UPDATED:
                    Logger2.info("com.fenmezo.ui.controller.UIController",
                            "operationStatus: --- ENUM_OPERATION_SELF_NAME_UPDATED ---");
                    // Results other than success or failure produce no callback.
                    if (result == ResultCode.ENUM_FAILURE) {
                        appCallbacks.onSelfNameUpdateFailed();
                        return;
                    }
                    if (result == ResultCode.ENUM_SUCCESS) {
                        String displayName = GlobalSettings.getInstance().getDisplayName();
                        JSONObject object = new JSONObject();
                        try {
                            object.put("displayName", displayName);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        appCallbacks.onSelfNameUpdated(object);
                    }
                    return;
                case ENUM_CONTACT_LIST_UPDATED:
                    {
                        Logger2.info("com.fenmezo.ui.controller.UIController",
                                "---- operationStatus: --- ENUM_CONTACT_LIST_UPDATED ---");
                        // Contact and group list updates only log the engine state when it is not
                        // 2. They never call the UI.
                        int state = EngineState.getInstance().getState();
                        if (state != 2) {
                            Logger2.info("com.fenmezo.ui.controller.UIController",
                                    "----- State is not logged in;State = " + state + " -------");
                            return;
                        }
                        return;
                    }
                case ENUM_GROUP_LIST_UPDATED:
                    {
                        Logger2.info("com.fenmezo.ui.controller.UIController",
                                "---- operationStatus: --- ENUM_GROUP_LIST_UPDATED ---");
                        int state = EngineState.getInstance().getState();
                        if (state != 2) {
                            Logger2.info("com.fenmezo.ui.controller.UIController",
                                    "----- State is not logged in;State = " + state + " -------");
                            return;
                        }
                        return;
                    }
                case ENUM_CALLBACK_ROAMING_DISABLED:
                    Logger2.info("com.fenmezo.ui.controller.UIController", "--- ENUM_CALLBACK_ROAMING_DISABLED ---");
                    Logger2.event(Logger2.CATEGORY_STATE, Logger2.MODULE_STATE, Logger2.LEVEL_INFO, "CALLED ENUM_STATE_ROAMING_DISABLED");
                    RestartStateTracker.getInstance().setState(49);
                    // Presence is stopped and set offline only in cbLite or cloud mode when a
                    // presence service exists.
                    if ((BuildFlags.cbLiteEnabled || GlobalSettings.getInstance().isCloudModeEnabled())
                            && AppComponents.Companion.getInstance() != null
                            && AppComponents.Companion.getInstance().getPresenceService() != null) {
                        AppComponents.Companion.getInstance().getPresenceService().stop(getContext());
                        AppComponents.Companion.getInstance().getPresenceService()
                                .setPresence(getContext(), PresenceState.ENUM_PRESENCE_OFFLINE, false);
                    }
                    NotificationController.getInstance().clearNotifications();
                    appCallbacks.notifyOperationResult(OperationType.ENUM_CALLBACK_ROAMING_DISABLED, ResultCode.ENUM_SUCCESS, null);
                    return;
                case ENUM_CALLBACK_ROAMING_ENABLED:
                    {
                        Logger2.info("com.fenmezo.ui.controller.UIController", "--- ENUM_CALLBACK_ROAMING_ENABLED ---");
                        EngineState.getInstance().setState(1);
                        RestartStateTracker.getInstance().setState(5);
                        Timer timer = waitTimer;
                        if (timer != null) {
                            timer.cancel();
                            waitTimer = null;
                        }
                        TimerTask task = waitTask;
                        if (task != null) {
                            task.cancel();
                            waitTask = null;
                        }
                        appCallbacks.retryLogin();
                        return;
                    }
                case ENUM_CALLBACK_NETWORK_DOWN:
                    {
                        // Network down sets engine state 3, marks the network unavailable, cancels
                        // waits and stops tracking and worker features before refreshing the
                        // network state.
                        EngineState.getInstance().setState(3);
                        RestartStateTracker.getInstance().setState(6);
                        GlobalSettings.getInstance().setNetworkAvailable(false);
                        Timer timer = waitTimer;
                        if (timer != null) {
                            timer.cancel();
                            waitTimer = null;
                        }
                        TimerTask task = waitTask;
                        if (task != null) {
                            task.cancel();
                            waitTask = null;
                        }
                        if (GlobalSettings.trackingEnabled) {
                            TrackingManager.Companion.getInstance().stop();
                        }
                        if (GlobalSettings.getInstance().isLoneWorkerEnabled() && UserProfile.getInstance().isLoneWorkerActive()) {
                            LoneWorkerHandler.Companion.getInstance().stop();
                        }
                        if (GlobalSettings.getInstance().isManDownEnabled() && UserProfile.getInstance().isManDownActive()) {
                            ServiceManager.getAppContext().stopService(
                                    new Intent(ServiceManager.getAppContext(), ManDownDetectionService.class));
                        }
                        ServiceManager.getInstance().stopTracking();
                        ServiceManager.getInstance().stopGeofencing();
                        SessionCleaner.Companion.getInstance().reset();
                        ServiceManager.getInstance().onMobileConnected();
                        refreshNetworkState();
                        Logger2.event(Logger2.CATEGORY_STATE, Logger2.MODULE_STATE, Logger2.LEVEL_INFO, "CALLED ENUM_DATA_DISCONNECTED");
                        // After a manual logout, the app-stop broadcast is sent and the case
                        // returns early, so network-down UI and presence updates are skipped.
                        if (GlobalSettings.manualLogoutTriggered) {
                            Logger2.info("com.fenmezo.ui.controller.UIController",
                                    "---- Manual Log out was Triggered; Exit from App ------");
                            Intent intent = new Intent();
                            intent.setAction("com.fenmezo.ui.action.app_stop");
                            intent.putExtra("com.fenmezo.ui.extra.app_stop", true);
                            Broadcasts.send(context, intent);
                            return;
                        }
                        if (AppComponents.Companion.getInstance() != null
                                && AppComponents.Companion.getInstance().getPresenceService() != null) {
                            AppComponents.Companion.getInstance().getPresenceService().stop(getContext());
                            AppComponents.Companion.getInstance().getPresenceService()
                                    .setPresence(getContext(), PresenceState.ENUM_PRESENCE_OFFLINE, false);
                        }
                        Logger2.info("com.fenmezo.ui.controller.UIController", "ENUM_CALLBACK_NETWORK_DOWN");
                        if (BuildFlags.frameworkBuild) {
                            appStartRequired = true;
                        }
                        // The UI and replication changes are skipped while the network-down UI is
                        // suppressed. Notifications are still cleared.
                        if (!GlobalSettings.networkDownUiSuppressed) {
                            GlobalSettings.getInstance();
                            // The WiFi status is included only when it is supported and not
                            // hidden. Otherwise the callback gets null.
                            if (GlobalSettings.wifiStatusSupported && !GlobalSettings.getInstance().wifiStatusHidden) {
                                JSONObject object = new JSONObject();
                                object.put("isDeviceWifiUp", APIAgent.getInstance().isWifiUp());
                                networkCallbacks.onNetworkDown(object);
                            } else {
                                networkCallbacks.onNetworkDown(null);
                            }
                            if (BuildFlags.cbLiteEnabled) {
                                appCallbacks.onPresenceChanged(PresenceState.ENUM_PRESENCE_OFFLINE);
                                ((ICbLiteInterface) InterfaceRegistry.getInstance()
                                        .getInterface(InterfaceType.ENUM_CBLITE_INTERFACE)).stopReplication();
                            }
                        }
                        NotificationController.getInstance().clearNotifications();
                        networkAvailable = false;
                        return;
                    }
                case ENUM_CALLBACK_NETWORK_UP:
                    {
                        Logger2.info("com.fenmezo.ui.controller.UIController", "--- ENUM_CALLBACK_NETWORK_UP ---");
                        GlobalSettings.getInstance().setNetworkAvailable(true);
                        EngineState.getInstance().setState(4);
                        // Restart state 50 is kept only when the engine is in state 50 and the
                        // profile list is not empty.
                        if (CdeEngine.getInstance().getEngineState() == 50
                                && GlobalSettings.getInstance().getProfileList().length() > 0) {
                            Logger2.info("com.fenmezo.ui.controller.UIController",
                                    "As engine state is profile list fetch and profile list size is > 0 setting restart state as profile list fetch");
                            RestartStateTracker.getInstance().setState(50);
                        } else {
                            Logger2.info("com.fenmezo.ui.controller.UIController",
                                    "Neither engine state is other than profile list nor profile list size > 0");
                        }
                        Logger2.event(Logger2.CATEGORY_STATE, Logger2.MODULE_STATE, Logger2.LEVEL_INFO,
                                "CALLED removeNetworkDialogCB()");
                        networkCallbacks.removeNetworkDialog();
                        ICdeInterface cde = (ICdeInterface) InterfaceRegistry.getInstance()
                                .getInterface(InterfaceType.ENUM_CDE_INTERFACE);
                        // With device-state activation, an activated device starts the app or logs
                        // in. A device that is not activated, or after a SIM swap, shows the
                        // activation prompt only when no activation mdn and code are pending.
                        // Other states do nothing.
                        if (BuildFlags.deviceStateActivation) {
                            DeviceState deviceState = cde.getDeviceState();
                            if (deviceState != DeviceState.ENUM_DEV_STATE_NOT_ACTIVATED
                                    && deviceState != DeviceState.ENUM_DEV_STATE_SIM_SWAP) {
                                if (deviceState == DeviceState.ENUM_DEV_STATE_ACTIVATED) {
                                    Logger2.info("com.fenmezo.ui.controller.UIController",
                                            "--- Is App Start Trigger Requrd---" + appStartRequired);
                                    if (appStartRequired) {
                                        appStartRequired = false;
                                        getInstance().startApp();
                                    } else if (GlobalSettings.getInstance().isAutoLoginEnabled()) {
                                        CdeEngine.getInstance().login();
                                    }
                                    Logger2.event(Logger2.CATEGORY_STATE, Logger2.MODULE_STATE, Logger2.LEVEL_INFO,
                                            "CALLED ENUM_STATE_FALLBACK_TO_CONTACTING_SERVER");
                                    appCallbacks.retryLogin();
                                }
                            } else if (GlobalSettings.pendingActivationMdn.equals("")
                                    && GlobalSettings.pendingActivationCode.equals("")) {
                                if (Build.MODEL.contains("EVOLVE") && APIAgent.getInstance().isFeatureEnabled(35)) {
                                    Logger2.info("com.fenmezo.ui.controller.UIController",
                                            "--- For DM based activation, handling Network Up scenario---- ");
                                    appCallbacks.onDmActivationNetworkUp();
                                }
                                // In framework builds with engine state 8, the activation prompt
                                // is not shown.
                                if (BuildFlags.frameworkBuild && cde.getEngineState() == 8) {
                                    Logger2.info("com.fenmezo.ui.controller.UIController",
                                            "For CCF no need to give activation callback if IEngineState.ENUM_STATE_ACTIVATION_FAILED");
                                } else {
                                    showActivationPrompt();
                                }
                            }
                        } else {
                            // Without device-state activation, an enabled and valid subscription
                            // restarts or retries login. An unconfigured subscription, a SIM swap
                            // or an invalid subscription leads to the activation prompt.
                            SubscriptionState subscriptionState = cde.getSubscriptionState();
                            if (subscriptionState != SubscriptionState.ENUM_SUBSCRIPTION_NOT_CONFIGURED
                                    && subscriptionState != SubscriptionState.ENUM_SUBSCRIPTION_SIM_SWAP
                                    && GlobalSettings.getInstance().isSubscriptionValid()) {
                                if (subscriptionState == SubscriptionState.ENUM_SUBSCRIPTION_ENABLED) {
                                    Logger2.info("com.fenmezo.ui.controller.UIController",
                                            "--- Is App Start Trigger Requrd---" + appStartRequired);
                                    if (appStartRequired) {
                                        appStartRequired = false;
                                        getInstance().startApp();
                                    }
                                    Logger2.event(Logger2.CATEGORY_STATE, Logger2.MODULE_STATE, Logger2.LEVEL_INFO,
                                            "CALLED ENUM_STATE_FALLBACK_TO_CONTACTING_SERVER");
                                    appCallbacks.retryLogin();
                                }
                            } else if (BuildFlags.frameworkBuild && cde.getEngineState() == 8) {
                                Logger2.info("com.fenmezo.ui.controller.UIController",
                                        "For CCF no need to give activation callback if IEngineState.ENUM_STATE_ACTIVATION_FAILED");
                            } else {
                                showActivationPrompt();
                            }
                        }
                        // Alert repeat is scheduled again only when alerts exist and the repeat
                        // mode is 2, or the mode is 1 with a repeat count that is not zero. The &&
                        // binds tighter than ||, so the count check applies only to mode 1.
                        if (AlertManager.getInstance().getAlertCount() > 0
                                && (GlobalSettings.getInstance().getAlertRepeatMode() == 2
                                        || GlobalSettings.getInstance().getAlertRepeatMode() == 1
                                                && AlertRepeateReceiver.repeatCount != 0)) {
                            Logger2.warn("com.fenmezo.ui.controller.UIController",
                                    "-----Set repeatAlarm after Newtork re-connect");
                            getInstance().scheduleAlertRepeat(AlertManager.getInstance().getRepeatAlerts());
                        }
                        Logger2.info("com.fenmezo.ui.controller.UIController",
                                "------------Removed ID_DLG_NETWORK_DOWN Dialog--------------");
                        return;
                    }
                case ENUM_CALLBACK_NETWORK_UP_NO_IP_CHANGE:
                    Logger2.info("com.fenmezo.ui.controller.UIController",
                            "--------- ENUM_CALLBACK_NETWORK_UP_NO_IP_CHANGE -------");
                    GlobalSettings.getInstance().setNetworkAvailable(true);
                    return;
                case ENUM_OPERATION_DATA_SESSION_WAIT_TIMER_EXPIRY:
                    {
                        Logger2.info("com.fenmezo.ui.controller.UIController",
                                "--------- ENUM_OPERATION_DATA_SESSION_WAIT_TIMER_EXPIRY -------");
                        EngineState.getInstance().setState(1);
                        RestartStateTracker.getInstance().setState(7);
                        GlobalSettings.getInstance();
                        // The WiFi-up flag is sent only when it is supported and not hidden.
                        if (GlobalSettings.wifiStatusSupported && !GlobalSettings.getInstance().wifiStatusHidden) {
                            JSONObject object = new JSONObject();
                            object.put("isDeviceWifiUp", APIAgent.getInstance().isWifiUp());
                            networkCallbacks.onNetworkDown(object);
                            return;
                        }
                        networkCallbacks.onNetworkDown(null);
                        return;
                    }
                case ENUM_OPERATION_TYPE_P_TO_C_SUBSCRIPTION_TRANSITION:
                    Logger2.info("com.fenmezo.ui.controller.UIController",
                            "--- ENUM_OPERATION_TYPE_P_TO_C_SUBSCRIPTION_TRANSITION---");
                    // A personal-to-corporate transition is reported only when a context is set.
                    // The other transitions do not check this.
                    if (context != null) {
                        Logger2.info("com.fenmezo.ui.controller.UIController",
                                "ENUM_STATE_CORPORATE_SUBSCRIPTION_TRANSITION");
                        Logger2.event(Logger2.CATEGORY_STATE, Logger2.MODULE_STATE, Logger2.LEVEL_INFO,
                                "CALLED ENUM_STATE_P_TO_C_SUBSCRIPTION_TRANSITION");
                        appCallbacks.onCorporateTransition();
                        JSONArray array = UserProfile.getInstance().getSubscriptionData();
                        appCallbacks.onSubscriptionData(array);
                    }
                    return;
                case ENUM_OPERATION_TYPE_CP_TO_C_SUBSCRIPTION_TRANSITION:
                    {
                        Logger2.info("com.fenmezo.ui.controller.UIController",
                                "--- ENUM_OPERATION_TYPE_CP_TO_C_SUBSCRIPTION_TRANSITION---");
                        Logger2.info("com.fenmezo.ui.controller.UIController", "ENUM_STATE_CP_TO_C_SUBSCRIPTION_TRANSITION");
                        Logger2.event(Logger2.CATEGORY_STATE, Logger2.MODULE_STATE, Logger2.LEVEL_INFO,
                                "CALLED ENUM_STATE_CP_TO_C_SUBSCRIPTION_TRANSITION");
                        appCallbacks.onCorporateTransition();
                        JSONArray array = UserProfile.getInstance().getSubscriptionData();
                        appCallbacks.onSubscriptionData(array);
                        return;
                    }
                case ENUM_OPERATION_TYPE_P_TO_CP_SUBSCRIPTION_TRANSITION:
                    {
                        Logger2.info("com.fenmezo.ui.controller.UIController",
                                "--- ENUM_OPERATION_TYPE_P_TO_CP_SUBSCRIPTION_TRANSITION ---");
                        Logger2.info("com.fenmezo.ui.controller.UIController", "ENUM_STATE_P_TO_CP_SUBSCRIPTION_TRANSITION");
                        Logger2.event(Logger2.CATEGORY_STATE, Logger2.MODULE_STATE, Logger2.LEVEL_INFO,
                                "CALLED ENUM_STATE_P_TO_CP_SUBSCRIPTION_TRANSITION");
                        appCallbacks.onCorporatePersonalTransition();
                        JSONArray array = UserProfile.getInstance().getSubscriptionData();
                        appCallbacks.onSubscriptionData(array);
                        return;
                    }
                case ENUM_OPERATION_TYPE_C_TO_CP_SUBSCRIPTION_TRANSITION:
                    {
                        Logger2.info("com.fenmezo.ui.controller.UIController",
                                "--- ENUM_OPERATION_TYPE_C_TO_CP_SUBSCRIPTION_TRANSITION ---");
                        Logger2.info("com.fenmezo.ui.controller.UIController", "ENUM_STATE_C_TO_CP_SUBSCRIPTION_TRANSITION");
                        Logger2.event(Logger2.CATEGORY_STATE, Logger2.MODULE_STATE, Logger2.LEVEL_INFO,
                                "CALLED ENUM_STATE_C_TO_CP_SUBSCRIPTION_TRANSITION");
                        appCallbacks.onCorporatePersonalTransition();
                        JSONArray array = UserProfile.getInstance().getSubscriptionData();
                        appCallbacks.onSubscriptionData(array);
                        return;
                    }
                case ENUM_OPERATION_TYPE_CP_TO_P_SUBSCRIPTION_TRANSITION:
                    {
                        Logger2.info("com.fenmezo.ui.controller.UIController",
                                "--- ENUM_OPERATION_TYPE_CP_TO_P_SUBSCRIPTION_TRANSITION ---");
                        Logger2.info("com.fenmezo.ui.controller.UIController", "ENUM_STATE_CP_TO_P_SUBSCRIPTION_TRANSITION");
                        Logger2.event(Logger2.CATEGORY_STATE, Logger2.MODULE_STATE, Logger2.LEVEL_INFO,
                                "CALLED ENUM_STATE_CP_TO_P_SUBSCRIPTION_TRANSITION");
                        appCallbacks.onPersonalTransition();
                        JSONArray array = UserProfile.getInstance().getSubscriptionData();
                        appCallbacks.onSubscriptionData(array);
                        return;
                    }
                case ENUM_OPERATION_TYPE_C_TO_P_SUBSCRIPTION_TRANSITION:
                    {
                        Logger2.info("com.fenmezo.ui.controller.UIController", "ENUM_STATE_C_TO_P_SUBSCRIPTION_TRANSITION");
                        Logger2.event(Logger2.CATEGORY_STATE, Logger2.MODULE_STATE, Logger2.LEVEL_INFO,
                                "CALLED ENUM_STATE_C_TO_P_SUBSCRIPTION_TRANSITION");
                        appCallbacks.onPersonalTransition();
                        JSONArray array = UserProfile.getInstance().getSubscriptionData();
                        appCallbacks.onSubscriptionData(array);
                        return;
                    }
                case ENUM_OPERATION_CONFIG_CHANGE:
                    Logger2.info("com.fenmezo.ui.controller.UIController", "--- ENUM_OPERATION_CONFIG_CHANGE ---");
                    Logger2.event(Logger2.CATEGORY_STATE, Logger2.MODULE_STATE, Logger2.LEVEL_INFO, "CALLED ENUM_STATE_CONFIG_CHANGE");
                    appCallbacks.onConfigChange();
                    return;
                case ENUM_OPERATION_SUBSCRIPTION_CLIENT_TYPE_CHANGED:
                    {
                        Logger2.info("com.fenmezo.ui.controller.UIController",
                                "--- ENUM_OPERATION_SUBSCRIPTION_CLIENT_TYPE_CHANGED ---");
                        AlertManager.getInstance().clearAlerts();
                        NotificationController.getInstance().clearNotifications();
                        if (AppComponents.Companion.getInstance().getPresenceService() != null) {
                            AppComponents.Companion.getInstance().getPresenceService().stop(getContext());
                        }
                        if ((BuildFlags.cbLiteEnabled || GlobalSettings.getInstance().isCloudModeEnabled())
                                && AppComponents.Companion.getInstance().getPresenceService() != null) {
                            AppComponents.Companion.getInstance().getPresenceService().clearCache(getContext());
                        }
                        Logger2.event(Logger2.CATEGORY_STATE, Logger2.MODULE_STATE, Logger2.LEVEL_INFO,
                                "CALLED ENUM_STATE_CLIENT_TYPE_TRANSITION");
                        ServiceManager.getInstance().stopTracking();
                        ServiceManager.getInstance().stopGeofencing();
                        if (GlobalSettings.shortcutsEnabled) {
                            ShortcutManager.getInstance().clear();
                        }
                        SessionCleaner.Companion.getInstance().reset();
                        // The imsi is cleared and user data is reset both before and after the UI
                        // is notified, so the notification sees a reset state and anything it
                        // writes is reset again.
                        SharedPreferences.Editor editor = PreferencesFactory.get(context,
                                context.getPackageName() + "_preferences_new").edit();
                        editor.putString("imsi", "");
                        editor.apply();
                        GlobalSettings.getInstance().resetUserData();
                        GlobalSettings.getInstance().setCredentialsValid(false);
                        GlobalSettings.getInstance().setActivated(false);
                        clearSession();
                        appCallbacks.notifyOperationResult(OperationType.ENUM_OPERATION_SUBSCRIPTION_CLIENT_TYPE_CHANGED,
                                ResultCode.ENUM_SUCCESS, null);
                        GlobalSettings.getInstance().resetUserData();
                        return;
                    }
                case ENUM_OPERATION_SUBSCRIPTION_CRED_CHANGED:
                    {
                        // A credential change runs on the executor. User data is kept in userless
                        // mode with login mode 2.
                        executor.submit(new Runnable() {
                            @Override
                            public void run() {
                                Logger2.info("com.fenmezo.ui.controller.UIController",
                                        "--- ENUM_OPERATION_SUBSCRIPTION_CRED_CHANGED ---");
                                AlertManager.getInstance().clearAlerts();
                                ServiceManager.getInstance().stopTracking();
                                ServiceManager.getInstance().stopGeofencing();
                                if (GlobalSettings.shortcutsEnabled) {
                                    ShortcutManager.getInstance().clear();
                                }
                                NotificationController.getInstance().clearNotifications();
                                if (AppComponents.Companion.getInstance().getPresenceService() != null) {
                                    AppComponents.Companion.getInstance().getPresenceService()
                                            .reset(ServiceManager.getAppContext());
                                }
                                SharedPreferences.Editor editor = PreferencesFactory.get(UIController.contextOf(UIController.this),
                                        UIController.contextOf(UIController.this).getPackageName() + "_preferences_new").edit();
                                editor.putString("imsi", "");
                                editor.apply();
                                GlobalSettings.getInstance().setCredentialsValid(false);
                                GlobalSettings.getInstance().setActivated(false);
                                if (BuildFlags.userLessMode) {
                                    if (UserProfile.getInstance().getLoginMode() != 2) {
                                        GlobalSettings.getInstance().resetUserData();
                                        UIController.this.clearAppData(false);
                                    }
                                } else {
                                    GlobalSettings.getInstance().resetUserData();
                                    UIController.this.clearAppData(false);
                                }
                                UIController.this.appCallbacks.notifyOperationResult(
                                        OperationType.ENUM_OPERATION_SUBSCRIPTION_CRED_CHANGED, ResultCode.ENUM_SUCCESS, null);
                            }
                        });
                        return;
                    }
                case ENUM_OPERATION_SUBSCRIPTION_MSISDN_CHANGED:
                    Logger2.info("com.fenmezo.ui.controller.UIController",
                            "--- ENUM_OPERATION_SUBSCRIPTION_MSISDN_CHANGED ---");
                    return;
                case ENUM_OPERATION_TRANSPORT_INPROGRESS:
                    {
                        // While transport is in progress, transport is marked not ready and the
                        // network unavailable. The notification is shown only if it is not
                        // suppressed, and the shown flag lets transport success take it down
                        // again.
                        GlobalSettings.transportReady = false;
                        GlobalSettings.getInstance().setNetworkAvailable(false);
                        if (!ServiceManager.getInstance().isNotificationSuppressed()) {
                            ServiceManager.getInstance().updateNotification(22L);
                            GlobalSettings.transportNotificationShown = true;
                        }
                        updateStatus(1, 0L);
                        EngineState.getInstance().setState(1);
                        RestartStateTracker.getInstance().setState(8);
                        Logger2.event(Logger2.CATEGORY_STATE, Logger2.MODULE_STATE, Logger2.LEVEL_INFO,
                                "CALLED ENUM_TRANSITION_IN_PROGRESS");
                        ICdeInterface cde = (ICdeInterface) InterfaceRegistry.getInstance()
                                .getInterface(InterfaceType.ENUM_CDE_INTERFACE);
                        if (BuildFlags.imsEnabled && !NetworkConfig.isInternetApn()) {
                            Logger2.info("com.fenmezo.ui.controller.UIController",
                                    "------IMS or 7.7 so do startusingNetworkFeature stuff -----");
                            BearerType bearerType;
                            if (cde != null) {
                                bearerType = cde.getBearerType();
                            } else {
                                bearerType = null;
                            }
                            Logger2.info("com.fenmezo.ui.controller.UIController", "------bearerType is -----" + bearerType);
                            // On WiFi, the mobile feature starts unless WiFi is preferred and the
                            // feature is already active. On 3G, it stops only when WiFi is
                            // preferred and the feature is active.
                            if (bearerType == BearerType.ENUM_NETWORK_BEARER_WIFI
                                    && (!GlobalSettings.getInstance().isWifiPreferred()
                                            || GlobalSettings.getInstance().isWifiPreferred()
                                                    && !ServiceManager.getInstance().isNetworkFeatureActive())) {
                                ServiceManager.getInstance().startUsingNetworkFeature();
                            } else if (bearerType == BearerType.ENUM_NETWORK_BEARER_3G
                                    && GlobalSettings.getInstance().isWifiPreferred()
                                    && ServiceManager.getInstance().isNetworkFeatureActive()) {
                                ServiceManager.getInstance().stopUsingNetworkFeature();
                            }
                            if (BuildFlags.cbLiteEnabled) {
                                ((ICbLiteInterface) InterfaceRegistry.getInstance()
                                        .getInterface(InterfaceType.ENUM_CBLITE_INTERFACE)).stopReplication();
                            }
                        } else {
                            Logger2.info("com.fenmezo.ui.controller.UIController", "------7.8 INTERNET APN ----------");
                        }
                        GlobalSettings.getInstance();
                        if (GlobalSettings.wifiStatusSupported && !GlobalSettings.getInstance().wifiStatusHidden) {
                            JSONObject object = new JSONObject();
                            object.put("isDeviceWifiUp", APIAgent.getInstance().isWifiUp());
                            networkCallbacks.onTransitionInProgress(object);
                            return;
                        }
                        networkCallbacks.onTransitionInProgress(null);
                        return;
                    }
                case ENUM_OPERATION_TRANSPORT_SUCCESS:
                    {
                        Logger2.info("com.fenmezo.ui.controller.UIController", "--- ENUM_OPERATION_TRANSPORT_SUCCESS ---");
                        GlobalSettings.transportReady = true;
                        GlobalSettings.getInstance().setNetworkAvailable(true);
                        // Transport success moves the engine to state 2 and restart state 17.
                        EngineState.getInstance().setState(2);
                        RestartStateTracker.getInstance().setState(17);
                        // LED text is refreshed only on sq80x when the LED mode has ordinal 1.
                        // Ambient, in-call or idle text is chosen from the call state.
                        if (Build.MODEL.equals("sq80x") && LedDisplayReceivers.getLedMode().ordinal() == 1) {
                            if (ApiManager.getInstance().isInCall()) {
                                if (ApiManager.getInstance().isAmbientCall()) {
                                    Logger2.info("com.fenmezo.ui.controller.UIController",
                                            "Ambient call active, show the ambient string");
                                    AccessoryDisplay.getInstance().display(AccessoryDisplay.getInstance().getAmbientText());
                                } else {
                                    AccessoryDisplay.getInstance().display(AccessoryDisplay.getInstance().getInCallText());
                                }
                            } else {
                                AccessoryDisplay.getInstance().display(AccessoryDisplay.getInstance().getIdleText());
                            }
                        }
                        // The transport notification is taken down only if in-progress showed it.
                        if (!ServiceManager.getInstance().isNotificationSuppressed() && GlobalSettings.transportNotificationShown) {
                            ServiceManager.getInstance().updateNotification(53L);
                            GlobalSettings.transportNotificationShown = false;
                        }
                        refreshNetworkState();
                        InterfaceRegistry registry = InterfaceRegistry.getInstance();
                        InterfaceType cdeType = InterfaceType.ENUM_CDE_INTERFACE;
                        ICdeInterface cde = (ICdeInterface) registry.getInterface(cdeType);
                        BearerType bearerType;
                        if (cde != null) {
                            bearerType = cde.getBearerType();
                        } else {
                            bearerType = null;
                        }
                        Logger2.info("com.fenmezo.ui.controller.UIController", "------bearerType is -----" + bearerType);
                        if (bearerType == BearerType.ENUM_NETWORK_BEARER_WIFI) {
                            ServiceManager.getInstance().onWifiConnected();
                        } else if (bearerType == BearerType.ENUM_NETWORK_BEARER_3G) {
                            ServiceManager.getInstance().onMobileConnected();
                        }
                        // Sync resumes only after a login has completed.
                        if (loginCompleted) {
                            GlobalSettings.syncPending = false;
                            ServiceManager.getInstance().resumeSync();
                        }
                        // Sync mode 3 is set only when cbLite sync has not started yet, before the
                        // restart below.
                        if (BuildFlags.cbLiteEnabled && !GlobalSettings.getInstance().isCbSyncStarted()) {
                            ((ICbLiteInterface) InterfaceRegistry.getInstance()
                                    .getInterface(InterfaceType.ENUM_CBLITE_INTERFACE)).setSyncMode(3);
                        }
                        if (BuildFlags.cbLiteEnabled) {
                            ICbLiteInterface cbLite = (ICbLiteInterface) InterfaceRegistry.getInstance()
                                    .getInterface(InterfaceType.ENUM_CBLITE_INTERFACE);
                            cbLite.restartSync();
                            cbLite.startReplication();
                            cbLite.startListeners();
                            if (GlobalSettings.getInstance().getPendingCount() > 0) {
                                ((CdeEngine) InterfaceRegistry.getInstance().getInterface(cdeType)).syncPending();
                            }
                        }
                        Logger2.event(Logger2.CATEGORY_STATE, Logger2.MODULE_STATE, Logger2.LEVEL_INFO, "CALLED ENUM_TRANSITION_SUCCESS");
                        // The bearer type name goes to the UI only in cbLite, cloud or framework
                        // builds.
                        if (!BuildFlags.cbLiteEnabled && !GlobalSettings.getInstance().isCloudModeEnabled()
                                && !BuildFlags.frameworkBuild) {
                            networkCallbacks.onTransitionSuccess(null);
                        } else {
                            String bearerName = ApiManager.getInstance().getBearerTypeName();
                            JSONObject object = new JSONObject();
                            object.put("bearerType", bearerName);
                            networkCallbacks.onTransitionSuccess(object);
                        }
                        ICdeInterface cdeForPresence = (ICdeInterface) InterfaceRegistry.getInstance().getInterface(cdeType);
                        if (cdeForPresence != null) {
                            PresenceState presenceState = cdeForPresence.getPresenceState();
                            getInstance().updatePresence(presenceState, false);
                        }
                        // Pending alerts are shown only when no BP display is showing and popups
                        // are not suppressed.
                        if (!BpDisplay.getInstance().isShowing() && !GlobalSettings.popupsSuppressed) {
                            displayPendingAlerts(true);
                        }
                        if (AlertManager.getInstance().getAlertCount() > 0
                                && (GlobalSettings.getInstance().getAlertRepeatMode() == 2
                                        || GlobalSettings.getInstance().getAlertRepeatMode() == 1
                                                && AlertRepeateReceiver.repeatCount != 0)) {
                            Logger2.warn("com.fenmezo.ui.controller.UIController",
                                    "-----Set repeatAlarm after ENUM_TRANSITION_SUCCESS");
                            getInstance().scheduleAlertRepeat(AlertManager.getInstance().getRepeatAlerts());
                        }
                        Logger2.info("com.fenmezo.ui.controller.UIController", "Giving rotary knob data to UI");
                        if (BuildFlags.rotaryKnobSupported && GlobalSettings.rotaryKnobEnabled
                                && ((RotaryKnob.Companion) null).getInstance().isAvailable()) {
                            Logger2.info("com.fenmezo.ui.controller.UIController", "Calling getKnob properties");
                            ((RotaryKnob.Companion) null).getInstance().requestProperties();
                        }
                        // The wait is restarted: any old timer and task are cancelled first, so
                        // only one one-second WaitTask is ever pending.
                        if (waitAfterTransport) {
                            Timer timer = waitTimer;
                            if (timer != null) {
                                timer.cancel();
                                waitTimer = null;
                            }
                            TimerTask task = waitTask;
                            if (task != null) {
                                task.cancel();
                                waitTask = null;
                            }
                            waitTimer = new Timer();
                            WaitTask newTask = waitTask = new WaitTask();
                            waitTimer.schedule(newTask, 1000L);
                        }
                        return;
                    }
                case ENUM_OPERATION_TRANSPORT_FAILURE:
                    Logger2.info("com.fenmezo.ui.controller.UIController", "--- ENUM_OPERATION_TRANSPORT_FAILURE ---");
                    return;
                case ENUM_OPERATION_PARTIAL_SERVICE:
                    Logger2.info("com.fenmezo.ui.controller.UIController",
                            "Transport - Network change occured ENUM_OPERATION_PARTIAL_SERVICE, Notifying UI");
                    networkCallbacks.onPartialService();
                    return;
                case ENUM_OPERATION_DB_CONTACT_UPDATED:
                    Logger2.info("com.fenmezo.ui.controller.UIController", "--- KN_DB_CONTACTS_UPDATED ---");
                    return;
                case ENUM_OPERATION_SERVER_FORCED_LOGOUT:
                    {
                        Logger2.info("com.fenmezo.ui.controller.UIController", "-- ENUM_OPERATION_SERVER_FORCED_LOGOUT --");
                        if (BuildFlags.userLessMode && UserProfile.getInstance().getLoginMode() == 2) {
                            Logger2.info("com.fenmezo.ui.controller.UIController",
                                    "User less mode and explicit login is satisfied not doing unregister broadcasts ");
                        } else {
                            ServiceManager.getInstance().unregisterReceivers();
                        }
                        // A forced logout sets engine state -1 and ends every session. Outside
                        // framework builds it also closes all open activities.
                        EngineState.getInstance().setState(-1);
                        PresenceService presenceService = null;
                        if (AppComponents.Companion.getInstance().getPresenceService() != null) {
                            presenceService = AppComponents.Companion.getInstance().getPresenceService();
                            presenceService.stop(getContext());
                        }
                        if ((BuildFlags.cbLiteEnabled || GlobalSettings.getInstance().isCloudModeEnabled())
                                && presenceService != null) {
                            presenceService.clearCache(getContext());
                        }
                        AlertManager.getInstance().clearAlerts();
                        if (AppComponents.Companion.getInstance() != null
                                && AppComponents.Companion.getInstance().getPresenceService() != null) {
                            AppComponents.Companion.getInstance().getPresenceService()
                                    .setPresence(activity, PresenceState.ENUM_PRESENCE_OFFLINE, false);
                        }
                        SessionTerminator.terminateAll();
                        if (!BuildFlags.frameworkBuild) {
                            for (Activity openActivity : APIAgent.getInstance().getActivities()) {
                                Logger2.info("com.fenmezo.ui.controller.UIController", "actHere: " + openActivity);
                                if (openActivity != null) {
                                    NotificationController.getInstance().clearAll();
                                    openActivity.finish();
                                }
                            }
                        }
                        return;
                    }
                case ENUM_OPERATION_RESTART_APPLICATION:
                    {
                        Logger2.info("com.fenmezo.ui.controller.UIController",
                                "operationStatus() >> ENUM_OPERATION_RESTART_APPLICATION");
                        PresenceService presenceService = null;
                        if (AppComponents.Companion.getInstance().getPresenceService() != null) {
                            presenceService = AppComponents.Companion.getInstance().getPresenceService();
                            presenceService.stop(getContext());
                        }
                        if ((BuildFlags.cbLiteEnabled || GlobalSettings.getInstance().isCloudModeEnabled())
                                && presenceService != null) {
                            presenceService.clearCache(getContext());
                        }
                        if (AppComponents.Companion.getInstance() != null
                                && AppComponents.Companion.getInstance().getPresenceService() != null) {
                            AppComponents.Companion.getInstance().getPresenceService().setPresence(
                                    APIAgent.getInstance().getActivity(), PresenceState.ENUM_PRESENCE_OFFLINE, false);
                        }
                        SessionTerminator.terminateAll();
                        // The restart receiver gets this process's PID, so it can tell the old
                        // process apart from the new one.
                        Intent intent = new Intent(context, AppRestartAlarmReceivcer.class);
                        intent.setAction("com.fenmezo.ui.action.restart_app");
                        Bundle bundle = new Bundle();
                        bundle.putInt("PID", android.os.Process.myPid());
                        intent.putExtras(bundle);
                        AlarmManager alarmManager = (AlarmManager) context.getSystemService("alarm");
                        // On API 31 and above a mutability flag must be given when the
                        // PendingIntent is created, so the flag value is passed only there.
                        PendingIntent restartIntent = Build.VERSION.SDK_INT >= 31
                                ? PendingIntent.getBroadcast(context, 0, intent, 33554432)
                                : PendingIntent.getBroadcast(context, 0, intent, 0);
                        Logger2.info("com.fenmezo.ui.controller.UIController",
                                "operationStatus() >> ENUM_OPERATION_RESTART_APPLICATION calling setExactAndAllowWhileIdle--");
                        // A restart alarm is set on the elapsed-realtime clock to fire 3000 ms
                        // from now, even in idle mode. Activities are finished after that, so the
                        // alarm is already set before the UI closes.
                        alarmManager.setExactAndAllowWhileIdle(2, SystemClock.elapsedRealtime() + 3000, restartIntent);
                        if (!BuildFlags.frameworkBuild) {
                            AppComponents.Companion.getInstance().onRestartRequested("ENUM_OPERATION_RESTART_APPLICATION");
                            for (Activity openActivity : APIAgent.getInstance().getActivities()) {
                                Logger2.info("com.fenmezo.ui.controller.UIController", "actHere: " + openActivity);
                                if (openActivity != null) {
                                    NotificationController.getInstance().clearAll();
                                    openActivity.finish();
                                }
                            }
                        }
                        return;
                    }
                case ENUM_OPERATION_USER_LOGIN:
                    {
                        Logger2.info("com.fenmezo.ui.controller.UIController",
                                "operationStatus() >> ENUM_OPERATION_USER_LOGIN");
                        Handler loginHandler = handler;
                        if (loginHandler != null) {
                            // Message 21 continues a user login on the controller handler, if one
                            // is set.
                            loginHandler.sendEmptyMessage(21);
                        }
                        return;
                    }
                case ENUM_OPERATION_LOCATION_SUBSCRIPTION_REQUEST:
                    {
                        JSONObject object = new JSONObject();
                        // The status defaults to "failure" and becomes "success" only on a success
                        // result.
                        object.put("status", "failure");
                        if (result == ResultCode.ENUM_SUCCESS) {
                            object.put("status", "success");
                        }
                        locationCallbacks.onSubscriptionResult(object);
                        return;
                    }
                case KN_OPTYPE_GRP_ASTRO_CONVTL_FREQ_CHANGE_REQ:
                    Logger2.info("com.fenmezo.ui.controller.UIController",
                            "operationStatus() >> KN_OPTYPE_GRP_ASTRO_CONVTL_FREQ_CHANGE_REQ " + result);
                    if (result == ResultCode.ENUM_SUCCESS) {
                        groupCallbacks.onFrequencyChanged();
                        return;
                    }
                    groupCallbacks.onFrequencyChangeFailed();
                    return;
                default:
                    return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public EventRegistry eventRegistry;
    public boolean hasAllRegSuccess;
    public UiBridge uiBridge;
    public UcInfoHandler ucInfoHandler;
    public ContactController contactController;
    public MessageController messageController;
    public ViewListener viewListener;
    public HistoryStore historyStore;
    public RequestHandler requestHandler;
    public KeyHandler keyHandler;
    public QueueHandler queueHandler;
    public LocationController locationController;
    public VoiceListener voiceListener;

    public void sendAwsDmIntent() {
        String dmPackage;
        // The receiver package depends on the device model; any model not containing "EVOLVE"
        // falls back to the default package.
        if (Build.MODEL.contains("EVOLVE")) {
            dmPackage = "com.bluebank.service.dm";
        } else {
            dmPackage = "com.fenmezo.service.dm";
        }
        String receiverClass = dmPackage + ".MyReceiver";
        Logger2.log(TAG,
                new StringBuilder().append("AWS DM: Permission to awsiot.permission.broadcast is ")
                        .append(PermissionHelper.checkSelfPermission(getContext(), "awsiot.permission.broadcast") == 0
                                ? "granted" : "NOT granted!").toString());
        Intent intent = new Intent("com.mcx.intent.action.PTT_CONFIGURATION_NEEDED");
        intent.setComponent(new ComponentName(dmPackage, receiverClass));
        // The receiver must hold this permission to get the intent; the log above only reports
        // whether this app holds it and never stops the send.
        getContext().sendBroadcast(intent, "awsiot.permission.broadcast");
        Logger2.log(TAG, "AWS DM: Intent sent: " + intent);
    }

    /**
     * Runs on the executor, so the caller returns at once. If the main tab is shown, the flag is
     * cleared first so a second sync end goes to the other branch; otherwise the sync-end flags
     * are updated and app data init is raised.
     */
    public final void operationOnSyncEvents(final OperationType operation) {
        executor.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    Logger2.log(TAG, "operationStatus: ENUM_OPERATION_FORCE_SYNC_END isMainTabShown: "
                            + UIController.isMainTabShown(UIController.this));
                    if (UIController.isMainTabShown(UIController.this)) {
                        UIController.setMainTabShown(UIController.this, false);
                        Thread.currentThread().setName("ProcessOnSyncEnd Thread");
                        try {
                            JSONObject object = new JSONObject();
                            // The object stays empty on any other operation, which
                            // processOnSyncEnd sees as a successful sync.
                            if (operation == OperationType.ENUM_OPERATION_FORCE_SYNC_FAILURE) {
                                object.put("isSyncFailed", true);
                            }
                            UIController.this.processOnSyncEnd(object);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    } else {
                        UIController.setSyncInProgress(UIController.this, false);
                        // A sync end is recorded only when it is not being ignored. An ignore flag
                        // is consumed by a single sync end and then cleared below.
                        if (!UIController.isIgnoreSyncEnd(UIController.this)
                                && !UIController.hasSyncEndCome(UIController.this)) {
                            UIController.setHasSyncEndCome(UIController.this, true);
                        }
                        if (UIController.isIgnoreSyncEnd(UIController.this)) {
                            UIController.setIgnoreSyncEnd(UIController.this, false);
                        }
                        Logger2.log(TAG, "mIgnoreSyncEnd : " + UIController.isIgnoreSyncEnd(UIController.this)
                                + " mHasSyncEndCome : " + UIController.hasSyncEndCome(UIController.this));
                        UIController.hasSyncEndCome(UIController.this);
                        UIController.this.handleAppEvent(AppEvent.ENUM_EVENT_APP_DATA_INIT);
                        Logger2.log(TAG, "After Calling Handler ENUM_EVENT_APP_DATA_INIT: ");
                        APIAgent.getInstance().notifyAppDataInit();
                    }
                } catch (Exception e) {
                    Logger2.log(TAG, "Exception in operationOnSyncEvents..." + e.getMessage());
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Marks the tracker state 1, then either shows a pending upgrade notice or routes on the
     * native CDE state. Every exception is swallowed, so a failure leaves state 1 with nothing
     * sent.
     */
    public void checkCdeState() {
        try {
            AppStateTracker.getInstance().setState(1);
            if (AppSettings.sessionActive && AppSettings.clientUpgradeNotification != null) {
                int upgradeStatus = AppSettings.clientUpgradeStatus;
                // An upgrade status of 501 or 503 with an active session shows the stored notice
                // and skips all CDE state handling.
                if (upgradeStatus == 501 || upgradeStatus == 503) {
                    onClientUpgradeNotificationReceived(AppSettings.clientUpgradeNotification,
                            AppSettings.clientUpgradeStatus);
                    return;
                }
            }
            // Without a handler no state is handled at all.
            if (handler != null) {
                int cdeState = ((CdeInterface) ServiceLocator2.getInstance().get(ServiceType.ENUM_CDE_INTERFACE))
                        .getCdeState();
                switch (cdeState) {
                    // Cases that break instead of return fall through to the shared session check
                    // after the switch.
                    case 1:
                        break;
                    case 2:
                        handler.sendEmptyMessage(3);
                        return;
                    case 3:
                        AppStateTracker.getInstance().setState(2);
                        continueAppInit();
                        return;
                    case 4:
                        handler.sendEmptyMessage(12);
                        return;
                    case 5:
                        if (FeatureFlags.resumeOnReconnect) {
                            handler.sendEmptyMessage(3);
                        }
                        return;
                    case 8:
                        handler.sendEmptyMessage(7);
                        return;
                    case 9:
                    case 14:
                    case 15:
                        appInitDone = true;
                        handler.sendEmptyMessage(4);
                        return;
                    case 18:
                        if (!AppSettings.sessionActive) {
                            handler.sendEmptyMessage(1);
                            return;
                        }
                        AppSettings.reactivationRequired = true;
                        continueAppInit();
                        return;
                    case 23:
                    case 24:
                        // With activation by code on and a code already stored, nothing is done
                        // here; otherwise this falls through to the session check.
                        if (FeatureFlags.activationByCode && !AppSettings.activationCode.equals("")) {
                            return;
                        }
                        break;
                    case 25:
                        continueAppInit();
                        return;
                    case 50:
                    case 51:
                    case 52:
                        if (!AppSettings.sessionActive) {
                            handler.sendEmptyMessage(1);
                            return;
                        }
                        continueAppInit();
                        return;
                    // Unlisted states do nothing, not even the session check.
                    default:
                        return;
                }
                if (!AppSettings.sessionActive) {
                    handler.sendEmptyMessage(1);
                } else {
                    continueAppInit();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFetchUcInfo(int result) {
        Logger2.log(TAG, "------------- Entering onfetchUCInfo ------------");
        // Either the server success code or the generic success code counts as success; any other
        // value is passed on as a failure.
        if (result != KN_SERVER_RESPONSE_CODE.KN_SERV_STATUS_SUCCESS.swigValue()
                && result != KN_ERROR.KN_SUCCESS.swigValue()) {
            ucInfoHandler.onFetchFailed(result);
        } else {
            ucInfoHandler.onFetchSuccess(result);
        }
        Logger2.log(TAG, "------------Exiting onfetchUCInfo------------");
    }

    public ContactController getContactController() {
        return contactController;
    }

    /**
     * Only devices whose model contains "VanGogh" or "sq80x" get the broadcast; on any other model
     * this method only logs.
     */
    public final void sendAppStateBroadcast(OperationType operationType, ResultCode error) {
        Logger2.log(TAG, "sendAppStateBroadcast:EnumOperation" + operationType + " error:" + error);
        String model = Build.MODEL;
        if (model.contains("VanGogh") || model.contains("sq80x")) {
            String receiverClass = new StringBuilder().append("com.fenmezo.service.dm").append(".MyReceiver").toString();
            Intent intent = new Intent("com.mcx.intent.action.waveappstate");
            // The intent is explicit, so only the named receiver in that package can get it, and
            // only if it holds the broadcast permission passed to sendBroadcast.
            intent.setComponent(new ComponentName("com.fenmezo.service.dm", receiverClass));
            int operation = operationType.ordinal();
            int appState = 3;
            int reasonCode = 1;
            // operations are matched by their ordinal in OperationType
            switch (operation) {
                case 38:
                case 6:
                    appState = 1;
                    reasonCode = -1;
                    break;
                case 39:
                    reasonCode = -1;
                    break;
                case 8:
                    appState = 2;
                    reasonCode = -1;
                    break;
                case 1:
                    switch (error) {
                        case ENUM_FAILURE:
                            reasonCode = 0;
                            appState = 4;
                            break;
                        case ENUM_ACTIVATION_SMS_DELIVERY_FAILED:
                            appState = 4;
                            break;
                        case ENUM_VERSION_NOT_SUPPORTED:
                            reasonCode = 9;
                            appState = 4;
                            break;
                        case ENUM_DEVICE_NOT_SUPPORTED:
                            reasonCode = 15;
                            appState = 4;
                            break;
                        case ENUM_INVALID_PTT_SUBSCRIBER:
                            reasonCode = 16;
                            appState = 4;
                            break;
                        case ENUM_SUCCESS:
                            appState = 0;
                            reasonCode = -1;
                            break;
                        default:
                            appState = -1;
                            reasonCode = -1;
                            break;
                    }
                    break;
                case 11:
                    switch (error) {
                        case ENUM_FAILURE:
                            reasonCode = 17;
                            appState = 4;
                            break;
                        case ENUM_VERSION_NOT_SUPPORTED:
                            reasonCode = 9;
                            appState = 4;
                            break;
                        case ENUM_SERV_FEATURE_NOT_SUPPORTED:
                            reasonCode = 12;
                            appState = 4;
                            break;
                        default:
                            appState = -1;
                            reasonCode = -1;
                            break;
                    }
                    break;
                case 30:
                    appState = 5;
                    reasonCode = -1;
                    break;
                case 3:
                    reasonCode = 10;
                    appState = 4;
                    break;
                case 80:
                    reasonCode = 14;
                    appState = 4;
                    break;
                case 4:
                    reasonCode = 11;
                    appState = 4;
                    break;
                default:
                    appState = -1;
                    reasonCode = -1;
                    break;
            }
            // A value of -1 means "omit this extra"; the broadcast is still sent even when both
            // are -1, carrying neither extra.
            if (appState != -1) {
                Logger2.log(TAG, "sendAppStateBroadcast:sending Broadcast with state as " + appState);
                intent.putExtra("EXTRA_APP_STATE", appState);
            }
            if (reasonCode != -1) {
                Logger2.log(TAG, "sendAppStateBroadcast:sending Broadcast with exit state as " + reasonCode);
                intent.putExtra("EXTRA_REASON_CODE", reasonCode);
            } else if (appState == -1 && reasonCode == -1) {
                Logger2.log(TAG, "sendAppStateBroadcast: Not sending Broadcast with state as " + appState);
            }
            getContext().sendBroadcast(intent, "awsiot.permission.broadcast");
        }
    }

    public void initCouchDetails() {
        Logger2.log(TAG, "InitCouchDetails: ");
        // The droid API is set up only once, while its initialized flag is false.
        if (AppSettings.ptxTrafficDedicated && !AppSettings.getSettings().droidApiInitialized) {
            DroidApiManager.getInstance().initialize();
        }

        final CbLiteInterface couchBaseLiteManager = (CbLiteInterface) ServiceLocator2.getInstance()
                .get(ServiceType.ENUM_CBLITE_INTERFACE);
        Logger2.log(TAG, "couchBaseLiteManager: " + couchBaseLiteManager);

        if (couchBaseLiteManager != null) {
            try {
                // Posted to the UI thread before the database name is read, so this runs in
                // parallel with the steps below.
                UiThread.post(new Runnable() {

                    @Override
                    public void run() {
                        couchBaseLiteManager.isPlayServiceEnabled();
                    }
                });
                AppSettings.getSettings().setCbLiteDatabase(couchBaseLiteManager.getDatabaseName());

                // Refresh interval is one hour: 60 * 60 * 1000 = 3,600,000 ms.
                APIAgent.getInstance().scheduleRefresh(60 * 60 * 1000L, 999L);
                String dbPath = AppSettings.getSettings().getDatabasePath();
                DatabasePaths.getInstance().setDatabasePath(dbPath);
                // The database path is set before any migration so the migration works on that
                // path.
                if (!AppSettings.getSettings().isDatabaseReady()) {
                    DatabasePaths.getInstance().migrateDatabase();
                }
                UiThread.post(new Runnable() {
                    @Override
                    public void run() {
                        boolean playServices = couchBaseLiteManager.isPlayServiceEnabled();
                        Logger2.log(TAG, "isPlayServiceEnabled: " + playServices);
                        if (playServices) {
                            ((GeolocationService) ServiceLocator2.getInstance()
                                    .get(ServiceType.ENUM_GEOLOCATION_INTERFACE)).start();
                        }
                    }
                });

                CbAuthInterface cbAuthInterface = (CbAuthInterface) ServiceLocator2.getInstance()
                        .get(ServiceType.ENUM_CBAUTH_INTERFACE);

                // Order matters: database, then replicator, then replication start, then
                // listeners. Any exception stops the remaining steps and is only logged.
                couchBaseLiteManager.initDatabase();
                couchBaseLiteManager.initReplicator();
                couchBaseLiteManager.startReplication();
                couchBaseLiteManager.registerListeners();
            } catch (Exception e) {
                e.printStackTrace();
                Logger2.error(TAG, "Error!", e);
            }

        }

    }

    public void sendCodeToUi(String code) throws JSONException {
        JSONObject object = new JSONObject();
        object.put("code", code);
        uiBridge.onCodeReceived(object);
    }

    public boolean isHasAllRegSuccess() {
        Logger2.log(TAG, "ismHasAllRegSuccess ?" + hasAllRegSuccess);
        return hasAllRegSuccess;
    }

    @Override
    public void onGroupDbUpdate(int operation, JSONArray groups) {
        try {
            Logger2.log(TAG, "------ OnGroupDbUpdate()--------");

            // A null payload or a missing context ends the update with nothing applied.
            if (groups == null) {
                Logger2.log(TAG, "------ OnGroupDbUpdate() >> Warning! DATA is NULL; Aborting!--------");
                return;
            }

            if (context == null) {
                Logger2.log(TAG, "------ OnGroupDbUpdate() >> Warning! Context is NULL; Aborting!--------");
                return;
            }
            boolean initiationFlow = FeatureFlags.initiationFlow;
            if (initiationFlow) {
                if (!initiationFlow) {
                    return;
                }
                AppSettings.getSettings().isDatabaseReady();
            }
            try {
                // Operation 101 adds every group in the array; 102 deletes only the first entry,
                // and an empty array throws JSONException, which is caught. Other codes are
                // ignored.
                if (operation == 101) {
                    cdeSettings.onGroupsAdded(groups);
                } else if (operation == 102) {
                    JSONObject delGrp = groups.getJSONObject(0);
                    cdeSettings.onGroupDeleted(delGrp);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            Logger2.log(TAG, "----- OnGroupDbUpdate() >> Error!! ----" + e.getMessage());
            e.printStackTrace();
        }
    }

    public final void sendLoneWorkerDataToUI() {
        try {
            String data = LoneWorkerStore.getInstance().getData();
            // Data that does not parse as JSON is only logged, and the controller is not called.
            JSONObject object = new JSONObject(data);
            getEventDispatcher().getLoneWorkerController().onLoneWorkerData(object);
        } catch (Exception e) {
            Logger2.log(TAG, "sendLoneWorkerDataToUI " + e.getMessage());
        }
    }

    public void setVoiceListener(VoiceListener listener) {
        voiceListener = listener;
    }

    /**
     * The native call runs on its own thread, so this returns before the result is known. The
     * pending flag is cleared before the call, and nothing is reported when no CDE interface is
     * registered.
     */
    public void setPrivacyOptStatus(final int status) {
        try {
            Logger2.log(TAG, "---Entering setPrivacyOptStatus()---" + status);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    AppSettings.privacyOptPending = false;
                    UIController.this.preparePrivacyOptStatus();
                    CdeInterface cdeInterface = (CdeInterface) ServiceLocator2.getInstance()
                            .get(ServiceType.ENUM_CDE_INTERFACE);
                    if (cdeInterface != null) {
                        int result = cdeInterface.setPrivacyOptStatus(KN_SUB_PRIVACY_OPT_STAUS.swigToEnum(status));
                        UIController.this.onPrivacyOptStatusResult(result);
                    }
                }
            }, "Thread-setPrivacyOptStatus").start();
            Logger2.log(TAG, "---Exiting setPrivacyOptStatus()---");
        } catch (Exception e) {
            Logger2.log(TAG, "---Exception in setPrivacyOptStatus()---" + e.getMessage());
        }
    }

    public void setUserServiceState(final JSONObject params) {
        Logger2.log(TAG, "------------- Entering setUserServiceState ------------");
        new Thread(new Runnable() {
            @Override
            public void run() {
                Thread.currentThread().setName("setUserServiceState");
                try {
                    // Both "state" and "uri" are required; if either is missing, only a log line
                    // is written and no error callback is made.
                    boolean state = params.getBoolean("state");
                    String name = params.getString("uri");

                    int res = ((ContactsApi) ServiceLocator2.getInstance().get(ServiceType.ENUM_CONTACTS_INTERFACE))
                            .setUserServiceState(name, state);
                    // Only a failure triggers the callback; success is not reported from here.
                    if (res != KN_ERROR.KN_SUCCESS.swigValue()) {
                        UIController.this.onUserServiceError(res, name);
                    }
                } catch (JSONException e) {
                    Logger2.log(TAG, "-------------setUserServiceState------------" + e.getMessage());
                }
            }
        }).start();
        Logger2.log(TAG, "------------Exiting setUserServiceState------------");
    }

    @Override
    public void onClientUpgradeNotificationReceived(JSONObject notification, int upgradeStatus) {
        try {
            SharedPreferences preferences = PreferencesHelper.getPreferences(context,
                    context.getPackageName() + "_preferences_new");
            int savedStatus = preferences.getInt("client.upgrade.status", 0);
            boolean showDialog = true;
            boolean savedShowDialog = preferences.getBoolean("client.upgrade.dialog.value", true);
            if (upgradeStatus != savedStatus) {
                SharedPreferences.Editor editor = PreferencesHelper.getPreferences(context,
                        context.getPackageName() + "_preferences_new").edit();
                editor.putBoolean("client.upgrade.dialog.value", true);
                editor.apply();
            } else {
                showDialog = savedShowDialog;
            }
            notification.put("showDialog", showDialog);
            Logger2.write(Logger2.CATEGORY_APP, Logger2.MODULE_UI, Logger2.LEVEL_INFO,
                    " onClientUpgradNotificationReceived Callback");
            uiBridge.onClientUpgradeNotification(notification);
            // Kept so checkCdeState can show it again later for statuses 501 and 503.
            AppSettings.clientUpgradeNotification = notification;
            AppSettings.clientUpgradeStatus = upgradeStatus;
        } catch (Exception e) {
            Logger2.log(TAG, "-------- onClientUpgradNotificationReceived ---" + e.getMessage());
        }
    }

    public LocationController getLocationController() {
        return locationController;
    }

    public void setViewListener(ViewListener listener) {
        viewListener = listener;
    }

    /**
     * The result target is recorded before the delete, and only a failing status is reported from
     * this thread.
     */
    public void deleteGroup(final String groupUri) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Logger2.log(TAG, "------------deleteGroup------- ");
                    Thread.currentThread().setName("deleteGroup");
                    UIController.setTgscResult(UIController.this, groupUri);
                    ResultCode status = ((GroupsInterface) ServiceLocator2.getInstance()
                            .get(ServiceType.ENUM_GROUPS_INTERFACE)).deleteGroup(groupUri);
                    if (status != ResultCode.ENUM_SUCCESS) {
                        UIController.this.onOperationStatus(OperationType.ENUM_OPERATION_DELETE_GROUP, status);
                        return;
                    }
                } catch (Exception e) {
                    Logger2.log(TAG, "------------deleteGroup------- " + e.getMessage());
                }
            }
        }).start();
    }

    public void setLogToConsole(boolean enabled) {
        // The native call takes a short: 1 turns console logging on, 0 turns it off.
        short value = (short) (enabled ? 1 : 0);
        try {
            Logger2.write(Logger2.CATEGORY_APP, Logger2.MODULE_UI, Logger2.LEVEL_DEBUG,
                    "CALLED kn_plt_set_log_to_console " + (int) value);
            CdeApi.kn_plt_set_log_to_console(value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public static int modeIndex;
    public String[] networkstateStatus;
    public UiStateManager uiStateManager;
    public CallEventHandler callEventHandler;
    public int mode;
    public MessageProcessor messageProcessor;
    public JSONArray cachedSimpleArray;
    public JSONObject contentsPayload;
    public JSONArray jsonComponentArray;
    public boolean authenticated;
    public boolean networkstateON;
    public Vector<Object> uadConfigs;
    public Vector<Object> pendingItems;
    public boolean isXCAPResponseSent;
    public int defaultTimeout;
    public int defaultInterval;
    public int retryCounter;
    public boolean ignoredRemoteControlBtn;
    public Handler mainHandler;
    public CountDownTimer mTimerHomeButtonDoubleClick;
    public Handler resetLowBatteryAlertFlagHandler;
    public Runnable resetLowBatteryAlertCheckFlagRunner;
    public PowerManager.WakeLock radioInfraWakeLock;
    public NetworkSettings networkSettings;
    public ResourceSyncer resourceSyncer;
    public RequestTracker requestTracker;
    public PresenceTracker presenceTracker;
    public TaskRunner taskRunner;
    public PolicyManager policyManager;
    public SessionQueue sessionQueue;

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
                // Whitelist every host of the URL's parent domain, or of the URL's host itself when
                // that parent is a public suffix or the host has no dot
                if (jSONObject3.has("styleUrl")) {
                    String string = jSONObject3.getString("styleUrl");
                    if (string != null && !string.isEmpty()) {
                        // A malformed styleUrl or baseUrl throws MalformedURLException. That jumps
                        // to the catch, so no later step in the block runs, including the contact
                        // notify, presence update and geofence update.
                        URL url = new URL(string);
                        String parent = url.getHost().substring(url.getHost().indexOf(46) + 1);
                        whitelist("*://*." + (InternetDomainName.isValid(parent) && InternetDomainName.from(parent).isPublicSuffix() ? url.getHost() : parent) + "/*");
                        Logger2.debug("com.fenmezo.ui.controller.UIController", "Whitelisting styleUrl done.");
                    }
                }
                if (jSONObject3.has("baseUrl")) {
                    String string2 = jSONObject3.getString("baseUrl");
                    if (string2 != null && !string2.isEmpty()) {
                        URL url2 = new URL(string2);
                        String parent = url2.getHost().substring(url2.getHost().indexOf(46) + 1);
                        whitelist("*://*." + (InternetDomainName.isValid(parent) && InternetDomainName.from(parent).isPublicSuffix() ? url2.getHost() : parent) + "/*");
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


    public Timer repeatTimer;

    /**
     * Parses the man-down config as JSON and forwards it to the zone controller. A parse or
     * dispatch failure is only logged.
     */
    public final void sendManDownDataToUI() {
        try {
            String manDownConfig = SettingsManager.getInstance().getManDownConfig2();
            JSONObject manDownData = new JSONObject(manDownConfig);
            getEventDispatcher().getZoneController().dispatch(manDownData);
        } catch (Exception e) {
            Logger2.logInfo("com.fenmezo.ui.controller.UIController", "sendManDownDataToUI " + e.getMessage());
        }
    }

    /**
     * Replaces the bridge target; no null check is made here.
     */
    public void setUiTarget(UiBridge uiTarget) {
        alertDispatcher = uiTarget;
    }

    @Override
    public synchronized void onAlert(CallAlert alert) {
        try {

            // In POC UI mode, every alert becomes a JSON object sent to the bridge. Types not
            // listed below send an empty object.
            if (FeatureFlags.pocUiMode) {

                JSONObject jsonCallAlert = new JSONObject();
                if (alert.getAlertType() == AlertType.ENUM_INSTANT_PERSONAL_ALERT || alert.getAlertType() == AlertType.ENUM_CALL_ALERT_TYPE_MISSED) {
                    jsonCallAlert.put("teluri",alert.getUri());
                    jsonCallAlert.put("name",alert.getName());
                    jsonCallAlert.put("displayName",alert.getDisplayName());
                    jsonCallAlert.put("alertType",alert.getAlertType().getCode());
                    jsonCallAlert.put("callType",alert.getCallType().getCode());
                    jsonCallAlert.put("timeStamp",alert.getTimeStamp());
                }else if (alert.getAlertType() == AlertType.ENUM_ALERT_TYPE_EMERGENCY){
                    // Emergency alerts are assumed to be CallState instances; a mismatch throws
                    // and is only printed by the outer catch.
                    CallState callState = (CallState) alert;
                    jsonCallAlert.put("teluri", callState.getUri());
                    jsonCallAlert.put("name", callState.getName());
                    jsonCallAlert.put("displayName",callState.getDisplayName());
                    jsonCallAlert.put("alertType",callState.getAlertType().getCode());
                    jsonCallAlert.put("callType",callState.getCallType().getCode());
                    jsonCallAlert.put("timeStamp",callState.getTimeStamp());
                    jsonCallAlert.put("emrgAlertType",callState.getEmrgAlertType());
                    jsonCallAlert.put("emrgCancelReason",callState.getEmrgCancelReason());
                    jsonCallAlert.put("targetType",callState.getTargetType());
                    jsonCallAlert.put("targetId",callState.getTargetId());
                }else if (alert.getAlertType() == AlertType.ENUM_ALERT_TYPE_SM){
                    // SM alerts are assumed to be MessageEvent instances and send only their data
                    // field.
                    MessageEvent msgEvent = (MessageEvent) alert;
                    jsonCallAlert.put("data", msgEvent.getData());
                }

                Logger2.logEvent(
                    Logger2.moduleName,
                    Logger2.classTag,
                    Logger2.eventSource,
                    "displayPocAlert");

                getUiBridge().sendToUi(jsonCallAlert);

            } else {

                // overlayDenied is refreshed on every non-POC alert, before any type handling, so
                // later code sees the current permission.
                if (Settings.canDrawOverlays(DroidApiManager.getContext())) {
                    FeatureFlags.overlayDenied = false;
                } else if (!Settings.canDrawOverlays(DroidApiManager.getContext())) {
                    FeatureFlags.overlayDenied = true;
                }

                // In accessory mode before PTT is ready, alerts are only queued if allowed, and no
                // tone is played. Emergency and SM alerts are dropped here.
                if (DeviceUtils.isAccessoryMode() && !AppState.getInstance().isPttReady()) {
                    if (alert.getAlertType() == AlertType.ENUM_INSTANT_PERSONAL_ALERT) {
                        Logger2.logInfo(
                            "com.fenmezo.ui.controller.UIController",
                            "Acme Accessory Cmd Receiver:ENUM_INSTANT_PERSONAL_ALERT --- ENUM_EVENT_IPA_RECEIVED_REQ ");
                        ((KapMessageListener) ServiceLocator2.getInstance().getService(ServiceType.ENUM_TRANSPORT_INTERFACE)).onStatus(KapEvent.ENUM_EVENT_IPA_RECEIVED_REQ);

                        Logger2.logInfo(
                            "com.fenmezo.ui.controller.UIController",
                            "Acme Accessory Cmd Receiver: EnumEventRequests "
                                + KapEvent.ENUM_EVENT_IPA_RECEIVED_REQ);
                    }

                    Logger2.logInfo("com.fenmezo.ui.controller.UIController", "---- In Force SYNC Add to Queue Only -----");
                    // The && operators bind tighter than ||, so each alert type is paired with its
                    // own permission check.
                    if (alert.getAlertType() == AlertType.ENUM_INSTANT_PERSONAL_ALERT && GlobalSettings.getInstance().isAlertAllowed(context)
                            || alert.getAlertType() == AlertType.ENUM_CALL_ALERT_TYPE_MISSED && GlobalSettings.getInstance().isCallAlertAllowed(context)
                            || alert.getAlertType() == AlertType.ENUM_CALL_ALERT_TYPE_MCVIDEO && GlobalSettings.getInstance().isCallAlertAllowed(context)) {
                        AlertService.getInstance().queueAlert(alert);

                        if (ServiceRegistry.AnalyticsHubHolder.getInstance().getHub() != null) {
                            ServiceRegistry.AnalyticsHubHolder.getInstance().getHub().showAlert(context, alert.getUri(), alert.getName(), alert.getAlertType(), true, alert.getCallType());
                        }
                    }
                } else if (AppInitTracker.getInstance().getState() == 2
                    || AppInitTracker.getInstance().getState() == 5) {
                    switch (alert.getAlertType()) {
                        case ENUM_INSTANT_PERSONAL_ALERT:
                            // IPA tone mode 3 drops the alert entirely, before tonePlayed is
                            // reset.
                            if (SettingsManager.getInstance().getIpaTonePlayMode() == 3) {
                                return;
                            }
                            AppState.getInstance().setTonePlayed(false);
                            if (GlobalSettings.getInstance().isAlertAllowed(context)) {
                                Logger2.logInfo(
                                    "com.fenmezo.ui.controller.UIController",
                                    "-- Recvd IPA --- URI = "
                                        + alert.getUri()
                                        + " Name = Tag-NAME:("
                                        + alert.getName()
                                        + ")");

                                // With the sensor enabled, airplaneModeOn is forced true for every
                                // IPA that passes the permission check.
                                if (GlobalSettings.sensorEnabled) {
                                    GlobalSettings.airplaneModeOn = true;
                                }

                                if (alert.getAlertType() == AlertType.ENUM_INSTANT_PERSONAL_ALERT) {
                                    Logger2.logInfo(
                                        "com.fenmezo.ui.controller.UIController",
                                        "Acme Accessory Cmd Receiver: ENUM_INSTANT_PERSONAL_ALERT --- ENUM_EVENT_IPA_RECEIVED_REQ ");
                                    ((KapMessageListener) ServiceLocator2.getInstance().getService(ServiceType.ENUM_TRANSPORT_INTERFACE)).onStatus(KapEvent.ENUM_EVENT_IPA_RECEIVED_REQ);

                                    Logger2.logInfo(
                                        "com.fenmezo.ui.controller.UIController",
                                        "Acme Accessory Cmd Receiver: EnumEventRequests "
                                            + KapEvent.ENUM_EVENT_IPA_RECEIVED_REQ);
                                }

                                // Tone gate: plays only when there is no call, or only an ambient
                                // call, and no video, GSM call, recording, media playback, route
                                // type 3 or emergency. Otherwise the alert type is saved in
                                // AppState.
                                if ((!AppState.getInstance().isCallActive()
                                    || AppState.getInstance().isCallActive()
                                    && AppState.getInstance().isAmbientCallActive2())
                                    && !AppState.getInstance().isVideoCallActive()
                                    && !AppState.getInstance().isDeviceOnGsmCall()
                                    && !AppState.getInstance().isPtxRecordingStarted()
                                    && !GlobalSettings.mediaPlaying
                                    && AudioRouteManager.getInstance().getRouteType() != 3
                                    && !EmergencyCallsManager.emergencyState) {
                                    playIPAAlertTone2();
                                    // In tone play mode 1 a played tone ends handling here, so no
                                    // UI dispatch, analytics or sub-LCD trigger happens.
                                    if (SettingsManager.getInstance().getIpaTonePlayMode() == 1) {
                                        return;
                                    }
                                } else {
                                    AppState.getInstance().setAlertType(AlertType.ENUM_INSTANT_PERSONAL_ALERT.getCode());
                                }
                                // Reached in mode 1 only when the tone was held back; dataEnabled
                                // is set before returning, and the alert still never reaches the
                                // helper or queue.
                                if (SettingsManager.getInstance().getIpaTonePlayMode() == 1) {
                                    GlobalSettings.dataEnabled = true;
                                    return;
                                }
                                AppConfig helper = alertHelper;
                                // Read into a local once, so a concurrent setter swap cannot turn
                                // the null check and the call into different objects.
                                if (helper != null) {
                                    helper.onAlertReceived(alert);
                                } else {
                                    Logger2.logInfo("com.fenmezo.ui.controller.UIController", "---- mAlertReceiver NULL Add to Queue Only -----");
                                    AlertService.getInstance().queueAlert(alert);
                                }

                                if (ServiceRegistry.AnalyticsHubHolder.getInstance().getHub() != null) {
                                    ServiceRegistry.AnalyticsHubHolder.getInstance().getHub().showAlert(context, alert.getUri(), alert.getName(), alert.getAlertType(), true, alert.getCallType());
                                }

                                if (FeatureFlags.subLcdSupported
                                        && GlobalSettings.sensorEnabled
                                        && !GlobalSettings.imsRestricted) {
                                    APIAgent.getInstance().triggerAlert();
                                }
                            } else {
                                // A disallowed alert is marked as tone played so nothing later
                                // tries to play it.
                                AppState.getInstance().setTonePlayed(true);
                                Logger2.logInfo("com.fenmezo.ui.controller.UIController", "---- IPA Rcvd; Notification Disabled -----");
                            }
                            break;

                        case ENUM_CALL_ALERT_TYPE_MISSED:
                            if (SettingsManager.getInstance().getMcaTonePlayMode() == 3) {
                                return;
                            }
                            AppState.getInstance().setTonePlayed(false);
                            // The 500 ms sleep runs while this synchronized method holds the lock,
                            // so every other alert waits at least that long before dispatch.
                            Thread.sleep(500L); // 500 milliseconds delay
                            // With missed-call type, the call proceeds unless external audio mode
                            // or busy audio combines with volumeLevel 2. In that case the tone is
                            // marked played and the method returns.
                            if (!FeatureFlags.externalAudioMode && !GlobalSettings.getInstance().isAudioBusy()
                                    || GlobalSettings.volumeLevel != 2
                                    || alert.getAlertType() != AlertType.ENUM_CALL_ALERT_TYPE_MISSED) {

                                String dispName = alert.getDisplayName();
                                // A null display name falls back to the plain name for the logs
                                // and analytics below.
                                if (dispName == null) {
                                    dispName = alert.getName();
                                    Logger2.logInfo("com.fenmezo.ui.controller.UIController", "----------Display Name is " + alert.getName() + "----------");
                                }

                                if (GlobalSettings.getInstance().isCallAlertAllowed(context)) {
                                    Logger2.logInfo("com.fenmezo.ui.controller.UIController", "-- Recvd Missed Call --- URI = "
                                                + alert.getUri()
                                                + " Name = Tag-NAME:("
                                                + alert.getName()
                                                + ")"
                                                + " DisplayName = Tag-NAME:("
                                                + dispName
                                                + ")"
                                    );
                                    if ((!AppState.getInstance().isCallActive()
                                        || AppState.getInstance().isCallActive()
                                        && AppState.getInstance().isAmbientCallActive2())
                                        && !AppState.getInstance().isDeviceOnGsmCall()
                                        && !AppState.getInstance().isVideoCallActive()
                                        && !AppState.getInstance().isPtxRecordingStarted()
                                        && !GlobalSettings.mediaPlaying
                                        && AudioRouteManager.getInstance().getRouteType() != 3
                                        && !EmergencyCallsManager.emergencyState) {
                                        if (FeatureFlags.externalAudioMode
                                            || GlobalSettings.getInstance().isAudioBusy()) {
                                            BluetoothState statusBT = DroidApiManager.getInstance().getBluetoothHeadsetState2();
                                            // Applies only to one package name with a connected
                                            // Bluetooth headset and Bluetooth audio preferred. The
                                            // tone then runs after 2000 ms through callbackTask
                                            // instead of at once.
                                            if (context.getPackageName().equals("com.blink.ptt")
                                                && statusBT
                                                .equals(
                                                    BluetoothState.ENUM_BLUETOOTH_HEADSET_CONNECTED)
                                                && GlobalSettings.getInstance().isBluetoothAudioPreferred()) {
                                                // Removing the pending callback first keeps repeated
                                                // alerts to one scheduled tone, each restarting the
                                                // delay.
                                                handler2.removeCallbacks(callbackTask);
                                                handler2.postDelayed(callbackTask, 2000);
                                            } else if (SettingsManager.getInstance().getMcaTonePlayMode() != 2) {
                                                playMissedAlertTone2();
                                            }
                                        } else if (FeatureFlags.externalAudioMode && GlobalSettings.getInstance().isBtAudioActive()) {
                                                if (context.getPackageName().equals("com.blink.ptt")) {
                                                    // Same de-duplication as above, with a 700 ms delay
                                                    // for the Bluetooth-audio-active case.
                                                    handler2.removeCallbacks(callbackTask);
                                                    handler2.postDelayed(callbackTask, 700);
                                                } else {
                                                playMissedAlertTone2();
                                            }
                                        }
                                        // Mode 1 stops here once the tone path ran, before the log
                                        // line and dispatch below.
                                        if (SettingsManager.getInstance().getMcaTonePlayMode() == 1) {
                                            return;
                                        }

                                        Logger2.logWarning(
                                            "UI should play the missed call tone", null);
                                    } else {
                                        AppState.getInstance().setAlertType(AlertType.ENUM_CALL_ALERT_TYPE_MISSED.getCode());
                                    }

                                    // Mode 1 with the tone held back sets dataEnabled and skips
                                    // dispatch, as in the IPA case.
                                    if (SettingsManager.getInstance().getMcaTonePlayMode() == 1) {
                                        GlobalSettings.dataEnabled = true;
                                        return;
                                    }

                                    AppConfig helper = alertHelper;
                                    if (helper != null) {
                                        helper.onAlertReceived(alert);
                                    } else {
                                        Logger2.logInfo("com.fenmezo.ui.controller.UIController", "---- mAlertReceiver NULL Add to Queue Only -----");
                                        AlertService.getInstance().queueAlert(alert);
                                    }

                                    // Pre-arranged group calls pass the resolved display name to
                                    // analytics; other call types pass the raw name.
                                    if (alert.getCallType() == CallType.ENUM_PRE_ARRANGED_GROUP_CALL) {
                                        if (ServiceRegistry.AnalyticsHubHolder.getInstance().getHub() != null) {
                                            ServiceRegistry.AnalyticsHubHolder.getInstance().getHub().showAlert(context, alert.getUri(), dispName, alert.getAlertType(), true, alert.getCallType());
                                        }
                                    } else {
                                        if (ServiceRegistry.AnalyticsHubHolder.getInstance().getHub() != null) {
                                            ServiceRegistry.AnalyticsHubHolder.getInstance().getHub().showAlert(context, alert.getUri(), alert.getName(), alert.getAlertType(), true, alert.getCallType());
                                        }
                                    }

                                    if (FeatureFlags.subLcdSupported
                                        && GlobalSettings.sensorEnabled
                                        && !GlobalSettings.imsRestricted) {
                                        APIAgent.getInstance().triggerAlert();
                                    }
                                } else {
                                    AppState.getInstance().setTonePlayed(true);
                                    Logger2.logInfo("com.fenmezo.ui.controller.UIController", "---- Missed call Rcvd; Notification Disabled -----");
                                }
                            } else {
                                AppState.getInstance().setTonePlayed(true);
                                return;
                            }
                            break;

                        case ENUM_CALL_ALERT_TYPE_MCVIDEO:
                            if (SettingsManager.getInstance().getMcaTonePlayMode() == 3) {
                                return;
                            }
                            AppState.getInstance().setTonePlayed(false);
                            // The 500 ms sleep runs while the lock is held, so later alerts of any
                            // type queue behind each missed video call.
                            Thread.sleep(500L); // 500 milliseconds delay
                            // Same entry rule as missed calls. Only external audio or busy audio
                            // together with volumeLevel 2 marks the tone played and returns.
                            if (!FeatureFlags.externalAudioMode && !GlobalSettings.getInstance().isAudioBusy()
                                    || GlobalSettings.volumeLevel != 2
                                    || alert.getAlertType() != AlertType.ENUM_CALL_ALERT_TYPE_MCVIDEO) {

                                String dispName = alert.getDisplayName();
                                if (dispName == null) {
                                    dispName = alert.getName();
                                    Logger2.logInfo("com.fenmezo.ui.controller.UIController", "----------Display Name is " + alert.getName() + "----------");
                                }

                                if (GlobalSettings.getInstance().isCallAlertAllowed(context)) {
                                    Logger2.logInfo("com.fenmezo.ui.controller.UIController",
                                        "-- Recvd Missed Video Call --- URI = "
                                            + alert.getUri()
                                            + " Name = "
                                            + alert.getName()
                                            + " DisplayName = "
                                            + dispName);
                                    // This gate omits the recording, media and route checks used
                                    // for voice missed calls, so the tone decision can differ
                                    // here.
                                    if ((!AppState.getInstance().isCallActive()
                                        || AppState.getInstance().isCallActive()
                                        && AppState.getInstance().isAmbientCallActive2())
                                        && !AppState.getInstance().isDeviceOnGsmCall()
                                        && !AppState.getInstance().isVideoCallActive()
                                        && !EmergencyCallsManager.emergencyState) {
                                        // This branch depends only on externalAudioMode, unlike
                                        // the missed-call branch, which also checks isAudioBusy.
                                        if (!FeatureFlags.externalAudioMode) {
                                            BluetoothState statusBT = DroidApiManager.getInstance().getBluetoothHeadsetState2();
                                            if (context.getPackageName().equals("com.blink.ptt")
                                                && statusBT
                                                .equals(
                                                    BluetoothState.ENUM_BLUETOOTH_HEADSET_CONNECTED)
                                                && GlobalSettings.getInstance().isBluetoothAudioPreferred()) {
                                                handler2.removeCallbacks(callbackTask);
                                                handler2.postDelayed(callbackTask, 2000);
                                            } else if (SettingsManager.getInstance().getMcaTonePlayMode() != 2) {
                                                playMissedAlertTone2();
                                            }
                                        } else if (FeatureFlags.externalAudioMode && GlobalSettings.getInstance().isBtAudioActive()) {
                                            playMissedAlertTone2();
                                        }
                                        if (SettingsManager.getInstance().getMcaTonePlayMode() == 1) {
                                            return;
                                        }

                                        Logger2.logWarning(
                                            "UI should play the missed call tone", null);
                                    } else {
                                        AppState.getInstance().setAlertType(AlertType.ENUM_CALL_ALERT_TYPE_MCVIDEO.getCode());
                                    }

                                    if (SettingsManager.getInstance().getMcaTonePlayMode() == 1) {
                                        GlobalSettings.dataEnabled = true;
                                        return;
                                    }

                                    AppConfig helper = alertHelper;
                                    if (helper != null) {
                                        helper.onAlertReceived(alert);
                                    } else {
                                        Logger2.logInfo("com.fenmezo.ui.controller.UIController", "---- mAlertReceiver NULL Add to Queue Only -----");
                                        AlertService.getInstance().queueAlert(alert);
                                    }

                                    // Only pre-arranged group video calls use the resolved display
                                    // name in analytics.
                                    if (alert.getCallType() == CallType.ENUM_PRE_ARRANGED_GROUP_VIDEO_CALL) {
                                        if (ServiceRegistry.AnalyticsHubHolder.getInstance().getHub() != null) {
                                            ServiceRegistry.AnalyticsHubHolder.getInstance().getHub().showAlert(context, alert.getUri(), dispName, alert.getAlertType(), true, alert.getCallType());
                                        }
                                    } else {
                                        if (ServiceRegistry.AnalyticsHubHolder.getInstance().getHub() != null) {
                                            ServiceRegistry.AnalyticsHubHolder.getInstance().getHub().showAlert(context, alert.getUri(), alert.getName(), alert.getAlertType(), true, alert.getCallType());
                                        }
                                    }

                                    // The sub-LCD trigger is also skipped while a video call is
                                    // active.
                                    if (FeatureFlags.subLcdSupported
                                        && GlobalSettings.sensorEnabled
                                        && !GlobalSettings.imsRestricted
                                        && !AppState.getInstance().isVideoCallActive()) {
                                        APIAgent.getInstance().triggerAlert();
                                    }
                                } else {
                                    AppState.getInstance().setTonePlayed(true);
                                    Logger2.logInfo("com.fenmezo.ui.controller.UIController", "---- Missed call Rcvd; Notification Disabled -----");
                                }
                            } else {
                                AppState.getInstance().setTonePlayed(true);
                                return;
                            }
                            break;

                        case ENUM_ALERT_TYPE_EMERGENCY:
                            // Emergency modes 1 and 3 return before the state reset, vibration,
                            // dispatch or emergency state update.
                            if (SettingsManager.getInstance().getEmergencyTonePlayMode() == 1
                                    || SettingsManager.getInstance().getEmergencyTonePlayMode() == 3) {
                                return;
                            }

                            // The reset runs before dispatch, so the helper or queue sees the
                            // emergency after alert state is cleared.
                            resetAlertState();

                            // Vibration happens only in mode 2 with vibrate enabled and no GSM
                            // call. A vibrate failure is logged locally so dispatch still runs.
                            if (SettingsManager.getInstance().getEmergencyTonePlayMode() == 2) {
                                if (GlobalSettings.getInstance().isVibrateEnabled()) {
                                    if (!AppState.getInstance().isDeviceOnGsmCall()) {
                                        try {
                                            Logger2.logInfo("com.fenmezo.ui.controller.UIController", "Platform vibrate for emergency alert: Urgent alert: 2");
                                            APIAgent.getInstance().vibrate(1000);
                                        } catch (Exception e) {
                                            Logger2.logInfo(
                                                "com.fenmezo.ui.controller.UIController",
                                                "Platform vibrate for emergency alert: Exception"
                                                    + e.getMessage());
                                        }
                                    }
                                }
                            }

                            AppConfig emergencyHelper = alertHelper;
                            if (emergencyHelper != null) {
                                emergencyHelper.onAlertReceived(alert);
                            } else {
                                Logger2.logInfo("com.fenmezo.ui.controller.UIController", "---- mAlertReceiver NULL Add to Queue Only -----");
                                AlertService.getInstance().queueAlert(alert);
                            }

                            // The cast assumes every emergency alert is a CallState. Any other
                            // subtype throws, and the outer catch then drops the remaining steps.
                            DeviceModel.applyEmergencyState((CallState) alert);

                            if (ServiceRegistry.AnalyticsHubHolder.getInstance().getHub() != null) {
                                ServiceRegistry.AnalyticsHubHolder.getInstance().getHub().showEmergency(context, true);
                            }

                            // With IMS restricted, the sub-LCD gets no direct notification. Only a
                            // cancel type updates the notification title, body and sub-LCD state
                            // 1.
                            if (FeatureFlags.subLcdSupported && GlobalSettings.sensorEnabled) {
                                if (!GlobalSettings.imsRestricted) {
                                    APIAgent.getInstance().notifyEmergencyToSubLcd(KN_EMERGENCY_ALERT_TYPE.swigToEnum(((CallState) alert).getEmrgAlertType()));
                                } else {
                                    if (KN_EMERGENCY_ALERT_TYPE.swigToEnum(((CallState) alert).getEmrgAlertType()) == KN_EMERGENCY_ALERT_TYPE.KN_EA_TYPE_EMERGENCY_CANCEL) {
                                        ServiceRegistry.AnalyticsHubHolder.getInstance().getNotificationManager().setTitle(ResourceLookup.getInstance().getString("str_ptt_call"));
                                        ServiceRegistry.AnalyticsHubHolder.getInstance().getNotificationManager().setBody(ResourceLookup.getInstance().getString("str_sub_lcd_end_call"));
                                        ServiceRegistry.AnalyticsHubHolder.getInstance().getNotificationManager().setSubLcdState(1);
                                    }
                                }

                            }
                            break;

                        case ENUM_ALERT_TYPE_SM:
                            // smAlertMode defaults to 0 when unset. Modes 0 and 1 try a tone, mode
                            // 2 only vibrates, and 0 and 2 show a notification. For example, mode
                            // 0 gets both, and mode 3 gets neither.
                            int smAlertMode = SettingsManager.getInstance().getIntSetting("smAlertMode", 0);
                            if (smAlertMode != 3) {
                                Logger2.logInfo("com.fenmezo.ui.controller.UIController", "---- SM Recieved and alerts are not disabled -----");
                            }

                            if (smAlertMode == 0 || smAlertMode == 1) {
                                Logger2.logInfo("com.fenmezo.ui.controller.UIController", "---- SM Recieved and attempting to play tone -----");
                                AppState.getInstance().setTonePlayed(false);
                                if ((!AppState.getInstance().isCallActive()
                                        || AppState.getInstance().isCallActive()
                                        && AppState.getInstance().isAmbientCallActive2())
                                        && !AppState.getInstance().isVideoCallActive()
                                        && !AppState.getInstance().isDeviceOnGsmCall()
                                        && !AppState.getInstance().isPtxRecordingStarted()
                                        && !GlobalSettings.mediaPlaying
                                        && AudioRouteManager.getInstance().getRouteType() != 3
                                        && !EmergencyCallsManager.emergencyState) {
                                    Logger2.logInfo("com.fenmezo.ui.controller.UIController", "---- SM Recieved and attempting to playing tone -----");
                                    // tonePlayed is set true before playTone2, so a tone failure
                                    // still leaves it marked played.
                                    AppState.getInstance().setTonePlayed(true);
                                    DroidApiManager.getInstance().playTone2(1L);
                                } else {
                                    AppState.getInstance().setAlertType(AlertType.ENUM_ALERT_TYPE_SM.getCode());
                                    // dataEnabled is set only in mode 1 when the tone is held
                                    // back. Mode 0 keeps the deferred alert type and goes on to
                                    // display.
                                    if (smAlertMode == 1) {
                                        GlobalSettings.dataEnabled = true;
                                    }
                                }
                            } else if (smAlertMode == 2) {
                                if (GlobalSettings.getInstance().isVibrateEnabled()) {
                                    if (!AppState.getInstance().isDeviceOnGsmCall()) {
                                        Logger2.logInfo("com.fenmezo.ui.controller.UIController", "When OSM is set to display only, vibrate the device");
                                        DroidApiManager.getInstance().vibrateDevice(1000);
                                    }
                                }
                            } else {
                                Logger2.logInfo("com.fenmezo.ui.controller.UIController", "---- SM Recieved and tones are disabled -----");
                            }

                            if (smAlertMode == 0 || smAlertMode == 2) {
                                Logger2.logInfo("com.fenmezo.ui.controller.UIController", "---- SM Recieved and attempting to display notification -----");

                                AppConfig helper = alertHelper;
                                // The notification and sub-LCD presence post happen only when a
                                // helper exists. When the alert is queued instead, no notification
                                // is built.
                                if (helper != null) {
                                    helper.onAlertReceived(alert);
                                    int dataIconId;
                                    NativeLibProvider.PresenceIcon icon;
                                    // display the notification
                                    if (DeviceUtils.usesVectorIcons()) {
                                        dataIconId = DroidApiManager.getContext().getResources().getIdentifier("presence_sb_pending_vector", "drawable", DroidApiManager.getContext().getPackageName());
                                        icon = NativeLibProvider.PresenceIcon.ENUM_PRESENCE_PENDING_VECTOR;
                                    } else {
                                        dataIconId = DroidApiManager.getContext().getResources().getIdentifier("presence_sb_pending", "drawable", DroidApiManager.getContext().getPackageName());
                                        icon = NativeLibProvider.PresenceIcon.ENUM_PRESENCE_PENDING;
                                    }

                                    if (ServiceRegistry.AnalyticsHubHolder.getInstance().getHub() != null) {
                                        // The notification is stored on the alert only when an
                                        // analytics hub exists; otherwise the alert keeps whatever
                                        // it had.
                                        alert.setNotification(ServiceRegistry.AnalyticsHubHolder.getInstance().getHub().createNotification(dataIconId,
                                                alert.getPresenceId(), alert.getPresenceLabel(), System.currentTimeMillis(), true,
                                                null, 1000L, icon.toString()));
                                    }

                                    if (FeatureFlags.subLcdSupported
                                            && GlobalSettings.sensorEnabled && !GlobalSettings.imsRestricted) {
                                        APIAgent.getInstance().postPresenceNotification(alert.getPresenceId(),
                                                alert.getPresenceLabel(),
                                                alert.getName());
                                    }
                                } else {
                                    Logger2.logInfo("com.fenmezo.ui.controller.UIController", "---- mAlertReceiver ENUM_ALERT_TYPE_SM NULL Add to Queue Only -----");
                                    AlertService.getInstance().queueAlert(alert);
                                }
                            } else {
                                Logger2.logInfo("com.fenmezo.ui.controller.UIController", "---- SM Recieved and display disabled -----");
                            }
                            break;

                        default:
                            break;
                    }
                }
            }
        } catch (Exception e) {
            // Any failure ends handling for this alert without a retry or requeue.
            e.printStackTrace();
        }
    }
    public static CallData callData = new CallData();
    public Context appContext;
    public UiStateHandler uiStateHandler;
    public DialogManager dialogManager;
    public boolean isReceiverRegistered;
    public Timer scheduledTimer;
    public boolean isRegFenceManagerRequired;
    public ContactsListener contactsListener;
    public ScreenListener screenListener;
    public Callbacks.Listener listener2;
    public GroupState alertManager4;
    public MessageListener messageListener;
    public SettingsListener settingsListener;
    public MapListener mapListener;

    /**
     * Handles both phases of an incoming PTT call. isRingingState true means the ringing phase and
     * false means the incoming-call phase. The work is split between the calling thread and a
     * runnable posted to the UI thread, and both read cachedSettingsObject, which this method
     * itself rewrites partway through.
     */
    public final void handlePocCall2(String phoneNumber, String callId, String grpId,
                               long grpEmergId, CallType4 pCallType, String callGuid,
                               KN_CallSupplInfo callSupplInfo, boolean isRingingState,
                               short callInProgress) {

        JSONArray ringingCallData = new JSONArray();
        ringingCallData.put(GlobalSettings.cachedSettingsObject);

        Logger2.debug("com.fenmezo.ui.controller.UIController"
                , " handlePocCall()=>> isRingingState=> " + isRingingState
                        + "  ringingCallData=>" + JsonUtils.toJsonString(ringingCallData));

        if (isRingingState) {
            GlobalSettings.setRingingState(isRingingState);

            if (!APIAgent.getInstance()
                    .isPocAppOnForeground2()) {

                if (EmergencyCallsManager.emergencyState)
                    AppState.getInstance().setDisplayOn(false);
            }
        }

        if (callSupplInfo != null) {
            PttAppState.getInstance().updateCallTypeFromSupplInfo(callSupplInfo, true);
        } else {
            PttAppState.getInstance().updateActiveCallType(CallType.CALL_TYPE_PTT, true);
        }

        // A call is already in progress, so its leftover state is cleared before this one is
        // recorded. apnFrameworkForDevice is reset here, which means the 400 ms pause further down
        // cannot happen on this path.
        if(GlobalSettings.isCallInProgress()){
            clearCallState();
            GlobalSettings.apnFrameworkForDevice = false;
            if (GlobalSettings.mediaPlaying)
                AppInitManager.getInstance().finishCameraAndGalleryScreens();
            if (((AudioLoudnessManager.Companion) null).getInstance().isEnhanceAudioSupported())
                ((AudioLoudnessManager.Companion) null).getInstance().setPttCallStatus(AudioLoudnessManager.pttCallStatus);
        }
        boolean isBgEnabled = SettingsManager.getInstance()
                .isBackgroundCallModeEnabled();
        // This guard reads cachedSettingsObject before it is replaced further down. In the
        // incoming phase it is true only when no ringing object was stored, so an incoming call
        // that skipped the ringing phase still gets the screen and setup work.
        if (isRingingState || (!isRingingState && GlobalSettings.cachedSettingsObject == null)) {

            // The overlay permission is checked again on every call because the user can revoke it
            // at any time. The later branches rely on FeatureFlags.overlayDenied being up to date.
            FeatureFlags.overlayDenied = !Settings.canDrawOverlays(DroidApiManager.getContext());
            if (FeatureFlags.overlayDenied || (
                    isBgEnabled && !GlobalSettings.loggedInFlag && GlobalSettings.isCallInProgress())) {
                callData.setCallType(pCallType);
                callData.setCallerId(phoneNumber);
                callData.setDirection(CallDirection.ENUM_RECEIVED);
                // set this flag to false for next call if it gets set here
                GlobalSettings.apnFrameworkForPtt = false;
            }

            // Pushes the foreground or background state to the CDE service on its own thread. A
            // non-idle phone is reported as background. The thread is not joined, so it may finish
            // after the rest of this method.
            Thread appStateToCDE = new Thread() {
                @Override
                public void run() {
                    Thread.currentThread().setName("appStateToCDE Thread");
                    KN_APP_STATE lEnumAppState = KN_APP_STATE.KN_APP_STATE_INVALID;
                    if (!DroidApiManager.getInstance().isPhoneIdle()) {
                        lEnumAppState = KN_APP_STATE.KN_APP_STATE_BACKGROUND;
                    } else {
                        lEnumAppState = KN_APP_STATE.KN_APP_STATE_FOREGROUND;
                    }
                    CdeInterface cdeInterface2 = (CdeInterface) ServiceRegistry.getInstance().getService(ServiceType.ENUM_CDE_INTERFACE);
                    if (cdeInterface2 != null) {
                        cdeInterface2.setAppState(lEnumAppState);
                    }
                }
            };
            appStateToCDE.start();
            try {
                Logger2.debug("com.fenmezo.ui.controller.UIController", "IS_PTTCALL_CANCELLED_RECORDING:="
                        + GlobalSettings.apnFrameworkForDevice);
                // Waits 400 ms only when apnFrameworkForDevice is set and PTT cancel is supported.
                // The flag is then cleared, so the wait happens at most once per setting. If the
                // wait is interrupted, the flag stays set.
                if (GlobalSettings.apnFrameworkForDevice && DeviceCapabilities2.isPttCancelSupported()) {
                    Thread.sleep(400);
                    GlobalSettings.apnFrameworkForDevice = false;

                }
            } catch (InterruptedException e) {
                Logger2.debug("com.fenmezo.ui.controller.UIController", "Exception !!!" + GlobalSettings.apnFrameworkForDevice);
            }

            CallsHandler.getInstance().registerGsmCallListener3();
        }

        if (!isRingingState) {

            Logger2.debug("com.fenmezo.ui.controller.UIController", "Northwind Accessory Cmd Receiver: ENUM_EVENT_INCOMING_CALL_REQ send Requst ---  ");
            // This lookup is not null-checked. If the transport service is not registered, the
            // onStatus call throws and the rest of the method does not run.
            KapMessageListener transport = (KapMessageListener) ServiceRegistry.getInstance().getService(ServiceType.ENUM_TRANSPORT_INTERFACE);
            KapEvent e = KapEvent.ENUM_EVENT_INCOMING_CALL_REQ;
            transport.onStatus(e);
            Logger2.debug("com.fenmezo.ui.controller.UIController", "Northwind Accessory Cmd Receiver: EnumEventRequests " + e);

        }
        if (isRingingState || (!isRingingState && GlobalSettings.cachedSettingsObject == null)) {

            Logger2.debug("com.fenmezo.ui.controller.UIController", "handlePocCall ---  "
                    + GlobalSettings.mainActivityClass);
            try {
                if (!PttAppState.getInstance().isAmbientCallActive2()) {
                    AppInitManager.getInstance().finishCameraAndGalleryScreens();
                }

            } catch (Exception e) {
                Logger2.debug("com.fenmezo.ui.controller.UIController", "---" + e.getMessage());
            }
        }

        // Stores the call object for the current phase, and the posted runnable reads it back. The
        // incoming phase stamps cachedMaxFileSize with the current time in ms, and the ringing
        // phase resets it to 0.
        if (!isRingingState) {
            GlobalSettings.keyStoreError = true;
            GlobalSettings.cachedMaxFileSize = System.currentTimeMillis();
            GlobalSettings.incomingCallData = JSONObjectData.getInComingCallJson(phoneNumber,
                    callId, grpId, grpEmergId, pCallType.getCallTypeValue(), callGuid,
                    callSupplInfo, callInProgress);
            PttAppState.getInstance().setIncomingCallObject(GlobalSettings.incomingCallData);
        } else {
            GlobalSettings.cachedMaxFileSize = 0;
            // Replacing cachedSettingsObject in the ringing phase makes the later "== null" guards
            // false for the incoming phase that follows, unless something clears it in between.
            GlobalSettings.cachedSettingsObject = JSONObjectData.getRingingCallJson(
                    grpEmergId, phoneNumber, callId, pCallType.getCallTypeValue(), callInProgress);
            PttAppState.getInstance().setRingingCallObject(GlobalSettings.cachedSettingsObject);
        }
        // Same guard as above, but cachedSettingsObject may now hold the ringing object just
        // stored. In the ringing phase the guard still passes because isRingingState is true.
        if (isRingingState || (!isRingingState && GlobalSettings.cachedSettingsObject == null)) {

            try {
                if (DeviceCapabilities2.isFeatureEnabled() && !PttAppState.getInstance().isVideoCallActive()) {

                    AppInitManager.getInstance().clearWindowFlags();
                }

            } catch (Exception e) {
                Logger2.debug("com.fenmezo.ui.controller.UIController", "---" + e.getMessage());
            }

            if (DeviceCapabilities2.isBackgroundAllowed()
                    && !PttAppState.getInstance().isAmbientCallActive2()) {
                if (!PttAppState.getInstance().isVideoCallActive()
                        || !GlobalSettings.loggedInFlag) {
                    if (WebAppBridge.InstanceHolder.getInstance().getCameraView() != null) {
                        WebAppBridge.InstanceHolder.getInstance().getCameraView().setMode(20);
                    }
                }
            }

            // This path applies when the UI is not deferred, the overlay is denied and the UI is
            // not yet initialised. It vibrates, then starts PttCallService with callData and
            // returns early, so launchCallUi and the posted runnable are skipped.
            if (!FeatureFlags.callUiDeferred) {
                if (FeatureFlags.overlayDenied) {
                    if (!UIEventStateMachine.getInstance().isUiInitDone()) {
                        // Vibrates unless the profile is "Silent". Even in silent mode it vibrates
                        // when getFlag15() returns 2.
                        if (SettingsManager.getInstance().isVibrateCallEnabled()
                                && (!APIAgent.getInstance().getCurrentProfile()
                                .equals(silentMode)
                                || GlobalSettings.getSettingsInstance()
                                .getFlag15() == 2)) {
                            DroidApiManager.getInstance().vibrateDevice(1000);
                        }
                        if (SettingsManager.getInstance()
                                .isBackgroundCallModeEnabled()) {
                            if (GlobalSettings.apnFrameworkForPtt) {
                                if (APIAgent.getInstance()
                                        .isPocAppOnForeground2()) {
                                    AppInitManager.getInstance().resetAmbientScreen();
                                }
                                // In background call mode with apnFrameworkForPtt set, a
                                // non-emergency call stops here. The call is not marked active and
                                // no UI work is posted.
                                if (!EmergencyCallsManager.emergencyCallActive)
                                    return;
                            }
                        }
                        GlobalSettings.setPttCallActive(true);
                        // Start the PTT call service
                        if (!PttAppState.getInstance().isAmbientCallActive2()) {
                            Context context = getContext();
                            try {
                                // The service class is resolved by name from the package name plus
                                // ".PttCallService". If no such class exists, the failure is only
                                // logged and the method still returns.
                                Intent callServiceIntent = new Intent(context, Class.forName(context.getPackageName() + ".PttCallService"));
                                callServiceIntent.putExtra("flag_activity", 0);
                                callServiceIntent.putExtra("callData", callData);
                                Logger2.debug("com.fenmezo.ui.controller.UIController", "Starting PTT call service.");
                                context.startService(callServiceIntent);
                            } catch (ClassNotFoundException e) {
                                Logger2.debug("com.fenmezo.ui.controller.UIController", "Exception in starting PTT call service");

                                e.printStackTrace();
                            }
                            return;
                        }
                    }
                }
            }
            if (GlobalSettings.isCallInProgress() && isBgEnabled
                    && !GlobalSettings.loggedInFlag ) {
                AppUtils.launchCallUi(callData);
                if (WebAppBridge.InstanceHolder.getInstance().getHandler() != null) {
                    WebAppBridge.InstanceHolder.getInstance().getHandler().onCallStarted(DroidApiManager.getContext(), isBgEnabled);
                }
            }
        }
        // Final copies let the anonymous runnable capture these parameters.
        final boolean isRinging = isRingingState;
        final String callerId = phoneNumber;
        final String groupName = grpId;
        final CallType4 callType = pCallType;

        // This cast throws ClassCastException if the agent context is not an Activity. The local
        // variable is not used afterwards.
        Activity activity = (Activity) DroidApiManager.getInstance()
                .getAgentContext();
        // Without supplementary info, the call is treated as type INVALID. That value matches
        // neither AMBIENT nor DISCRETE, so orientation handling below still runs.
        final KN_SUPPL_SERV_CALL_TYPE cType = callSupplInfo != null ? callSupplInfo.getESuppServCallType() : KN_SUPPL_SERV_CALL_TYPE.KN_SUPPL_SERV_CALL_TYPE_INVALID;
        Logger2.debug("com.fenmezo.ui.controller.UIController", "handlePocCall() cType = " + cType);

        Runnable runnableReceiverCall;
        runnableReceiverCall = new Runnable() {
            @Override
            public void run() {
                // This runs on the UI thread after the calling thread has already replaced
                // cachedSettingsObject. In the incoming phase this check therefore sees the value
                // after that update, not the one the earlier guards saw.
                if (isRinging || (!isRinging && GlobalSettings.cachedSettingsObject == null)) {

                    if (!PttAppState.getInstance().isAmbientCallActive2()) {
                        collapseStatusBar();
                    }
                }

                if (!isRinging) {
                    if (GlobalSettings.incomingCallData != null) {

                        JSONArray cachedReceiverCallArray = PttAppState
                                .getInstance().getIncomingCallJsonArray();
                        Logger2.trace(Logger2.LOG_SOURCE, Logger2.LOG_LEVEL, Logger2.LOG_KIND, "CALLED RECEIVER_CALL_INCOMING");
                        authManager.dispatch(cachedReceiverCallArray);

                        GlobalSettings.imsRestricted = true;

                        PttAppState.getInstance().setActiveCall(true);

                        // Ambient calls only show the ambient screen, or bring the app to the
                        // foreground, and then return. They skip the vibration and the notifier. A
                        // non-ambient call also returns when an ambient call is already active.
                        if (GlobalSettings.lastCallState) {
                            if (cType.equals(KN_SUPPL_SERV_CALL_TYPE.KN_SUPPL_SERV_CALL_TYPE_AMBIENT)) {
                                if (GlobalSettings.loggedInFlag) {
                                    AppInitManager.getInstance().showAmbientScreen();
                                } else {
                                    if (!GlobalSettings.loggedInFlag
                                            && !SettingsManager.getInstance()
                                            .isBackgroundCallModeEnabled()) {

                                        if (WebAppBridge.InstanceHolder.getInstance().getCameraView() != null) {
                                            WebAppBridge.InstanceHolder.getInstance().getCameraView().setMode(0);
                                        }
                                        PttAppState.getInstance().handleAppBgFgTransition(AppState2.APP_STATE_BACKGROUND_TO_FOREGROUND);
                                    }
                                }
                                return;
                            }else {
                                if (PttAppState.getInstance().isAmbientCallActive2()) {
                                    return;
                                }
                            }
                        }
                        if (SettingsManager.getInstance().isVibrateCallEnabled()
                                && (!APIAgent.getInstance().getCurrentProfile()
                                .equals(getSilentMode())
                                || GlobalSettings.getSettingsInstance()
                                .getFlag15() == 2)) {
                            DroidApiManager.getInstance().vibrateDevice(1000);
                        }

                        if (FeatureFlags.callNotifierEnabled && GlobalSettings.sensorEnabled) {
                            if (WebAppBridge.InstanceHolder.getInstance().getServiceHandler() != null) {
                                WebAppBridge.InstanceHolder.getInstance().getServiceHandler().notifyCallStart(FloorState.toCallTypeCode(cType), groupName, callerId, callType, EmergencyCallsManager.emergencyState);
                            }

                        }
                    }
                } else {

                    Logger2.debug("com.fenmezo.ui.controller.UIController", "callRinging after callToDefaultScreen----->" +
                            GlobalSettings.userLoginPending);

                    // Ringing data is sent to the UI only when user login is pending and a ringing
                    // object exists.
                    if (GlobalSettings.cachedSettingsObject != null
                            && GlobalSettings.userLoginPending) {
                        JSONObject ringingCallData = PttAppState
                                .getInstance().getRingingCallObject();
                        JSONArray data = new JSONArray();
                        data.put(ringingCallData);
                        Logger2.debug("com.fenmezo.ui.controller.UIController",
                                "onCallRinging JSON data :: "
                                        + JsonUtils.toJsonString(data));

                        Logger2.trace(Logger2.LOG_SOURCE, Logger2.LOG_LEVEL, Logger2.LOG_KIND, "CALLED onCallRinging");
                        getManager(UIController.this).notifyRinging(ringingCallData);

                        if (FeatureFlags.callNotifierEnabled && GlobalSettings.sensorEnabled) {
                            if (!FeatureFlags.callUiDeferred) {
                                if (WebAppBridge.InstanceHolder.getInstance().getServiceHandler() != null) {
                                    WebAppBridge.InstanceHolder.getInstance().getServiceHandler().notifyCallRinging(callType, callerId);
                                }
                            }
                        }

                    }
                }
                // Screen handling in this block runs only when background calls are not allowed.
                // Emergency calls in background mode still bring up the ambient screen, or set
                // camera view mode 0 when not logged in.
                if (isRinging
                        || (!isRinging && GlobalSettings.cachedSettingsObject == null)) {
                    if (!DeviceCapabilities2.isBackgroundAllowed()
                            && (!PttAppState.getInstance()
                            .isVideoCallActive()
                            || !GlobalSettings.loggedInFlag)) {

                        if (!FeatureFlags.callScreenBypassed
                                && !SettingsManager.getInstance().isBackgroundCallModeEnabled()) {
                            if (GlobalSettings.loggedInFlag) {
                                AppInitManager.getInstance().showAmbientScreen();
                            } else {

                                if (WebAppBridge.InstanceHolder.getInstance().getCameraView() != null) {
                                    WebAppBridge.InstanceHolder.getInstance().getCameraView().setMode(0);
                                }
                            }
                        } else if (!FeatureFlags.callScreenBypassed
                                && SettingsManager.getInstance().isBackgroundCallModeEnabled()
                                && cType == KN_SUPPL_SERV_CALL_TYPE.KN_SUPPL_SERV_CALL_TYPE_EMERGENCY) {
                            if (GlobalSettings.loggedInFlag) {
                                AppInitManager.getInstance().showAmbientScreen();
                            } else {

                                if (WebAppBridge.InstanceHolder.getInstance().getCameraView() != null) {
                                    WebAppBridge.InstanceHolder.getInstance().getCameraView().setMode(0);
                                }
                            }
                        } else if (GlobalSettings.loggedInFlag && SettingsManager.getInstance().isBackgroundCallModeEnabled()) {
                            AppInitManager.getInstance().showAmbientScreen();
                        }

                        // The alert repeat countdown starts only when auto-repeat is allowed, the
                        // display is on and Wi-Fi is off.
                        if (DeviceCapabilities2.isAutoRepeatAllowed()
                                && AppState.getInstance().isDisplayOn()
                                && !DroidApiManager.getInstance()
                                .isWifiEnabled()) {
                            alertRepeatCountdown.start();
                        }
                    }
                    // Ambient and discrete calls keep their current orientation. Other call types
                    // unlock the orientation or force portrait.
                    if (!(cType
                            .equals(KN_SUPPL_SERV_CALL_TYPE.KN_SUPPL_SERV_CALL_TYPE_AMBIENT)
                            || cType.equals(
                            KN_SUPPL_SERV_CALL_TYPE.KN_SUPPL_SERV_CALL_TYPE_DISCRETE))) {
                        if (DeviceCapabilities2.isCallScreenNeeded(UIController.this.getContext())
                                && !DeviceCapabilities2.isScreenLocked()) {
                            AppInitManager.getInstance().unlockOrientation();
                        }

                        if (AppState.getInstance().isDisplayOn() && DeviceCapabilities2.isFeatureEnabled()) {
                            AppInitManager.getInstance().setPortraitOrientation();
                        }
                    }

                }

                // If pendingCallObject exists when the incoming phase runs, the ringing object is
                // dropped, so a later call starts without leftover ringing state.
                if (!isRinging && GlobalSettings.pendingCallObject != null) {
                    GlobalSettings.cachedSettingsObject = null;
                }
            }
        };
        UiThread.runOnUiThread(runnableReceiverCall);

    }

    /**
     * Logs out on a background thread unless the state machine is already in state 9,
     * the state this method sets before logging out.
     */
    public void scheduleLogout() {
        // A new single-thread executor is created on each call and never shut down. Two calls made
        // close together can both pass the state-9 check before either sets it.
        Executors.newSingleThreadExecutor().execute(new Runnable() {
            @Override
            public void run() {
                Logger2.debug("com.fenmezo.ui.controller.UIController", "-------- Inside Logout Executor ----------");
                if (UIEventStateMachine.getInstance().getState() != 9) {
                    if (FeatureFlags.powerOffIndicationEnabled) {
                        PttAppState.getInstance().sendPowerOffIndication();
                    }
                    if (WebAppBridge.InstanceHolder.getInstance().getHandler() != null) {
                        WebAppBridge.InstanceHolder.getInstance().getHandler().onLogout(getContext());
                    }
                    UIEventStateMachine.getInstance().setState(9);
                    CdeInterface cde = (CdeInterface) ServiceRegistry.getInstance().getService(ServiceType.ENUM_CDE_INTERFACE);
                    if (cde != null)
                        cde.logout();
                }
            }
        });
    }

    public void setCallScreen(GroupState tmCallScreen) {
        // Registering the shared ContactsCallbacks listener is a side effect of setting the call
        // screen.
        setGeoFenceListener(ContactsCallbacks.getInstance());
        alertManager4 = tmCallScreen;
    }

    @Override
    public void onClientModeChanged(KN_CLIENT_MODE_UPDATE clientType) {

        try {
            // Work runs on a named thread so the caller returns at once. The outer catch only
            // covers failures to create or start the thread, not exceptions thrown inside run().
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Logger2.debug("com.fenmezo.ui.controller.UIController",
                            "--- ENUM_OPERATION_CONFIG_SUB_CLIENT_TYPE_CHANGE  ---");
                    PttAppState.getInstance().setRoamingDetected(true);
                    AppInitManager.getInstance().checkKeyguardRestriction();
                    if (WebAppBridge.InstanceHolder.getInstance().getHandler() != null) {
                        WebAppBridge.InstanceHolder.getInstance().getHandler().onClientChanged(getContext());
                    }
                    if (clientType
                            .equals(KN_CLIENT_MODE_UPDATE.KN_CLIENT_MODE_UPDATE_FROM_LMR_TO_HYBRID)) {
                        AlertService.getInstance().show(AlertType.ENUM_ALERT_TYPE_SM);
                    }
                    // Resets the sync call record to an array holding one empty array, not to
                    // null.
                    try {
                        JSONArray syncCallRecord = new JSONArray();
                        JSONArray recArray = new JSONArray();
                        syncCallRecord.put(recArray);
                        GlobalSettings.setSyncCallRecord(syncCallRecord);
                    } catch (Exception e) {
                        Logger2.debug("com.fenmezo.ui.controller.UIController",
                                "Exception while setting null into setSyncCallRecord");
                    }
                    // The client mode is passed by ordinal, so reordering the
                    // KN_CLIENT_MODE_UPDATE constants changes the value the UI receives. The call
                    // throws if uiCallback has not been set.
                    uiCallback.setClientMode(clientType.ordinal());

                    if (GlobalSettings.videoObject != null && GlobalSettings.trafficSegregation != 0) {
                        updateVideoObject(GlobalSettings.videoObject, GlobalSettings.trafficSegregation);
                    }
                    Logger2.debug("com.fenmezo.ui.controller.UIController", "--------Calling unregisterPTTRockerIntent on client type change---");
                    APIAgent.getInstance().unregisterPttRockerIntent();
                }
            }, "ClientTypeChange").start();

        } catch (Exception e) {
            Logger2.debug("com.fenmezo.ui.controller.UIController",
                    "--------Exception in onClientTypeChanged()---" + e.getMessage());
        }
    }

    public FenceEvent getSessionState() {
        return activationListener;
    }

    public void setUiListener(EventBridge cmUi) {

        alertManager2 = cmUi;
    }
    public NetworkEventDispatcher networkDispatcher;
    public ApiCallback contactsManager;
    public EventData callDirector;


    /**
     * Replays the current restart state machine state to the UI as a single callback. States with
     * no case of their own, such as a finished login, are reported as a full registration success.
     */
    public void handleAppState() {
        switch (AppRestartStateMachine.getInstance().getState()) {
            case 3:
                Logger2.logCallback(Logger2.LOGIN_CATEGORY, Logger2.LOGIN_SUBCATEGORY, Logger2.CALLBACK_LEVEL, "CALLED loginProgress");
                Logger2.log("com.fenmezo.ui.controller.UIController", "----- STATE_LOGIN_PROGRESS_LOGIN_IN_PROGRESS ? app is in login progress and swipe kill?");
                SettingsManager instance = SettingsManager.getInstance();
                // Login in progress is reported only when the user is not logged in and no pending
                // login data is stored. Otherwise registration success is reported, because a
                // login is either done or can be resumed from the stored data.
                if (!instance.isLoggedIn() && instance.getPendingLoginData().length() <= 0) {
                    uiCallback.onOperationResult(OperationType.ENUM_OPERATION_LOGIN_IN_PROGRESS, ResultCode.ENUM_SUCCESS, null);
                    return;
                }
                fakeAllRegSuccessToUI2();
                return;
            case 22:
            case 23:
                Logger2.logCallback(Logger2.LOGIN_CATEGORY, Logger2.LOGIN_SUBCATEGORY, Logger2.CALLBACK_LEVEL, "CALLED ENUM_CELLULAR_NETWORK_DISABLED");
                networkDispatcher.notifyCellularNetworkDisabled();
                return;
            case 24:
                Logger2.logCallback(Logger2.LOGIN_CATEGORY, Logger2.LOGIN_SUBCATEGORY, Logger2.CALLBACK_LEVEL, "CALLED appInitFailureCB");
                Logger2.log("com.fenmezo.ui.controller.UIController", "----- STATE_LOGIN_FAILED_API_FAILURE -----");
                uiCallback.onOperationResult(OperationType.ENUM_OPERATION_APP_INIT, ResultCode.ENUM_FAILURE, null);
                return;
            case 25:
                Logger2.logCallback(Logger2.LOGIN_CATEGORY, Logger2.LOGIN_SUBCATEGORY, Logger2.CALLBACK_LEVEL, "CALLED loginFailedCB");
                Logger2.log("com.fenmezo.ui.controller.UIController", "----- STATE_LOGIN_FAILED_SERVER_FAILURE -----");
                Logger2.logCallback(Logger2.LOGIN_CATEGORY, Logger2.LOGIN_SUBCATEGORY, Logger2.CALLBACK_LEVEL, "CALLED ENUM_STATE_LOGIN_FAILED");
                uiCallback.onOperationResult(OperationType.ENUM_OPERATION_LOGIN_FAILED, ResultCode.ENUM_FAILURE, null);
                return;
            case 32:
                Logger2.logCallback(Logger2.LOGIN_CATEGORY, Logger2.LOGIN_SUBCATEGORY, Logger2.CALLBACK_LEVEL, "CALLED activationFailureCB");
                Logger2.log("com.fenmezo.ui.controller.UIController", "----- STATE_ACTIVATION_FAILED_SMS_DELIVERY_FAILED -----");
                uiCallback.onOperationResult(OperationType.ENUM_OPERATION_APP_SERVICE_ACTIVATE, ResultCode.ENUM_ACTIVATION_SMS_DELIVERY_FAILED, null);
                return;
            case 33:
                Logger2.log("com.fenmezo.ui.controller.UIController", "---------- STATE_ACTIVATION_FAILED_INVALID_PTT_SUBSCRIBER --------");
                Logger2.logCallback(Logger2.LOGIN_CATEGORY, Logger2.LOGIN_SUBCATEGORY, Logger2.CALLBACK_LEVEL, "CALLED activationInvalidSubscriberCB");
                uiCallback.onOperationResult(OperationType.ENUM_OPERATION_APP_SERVICE_ACTIVATE, ResultCode.ENUM_INVALID_PTT_SUBSCRIBER, null);
                return;
            case 34:
                Logger2.logCallback(Logger2.LOGIN_CATEGORY, Logger2.LOGIN_SUBCATEGORY, Logger2.CALLBACK_LEVEL, "CALLED activationDeviceNotSupportedCB");
                Logger2.log("com.fenmezo.ui.controller.UIController", "---------- STATE_ACTIVATION_FAILED_DEVICE_NOT_SUPPORTED --------");
                uiCallback.onOperationResult(OperationType.ENUM_OPERATION_APP_SERVICE_ACTIVATE, ResultCode.ENUM_DEVICE_NOT_SUPPORTED, null);
                return;
            case 35:
                Logger2.logCallback(Logger2.LOGIN_CATEGORY, Logger2.LOGIN_SUBCATEGORY, Logger2.CALLBACK_LEVEL, "CALLED versionNotSupportedCB");
                Logger2.log("com.fenmezo.ui.controller.UIController", "---------- STATE_ACTIVATION_FAILED_VERSION_NOT_SUPPORTED --------");
                uiCallback.onOperationResult(OperationType.ENUM_OPERATION_APP_SERVICE_ACTIVATE, ResultCode.ENUM_VERSION_NOT_SUPPORTED, null);
                return;
            case 36:
                Logger2.log("com.fenmezo.ui.controller.UIController", "--- ENUM_STATE_ACTIVATION_FAILED ---- ");
                Logger2.logCallback(Logger2.LOGIN_CATEGORY, Logger2.LOGIN_SUBCATEGORY, Logger2.CALLBACK_LEVEL, "CALLED ENUM_STATE_ACTIVATION_FAILED");
                uiCallback.onOperationResult(OperationType.ENUM_OPERATION_APP_SERVICE_ACTIVATE, ResultCode.ENUM_FAILURE, null);
                return;
            // The deactivated callback carries the subscription type. If the CDE service or its
            // subscription info cannot be read, the exception is logged and the UI receives no
            // callback for this state.
            case 37:
                try {
                    CdeInterface cdeInterface = (CdeEngine) ServiceLocator2.getInstance().getService(ServiceType.ENUM_CDE_INTERFACE);
                    JSONObject jSONObject = new JSONObject();
                    jSONObject.put("subscriptiontype", cdeInterface.getSubscriptionInfo().getSubscriptionType());
                    Logger2.logCallback(Logger2.LOGIN_CATEGORY, Logger2.LOGIN_SUBCATEGORY, Logger2.CALLBACK_LEVEL, "CALLED ENUM_STATE_DEACTIVATED");
                    uiCallback.onOperationResult(OperationType.ENUM_OPERATION_APP_SERVICE_DEACTIVATED, ResultCode.ENUM_SUCCESS, jSONObject);
                    return;
                } catch (Exception e) {
                    Logger2.logException("com.fenmezo.ui.controller.UIController", e);
                    return;
                }
            case 38:
                Logger2.logCallback(Logger2.LOGIN_CATEGORY, Logger2.LOGIN_SUBCATEGORY, Logger2.CALLBACK_LEVEL, "CALLED ENUM_STATE_DEPROVISIONED");
                uiCallback.onOperationResult(OperationType.ENUM_OPERATION_APP_SERVICE_DEPROVISIONED, ResultCode.ENUM_SUCCESS, null);
                return;
            case 39:
                Logger2.logCallback(Logger2.LOGIN_CATEGORY, Logger2.LOGIN_SUBCATEGORY, Logger2.CALLBACK_LEVEL, "CALLED STATE_ACTIVATION_INPROGRESS");
                uiCallback.onActivationInProgress();
                return;
            case 40:
                Logger2.log("com.fenmezo.ui.controller.UIController", "--- STATE_ACTIVATION_INPROGRESS_SIM_SWAP Called checkActivationMode()---- ");
                checkActivationMode2();
                return;
            case 41:
                Logger2.log("com.fenmezo.ui.controller.UIController", "--- STATE_ACTIVATION_INPROGRESS_ACTIVATION_KEY ---- ");
                Logger2.logCallback(Logger2.LOGIN_CATEGORY, Logger2.LOGIN_SUBCATEGORY, Logger2.CALLBACK_LEVEL, "CALLED appActivationInProgressCB");
                uiCallback.onActivationInProgress();
                return;
            case 49:
                Logger2.logCallback(Logger2.LOGIN_CATEGORY, Logger2.LOGIN_SUBCATEGORY, Logger2.CALLBACK_LEVEL, "CALLED roamingCB");
                Logger2.log("com.fenmezo.ui.controller.UIController", "----- STATE_LOGIN_PROGRESS_ROAMING_DISABLED -----");
                uiCallback.onOperationResult(OperationType.ENUM_CALLBACK_ROAMING_DISABLED, ResultCode.ENUM_SUCCESS, null);
                return;
            // An invalid access token is not reported directly. It is turned into a logout server
            // response and sent through the normal response handler, so it takes the same path as
            // a live server reply.
            case 57:
                Logger2.logCallback(Logger2.LOGIN_CATEGORY, Logger2.LOGIN_SUBCATEGORY, Logger2.CALLBACK_LEVEL, "CALLED STATE_LOGOUT_ACCESS_TOKEN_INVALID");
                Logger2.log("com.fenmezo.ui.controller.UIController", "----- STATE_LOGOUT_ACCESS_TOKEN_INVALID ? app is in STATE_LOGOUT_ACCESS_TOKEN_INVALID and swipe kill?");
                JSONObject jSONObject2 = new JSONObject();
                try {
                    jSONObject2.put("operationType", KN_OPERATION_TYPE.KN_OPTYPE_LOGOUT.swigValue());
                    jSONObject2.put("responseCode", KN_SERVER_RESPONSE_CODE.KN_SER_ACCESS_TOKEN_INVALID.swigValue());
                    // In userless mode with login mode 2, the response is flagged so the handler
                    // can switch back to implicit login.
                    if (FeatureFlags.userLessLoginEnabled && LoginSettings.getInstance().getLoginMode() == 2) {
                        jSONObject2.put("isExplicitViaUserLess", true);
                        Logger2.log("com.fenmezo.ui.controller.UIController", " STATE_LOGOUT_ACCESS_TOKEN_INVALID ?, switch back to implicit login");
                    }
                } catch (JSONException e2) {
                    e2.printStackTrace();
                }
                getInstance().getResponseHandler().onServerResponse(jSONObject2);
                return;
            default:
                Logger2.log("com.fenmezo.ui.controller.UIController", "----------------------Entering fakeLoginToUI() --------------" + SettingsManager.fwUpgradeOn);
                fakeAllRegSuccessToUI2();
                Logger2.log("com.fenmezo.ui.controller.UIController", "----------------------Exiting fakeLoginToUI() --------------");
                return;
        }
    }

    /**
     * Work is handed to the executor, so the synchronized lock covers only the submit, not the
     * JSON building. Presence updates are therefore ordered only as far as the executor orders
     * them. The contacts and presences arrays are read by index together, so presences must be at
     * least as long as contacts.
     */
    @Override
    public synchronized void onContactPresenceChange2(final String[] contacts, final int[] presences, final int presenceBit) {
        Logger2.log("com.fenmezo.ui.controller.UIController", "onContactPresenceChange called");
        executor.submit(new Runnable() {
            @Override
            public void run() {
                Logger2.log("com.fenmezo.ui.controller.UIController", "onContactPresenceChange singleThreadExecutor called");
                Logger2.log("com.fenmezo.ui.controller.UIController", "GlobalSettingsAgent.IS_PRESENCE_UPDATE_WAIT_OVER = " + SettingsManager.IS_PRESENCE_UPDATE_WAIT_OVER);
                Logger2.log("com.fenmezo.ui.controller.UIController", "isWaitTaskInProgress = " + isReady(UIController.this));
                // While the presence wait is not over, updates are only buffered, and only if
                // isReady reports a wait task in progress. When no wait task is running, the
                // update is dropped.
                if (!SettingsManager.IS_PRESENCE_UPDATE_WAIT_OVER) {
                    if (isReady(UIController.this)) {
                        if (UIController.getQueue(UIController.this) == null) {
                            setQueue(UIController.this, new JSONArray());
                        }
                        // presenceBit is recorded only when the holder object is first created.
                        // Later buffered updates keep the first bit, even if theirs differs.
                        if (UIController.getTgscInfo(UIController.this) == null) {
                            setTgscInfo(UIController.this, new JSONObject());
                            try {
                                getTgscInfo(UIController.this).put("presenceBit", presenceBit);
                            } catch(JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        if(UIController.getGroups(UIController.this) == null) {
                            setGroups(UIController.this, new JSONArray());
                        }
                        Logger2.log("com.fenmezo.ui.controller.UIController", "Wait Task is in progress");
                        try {
                            // Entries from every buffered update are appended to one flat array. A
                            // contact reported twice shows up twice, in arrival order.
                            for (int i = 0; i < contacts.length; i++) {
                                JSONObject jSONObject = new JSONObject();
                                jSONObject.put("teluri", contacts[i]);
                                jSONObject.put("presence", presences[i]);
                                getGroups(UIController.this).put(jSONObject);
                            }
                            Logger2.log("com.fenmezo.ui.controller.UIController", "realPres.length() = " + getGroups(UIController.this).length());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    // Once the wait is over, each update is sent on its own as a single element
                    // {presenceBit, realPresence[...]}. The shared list is cleared back to null
                    // after delivery.
                    setContactList(UIController.this, new JSONArray());
                    JSONObject jSONObject = new JSONObject();
                    try {
                        Logger2.log("com.fenmezo.ui.controller.UIController", "----In onContactPresenceChange()-----");
                        jSONObject.put("presenceBit", presenceBit);
                        JSONArray jSONArray = new JSONArray();
                        for (int i = 0; i < contacts.length; i++) {
                            JSONObject jSONObject2 = new JSONObject();
                            jSONObject2.put("teluri", contacts[i]);
                            jSONObject2.put("presence", presences[i]);
                            jSONArray.put(jSONObject2);
                        }
                        jSONObject.put("realPresence", jSONArray);
                        getContactList(UIController.this).put(jSONObject);
                    } catch(JSONException e) {
                        e.printStackTrace();
                    }
                    Logger2.logCallback(Logger2.CONTACTS_CATEGORY, Logger2.CONTACTS_SUBCATEGORY, Logger2.CALLBACK_LEVEL, "CALLED CONTACT_UPDATE_PRESENCE_RES");
                    contactDb.onUpdateContactPresence(getContactList(UIController.this));
                    setContactList(UIController.this, null);
                }
            }
        });
    }

    /**
     * Drains the app event queue on a new thread named "sendMobileAPICallback", so the caller is
     * never blocked. Each call starts another thread; two running at once would take turns polling
     * the same queue.
     */
    public void processMobileApiQueue() {
        try {
            Thread sendMobileAPICallback = new Thread(new Runnable() {
                @Override
                public void run() {
                    // The loop ends when the queue is empty, when it is empty again right after an
                    // event handled before KAP init, or on any exception. Before init, one thrown
                    // event stops the drain and leaves the rest queued until the next call.
                    while (true) {
                        try {
                            if (AppState.getInstance().getEventQueue().isEmpty()) {
                                break;
                            }
                            Logger2.log("com.fenmezo.ui.controller.UIController", "mobileAPIIntentData isEmpty()? " + AppState.getInstance().getEventQueue().isEmpty());
                            // Before KAP init, only events containing "ET=100" go to the mobile
                            // API command handler. Every other event is rewrapped with
                            // formatEaEvent(str, "6") and sent as an EA event, with its length
                            // taken from the formatted string.
                            if (!AppState.getInstance().isKapInitDone()) {
                                LinkedBlockingQueue<String> eventQueue = AppState.getInstance().getEventQueue();
                                // poll() gives null if another consumer emptied the queue after
                                // the isEmpty check. The contains call would then throw, and the
                                // catch below ends this drain thread.
                                String str = eventQueue.poll();
                                AppState.getInstance().setEventQueue(eventQueue);
                                if (!str.contains("ET=100")) {
                                    String formatEaEvent = AppState.getInstance().formatEaEvent(str, "6");
                                    BluetoothHeadsetControl instance = BluetoothHeadsetControl.getInstance();
                                    instance.sendEaEvent("", formatEaEvent, formatEaEvent.length());
                                } else {
                                    handleMobileApiCommand(UIController.this, str);
                                }
                                if (AppState.getInstance().getEventQueue().isEmpty()) {
                                    Logger2.log("com.fenmezo.ui.controller.UIController", "mobileAPIIntentData isEmpty()? " + AppState.getInstance().getEventQueue().isEmpty());
                                    return;
                                }
                            } else {
                                LinkedBlockingQueue<String> eventQueue2 = AppState.getInstance().getEventQueue();
                                String str2 = eventQueue2.poll();
                                AppState.getInstance().setEventQueue(eventQueue2);

                                BluetoothHeadsetControl instance2 = BluetoothHeadsetControl.getInstance();
                                instance2.sendData(4, str2, str2.length(), BluetoothHeadsetControl.Route.APP2APP);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            return;
                        }
                    }
                }
            });
            sendMobileAPICallback.setName("sendMobileAPICallback");
            sendMobileAPICallback.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * The UI listener is wired to the EventBridge singleton before the director is stored. Every
     * call re-registers that singleton.
     */
    public void setCallDirector(EventData eventData) {
        setUiListener(EventBridge.getInstance());
        callDirector = eventData;
    }

    public void sendSettingsInfo(JSONArray jSONArray) {
        try {
            ((CdeInterface) ServiceLocator2.getInstance().getService(ServiceType.ENUM_CDE_INTERFACE)).setSettingsInfo(jSONArray);
        } catch (Exception e) {
            Logger2.log("com.fenmezo.ui.controller.UIController", "--------sendSettingsInfo---" + e.getMessage());
        }
    }

    /**
     * Both post methods quietly do nothing when no handler exists. Message 3 requests a refresh
     * and message 4 requests an update.
     */
    public void postRefreshMessage() {
        Handler handler2 = this.handler;
        if (handler2 != null) {
            handler2.sendEmptyMessage(3);
        }
    }

    public void postUpdateMessage() {
        try {
            Handler handler2 = this.handler;
            if (handler2 != null) {
                handler2.sendEmptyMessage(4);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Only a record add or a thread update rebuilds the full call history JSON for the UI. All
     * other chat events are ignored.
     */
    @Override
    public void onChatUpdate(String str, long j, ChatHistoryEvent event) {
        JSONArray jSONArray;
        switch (event) {
            case Enum_CH_REC_ADD:
            case Enum_CH_THREAD_UPDATE:
                jSONArray = JSONObjectData.getCallHistoryJson();
                uiCallback.onCallHistoryUpdate(jSONArray);
                return;
            default:
                return;
        }
    }

    public CallbackRelay getCdeSettings() {
        return cdeSettings;
    }

    public void setActivationListener(FenceEvent fenceEvent) {
        activationListener = fenceEvent;
    }

    /**
     * The user check runs on a new thread, so this method returns before the result is known. Only
     * a non-success code from checkUser is passed to handleResultCode. A missing "reqinfobits" or
     * "uri" is only logged.
     */
    public void fetchUCInfo(final JSONObject jSONObject) {
        Logger2.log("com.fenmezo.ui.controller.UIController", "------------- Entering fetchUCInfo ------------");
        new Thread(new Runnable() {
            @Override
            public void run() {
                Thread.currentThread().setName("fetchUCInfo");
                try {
                    int i = jSONObject.getInt("reqinfobits");
                    String string = jSONObject.getString("uri");
                    KN_UserCheckInfo kN_UserCheckInfo = new KN_UserCheckInfo();
                    kN_UserCheckInfo.setReqInfoBit(i);
                    kN_UserCheckInfo.setEUserCheckType(KN_USER_CHECK_TYPE.KN_USER_CHECK_TYPE_REQ);
                    int b = ((ContactsApi) ServiceLocator2.getInstance().getService(ServiceType.ENUM_CONTACTS_INTERFACE)).checkUser(string, kN_UserCheckInfo);
                    if (b != KN_ERROR.KN_SUCCESS.swigValue()) {
                        handleResultCode(b);
                    }
                } catch (JSONException e) {
                    Logger2.log("com.fenmezo.ui.controller.UIController", "-------------fetchUCInfo------------" + e.getMessage());
                }
            }
        }).start();
        Logger2.log("com.fenmezo.ui.controller.UIController", "------------Exiting fetchUCInfo------------");
    }

    public void setEulaVersion(String str) {
        try {
            Logger2.log("com.fenmezo.ui.controller.UIController", "setEulaVersion: eulaversion is " + str);
            // The EULA version is stored in the "<package>_preferences_new" file. apply() writes
            // asynchronously, so the read-back below is served from memory and does not prove the
            // write reached disk.
            SharedPreferences preferences = PreferencesHelper.getPreferences(context, (context.getPackageName() + "_preferences_new"));

            preferences.edit().putString("EULA_VERSION", str).apply();
            Logger2.log("com.fenmezo.ui.controller.UIController", "setEulaVersion: eulaversion saved successfully " + preferences.getString("EULA_VERSION", ""));
        } catch (Exception e) {
            Logger2.log("com.fenmezo.ui.controller.UIController", "Exception in setEulaVersion");
            e.printStackTrace();
        }
    }

    public void requestContactsPermission() {
        try {
            AppInitManager.getInstance().requestPermission("android.permission.READ_CONTACTS", 2);
        } catch (Exception e) {
            Logger2.log("com.fenmezo.ui.controller.UIController", "---" + e.getMessage());
        }
    }

    @Override
    public void onPDSConfigUpdate() {
        Logger2.log("com.fenmezo.ui.controller.UIController", "------------- Entering onPDSConfigUpdate ------------");
        JSONObject config = ((CdeInterface) ServiceLocator2.getInstance().getService(ServiceType.ENUM_CDE_INTERFACE)).getPdsConfig();
        uiCallback.onPdsConfigUpdate(config);
        Logger2.log("com.fenmezo.ui.controller.UIController", "------------Exiting onPDSConfigUpdate------------");
    }

    /**
     * If one field fails to serialize, the fields put before it are still sent. The UI always gets
     * a device info object, even if it is partial.
     */
    public void sendDeviceInfo() {
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("platform", APIAgent.getInstance().getPlatformVersionTag());
            jSONObject.put("cblversion", APIAgent.getInstance().getCblTag());
            jSONObject.put("engine", APIAgent.getInstance().getCdeInterfaceInfo());
            jSONObject.put("version", APIAgent.getInstance().getVersion());
        } catch (JSONException e) {
            Logger2.log("com.fenmezo.ui.controller.UIController", "JSON Exception " + e.toString());
            e.printStackTrace();
        }
        uiCallback.onDeviceInfo(jSONObject);
    }

    /**
     * The discrete handler is set to the CallbackRelay singleton on every call, before the
     * listener is replaced.
     */
    public void setContactsListener(ApiCallback listener) {
        setDiscreteHandler(CallbackRelay.getInstance());
        contactsManager = listener;
    }

    /**
     * The lock-screen alert is shown only when alerts are pending and the caller allows it with z.
     */
    public void displayPendingAlerts2(boolean z) {
        if (AlertService.getInstance().getPendingCount() > 0 && z) {
            Logger2.log("com.fenmezo.ui.controller.UIController", "---displayPendingAlerts():Called ShowUserDialog ----- ");
            showAlertOverLockScreen();
        }
    }

    /**
     * "oldGroupName" and "isCdeCall" are required. If either is missing, or parsing fails, the
     * error is logged and the group is left unchanged.
     */
    public void updateGroup2(JSONObject jSONObject) {
        try {
            String string = jSONObject.getString("oldGroupName");
            boolean z = jSONObject.getBoolean("isCdeCall");
            GroupData parseJsonToPocGroup2 = parseJsonToPocGroup2(jSONObject, "updateGroup");
            updateGroup3(parseJsonToPocGroup2, string, z);
        } catch (Exception e) {
            Logger2.log("com.fenmezo.ui.controller.UIController", "-----updateGroup() Exception " + e);
        }
    }

	private static final String LOG_TAG = "com.fenmezo.ui.controller.UIController";
	public AppConfig appConfig;
	public boolean callSesionPending;
	public String cachedUserName2;
	public Handler timerHandler;
	public DiscreteListeningCallback discreteListeningCallback;
	public String primaryLabel;
	public String secondaryLabel;
	public String tertiaryLabel;
	public BackgroundListener backgroundListener;
	public QueueListener queueListener;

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
}
