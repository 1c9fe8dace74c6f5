package com.fenmezo.ui.controller;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.provider.Settings;
import com.sylenor.apis.ICCFGenericCallbackObserver;
import com.sylenor.apis.ICCFGeoFenceMgmtObserver;
import com.sylenor.apis.ICCFLifeCycleCBObserver;
import com.sylenor.apis.ICCFMessagingCallbackObserver;
import com.sylenor.apis.ICCFNativeContactCallbackListener;
import com.sylenor.apis.ICCFNetworkCallbackObserver;
import com.sylenor.apis.ICCFPTXCallbackListener;
import com.sylenor.apis.ICCFSettingsCallbackObserver;
import com.sylenor.apis.ICCFVideoCallbackObserver;
import com.sylenor.apis.ISpeedDialCallbackObserver;
import com.sylenor.apis.LifecycleAPIImpls;
import com.sylenor.enums.EnumAlertType;
import com.sylenor.enums.EnumCallType;
import com.sylenor.enums.EnumForTimers;
import com.sylenor.receivers.ContactsCBReceiver;
import com.sylenor.receivers.GenericCallbackReceiver;
import com.sylenor.receivers.LifeCycleCBReceiver;
import com.sylenor.receivers.LoneWorkerHandlerCBReceiver;
import com.sylenor.receivers.MessagingCBReceiver;
import com.sylenor.receivers.NetworkCallbackReceiver;
import com.kn.jni.CdeApi;
import com.kn.jni.KN_CLIENT_MODE_UPDATE;
import com.kn.jni.KN_FEATURE_SET_BITS;
import com.kn.jni.KN_MCVDEO_PRIV_ANSWER_MODE;
import com.kn.jni.KN_SUB_PRIVACY_OPT_STAUS;
import com.fenmezo.AppInitMgr;
import com.fenmezo.MultimediaOpearations.MultimediaOpearations;
import com.fenmezo.api.AppInterfaceFactory;
import com.fenmezo.api.EnumAppInterface;
import com.fenmezo.api.EnumCallDirection;
import com.fenmezo.api.interfaces.ICouchBaseLiteManager;
import com.fenmezo.api.interfaces.ICouchbaseAuthSSL;
import com.fenmezo.api.interfaces.IEngineObserver;
import com.fenmezo.api.interfaces.IGroupsManager;
import com.fenmezo.api.interfaces.IKnGeoLocation;
import com.fenmezo.api.interfaces.IPocEngineManager;
import com.fenmezo.calls.EmrgCallsManager;
import com.fenmezo.calls.VideoCallHandler;
import com.fenmezo.platform.APIAgent;
import com.fenmezo.platform.DroidApiManager;
import com.fenmezo.sqlit3.SqliteLogger;
import com.fenmezo.ui.interfaces.ICallStatusObserver;
import com.fenmezo.ui.interfaces.IPocAlertReceiver;
import com.fenmezo.ui.interfaces.IVideoCallStatusObserver;
import com.fenmezo.ui.macro.PoCMacro;
import com.fenmezo.ui.util.AndroidUtilities;
import com.fenmezo.ui.util.EnumAppBGState;
import com.fenmezo.ui.util.GlobalSettingsAgent;
import com.fenmezo.ui.util.KeyGaurdManager;
import com.fenmezo.ui.util.Logger;
import com.fenmezo.ui.util.POCMisc;
import com.fenmezo.ui.util.PoCAlertQueue;
import com.fenmezo.ui.util.PtxEventStateMachine;
import com.fenmezo.ui.util.UIEventStateMachine;
import com.fenmezo.ui.util.XmlConfigParser;
import com.fenmezo.ui.util.logger.CustomLogPrinter;
import java.util.HashMap;
import java.util.Timer;
import java.util.Vector;
import java.util.concurrent.ExecutorService;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UIController implements  IEngineObserver {
	public static CallDetails callDetails = new CallDetails();
	public LifeCycleCBReceiver lifeCycleReceiver;
	public GenericCallbackReceiver genericReceiver;
	public ContactsCBReceiver contactsReceiver;

	public ICCFPTXCallbackListener ptxCallbackListener;
	public ISpeedDialCallbackObserver speedDialObserver;
	public ICCFNativeContactCallbackListener nativeContactListener;
	// Listeners
	public ICCFLifeCycleCBObserver.ICCFLifeCycleCallbackListener lifeCycleListener;
	public ICCFMessagingCallbackObserver.ICCFMessagingCallbackListener messagingListener2;
	public ICCFNetworkCallbackObserver.ICCFNetworkCallbackListener networkListener;
	public ICCFGenericCallbackObserver.ICCFGenericCallbackListener genericListener;
	public ICCFGeoFenceMgmtObserver.ICCFGeoFenceMgmtCallbackListener geoFenceListener;
	public LoneWorkerHandlerCBReceiver loneWorkerReceiver;
	public ICCFVideoCallbackObserver.ICCFVideoCallbackListener videoListener;

	public ExecutorService executor;

	@Override
	public void onPrivateCallAnswer(final String corgName, String mdn, String originatorName,
									long callId, final EnumCallType callType,
									String groupId, KN_MCVDEO_PRIV_ANSWER_MODE answerMode) {
		try {
			// The overlay permission is re-read on every incoming call, since it can change
			// between calls. The result selects both the call-detail recording and the launch path
			// below.
			PoCMacro.overlayPermissionDenied = !Settings.canDrawOverlays(DroidApiManager.getAppContext());

			Logger.logInfo("com.fenmezo.ui.controller.UIController", "incomingVideoCall callId: "+callId);
			Logger.logAlaSignalIfEnabled(Logger.tagCplt,Logger.tagPluginCde, Logger.tagCdePlt, "incomingVideoCall"+callId);

			if(PoCMacro.overlayPermissionDenied && (POCMisc.getInstance().isActiveCall() || GlobalSettingsAgent.isRinging())){
				// While a call is active or ringing, record the call details a little later on the main thread
				final Handler handler = new Handler(Looper.getMainLooper());
				// The call details are written on the main looper about 20 ms later, not inline,
				// so code that runs after this point in the method may still see the previous
				// values.
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						callDetails.setCallType(callType);
						callDetails.setCorgName(corgName);
						callDetails.setCallDirection(EnumCallDirection.ENUM_RECEIVED);
					}
				}, 20);

			} else if (PoCMacro.overlayPermissionDenied) {
				callDetails.setCallType(callType);
				callDetails.setCorgName(corgName);
				callDetails.setCallDirection(EnumCallDirection.ENUM_RECEIVED);

			}
			// This step has its own try, so a failure while closing the camera, gallery or
			// activity screens does not skip the launch and notification steps.
			try {
				AppInitMgr.getInstance().finishCameraAndGalleryScreens();
				if (LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getActivityObserver() != null) {
					LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getActivityObserver().dismissActivity();
				}
			}catch(Exception ex){
				Logger.logInfo("com.fenmezo.ui.controller.UIController", "---"+ex.getMessage());
			}

			// The keyguard is disabled only when the device is not PTT capable and the emergency
			// state is set.
			if ((!APIAgent.getOrCreateInstance().isPttCapable()) && EmrgCallsManager.emrgState) {
				KeyGaurdManager.getInstance().setEnabled(false);
			}

			Logger.logInfo("com.fenmezo.ui.controller.UIController", "displayName: %s, number:  %s, callType: %d, groupdId: %s ",
					CustomLogPrinter.formatTag("Tag Name", corgName),
					CustomLogPrinter.formatTag("Tag MDN", mdn),
					callType.getValue(),
					groupId
			);

			if (originatorName != null)
				Logger.logInfo("com.fenmezo.ui.controller.UIController", "---- originatorName: " + CustomLogPrinter.formatTag("Tag Name", originatorName) +" --------");
			else
				Logger.logInfo("com.fenmezo.ui.controller.UIController", "------ originatorName = null -----------");

			// Nothing is launched or notified unless a video-call status observer is registered.
			if (videoCallStatusObserver != null) {
				VideoCallHandler.getInstance().dismissPendingExternalCall();
				Logger.logInfo("com.fenmezo.ui.controller.UIController", "bringAppToForeground on incoming video call");
				// Overlay denied plus either no PTT capability or an unfinished UI init takes the
				// service/bring-to-front path. Any other case launches the launcher activity
				// unless skipAppLaunch is set.
				if(PoCMacro.overlayPermissionDenied && ((!APIAgent.getOrCreateInstance().isPttCapable() || !UIEventStateMachine.getInstance().isUiInitDone()))) {
					if (!UIEventStateMachine.getInstance().isUiInitDone()) {
						Context appContext = this.getContext();
						try
						 {
							// The service class is resolved by name as "<package>.PttCallService".
							// If that class is absent, the exception is logged and control falls
							// through to bringToFront below.
							Class<?> pttCallSrvcClass = Class.forName(appContext.getPackageName() + ".PttCallService");
							Intent intent = new Intent(appContext, pttCallSrvcClass);
							intent.putExtra("flag_activity", 0);
							// The extra is built from callDetails as it stands now. In the
							// active-or-ringing branch above, the delayed update has not run yet
							// when this line executes.
							intent.putExtra("callData", callDetails);

							Logger.logInfo("com.fenmezo.ui.controller.UIController", "Starting PTT call service.");
							appContext.startService(intent);
							// Returning here skips the video-observer notification at the end of
							// this block for this call.
							return;

						} catch (ClassNotFoundException e1) {
							Logger.logInfo("com.fenmezo.ui.controller.UIController", "Exception in starting PTT call service");
							e1.printStackTrace();
						}
					}
					if(LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getActivityObserver() != null ) {
						LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getActivityObserver().bringToFront();
					}
				} else if (!PoCMacro.skipAppLaunch) {
					Intent newIntent = new Intent(context, GlobalSettingsAgent.getLauncherActivity());
					newIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
					newIntent.setAction(Intent.ACTION_MAIN);
					newIntent.putExtra("flag_activity", 0);
					newIntent.addCategory(Intent.CATEGORY_LAUNCHER);
					try {
						// Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and
						// replaces its extras on each call. A mutability flag must be given
						// explicitly on Android 12 and later.
						PendingIntent pi = PendingIntent.getActivity(context, 0, newIntent,
								PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
						pi.send();
						// The background-to-foreground state is recorded only after send succeeds.
						// On CanceledException it is left unchanged.
						POCMisc.getInstance().setAppBgFgStatus(EnumAppBGState.APP_STATE_BACKGROUND_TO_FOREGROUND);
						Logger.logInfo("com.fenmezo.ui.controller.UIController", "-------Launch app using pendingIntent.send()-------");
					}catch (PendingIntent.CanceledException e){
						Logger.logInfo("com.fenmezo.ui.controller.UIController", "-------Exception while Launch app using pendingIntent.send()-------"+e.getMessage());

					}
				}
				videoCallStatusObserver.onVideoCallEnded(corgName, mdn, originatorName, callId, callType, groupId, answerMode);

			}
		}catch(Exception e){
			Logger.logStackTrace("com.fenmezo.ui.controller.UIController", e);
		}
	}



	public static UIController instance;
	public Context context;
	public ICallStatusObserver callStatusObserver;

	public IVideoCallStatusObserver videoCallStatusObserver;

	public IPocAlertReceiver alertReceiver;

	public ICCFSettingsCallbackObserver settingsCallbackObserver;


	public Timer timer;
	public boolean isStarted;

	public JSONArray cachedArray = null;
	public JSONObject cachedObject;
	public JSONArray cachedArrayList;
	public JSONArray cachedArrayQueue;
	public boolean active;

	public static int appInitCount;

	public Vector pendingVector = null;
	public boolean isEvtStarted;
	public HashMap btKeyStates;

	public JSONObject pendingJson;
	public final Vector pendingEvents;
	public String[] activationKeys;

	public final CountDownTimer pendingCountDown;
	public final int retryLimit;
	public final CountDownTimer retryTimer;
	public final int BIND_TIMER;
	public PowerManager.WakeLock partialWakeLock;
	public PowerManager powerManager;
	public PowerManager.WakeLock wakeLock2;
	public PowerManager.WakeLock cpuWakeLock;
	public final PoCAlertQueue.IAlertObserver alertObserver;

	public Object lock;
	public Object waitLock;
	public int retryCount;

    public final Runnable timeoutRunnable;

	public void releaseAndroidMWakelock2() {

		try {
			if (partialWakeLock != null) {
				Logger.logAlaSignalIfEnabled(Logger.tagCplt,Logger.tagPluginPlt, Logger.tagSystemPlt, "Wake Lock Status before releasing = " + partialWakeLock.isHeld());
				// release() on a reference-counted wake lock that is not held throws, hence the
				// isHeld check. Any exception is logged and not rethrown.
				if (partialWakeLock.isHeld()) {
					Logger.logAlaSignalIfEnabled(Logger.tagCplt,Logger.tagPluginPlt, Logger.tagPltSystem, "Called releaseAndroidMWakelock()");

					partialWakeLock.release();


					Logger.logInfo("com.fenmezo.ui.controller.UIController", "WAKE_LOCK_TAG kodiakptt:Andoid_M wakelock: RELEASED Wakelock held state: " + partialWakeLock.isHeld());
					Logger.logAlaSignalIfEnabled(Logger.tagCplt,Logger.tagPluginPlt, Logger.tagSystemPlt, "returned releaseAndroidMWakelock() with status = " + partialWakeLock.isHeld());
				}
			}
		} catch (Exception e) {
			Logger.logInfo("com.fenmezo.ui.controller.UIController", "Exception in releasing wake lock" + e.toString());
		}
	}

	public void setMessagingCallbackListener(ICCFMessagingCallbackObserver.ICCFMessagingCallbackListener messageListener) {
		// The shared messaging receiver is attached before the listener is stored.
		this.setMessagingReceiver(MessagingCBReceiver.getInstance());
		this.messagingListener2 = messageListener;
	}



	public void deleteReGroup(JSONObject jsonObject) {
		Logger.logInfo("com.fenmezo.ui.controller.UIController", "-- deleteReGroup ---");
		IGroupsManager iGroupManager = (IGroupsManager) AppInterfaceFactory.getInstance().getInterface(EnumAppInterface.ENUM_GROUPS_INTERFACE);
		// Deletion is sent as a group update with the given JSON as it is.
		iGroupManager.updateGroup(jsonObject);
	}

	public void clearOptNotification2() {
		try {
			Logger.logInfo("com.fenmezo.ui.controller.UIController", "---Entering clearOptNotification()---");
			if (LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getAppNotificationObserver() != null) {
				// The notification is cleared by appInitCount. The count is decremented only on
				// device models whose name contains the checked string.
				LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getAppNotificationObserver().clearNotification(appInitCount);
				if(Build.MODEL.contains("Edmonton"))
					LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getAppNotificationObserver().updateNotificationCount(-1);
			}
		} catch (Exception e) {
			Logger.logInfo("com.fenmezo.ui.controller.UIController", "---Exception while clearOptNotification()---");
		}
	}

	@Override
	public void onClientModeChanged(final KN_CLIENT_MODE_UPDATE clientMode) {
		try {
			new Thread(new Runnable() {
				public void run() {
					Logger.logInfo("com.fenmezo.ui.controller.UIController", "--- ENUM_OPERATION_CONFIG_SUB_CLIENT_TYPE_CHANGE  ---");
					POCMisc.getInstance().setDualModeFlag(true);

					AppInitMgr.getInstance().manageKeyguard();
					if (LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getAppNotificationObserver() != null) {
						LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getAppNotificationObserver().refreshNotification(getContext());
					}

					// SM alerts are cleared only on the LMR-to-hybrid transition.
					if (clientMode.equals(KN_CLIENT_MODE_UPDATE.KN_CLIENT_MODE_UPDATE_FROM_LMR_TO_HYBRID)) {
						PoCAlertQueue.getInstance().clearAllAlertsOfType(EnumAlertType.ENUM_ALERT_TYPE_SM);
					}
					try {
						// The sync call record is reset to an array holding one empty array
						// ([[]]), not to an empty array.
						JSONArray retArray = new JSONArray();
						retArray.put((new JSONArray()));
						GlobalSettingsAgent.setSyncCallRecord(retArray);
					}catch(Exception e){
						Logger.logInfo("com.fenmezo.ui.controller.UIController","Exception while setting null into setSyncCallRecord");
					}

					// The enum's ordinal is relayed, so reordering KN_CLIENT_MODE_UPDATE constants
					// changes the value receivers get.
					lifeCycleReceiver.relayIntEvent(clientMode.ordinal());


					// Pending settings are restored only when the value is non-null and the count
					// is non-zero.
					if (GlobalSettingsAgent.pendingSettingsValue != null && GlobalSettingsAgent.pendingSettingsCount != 0) {
						restorePendingSettings(GlobalSettingsAgent.pendingSettingsValue, GlobalSettingsAgent.pendingSettingsCount);
					}
					Logger.logInfo("com.fenmezo.ui.controller.UIController", "--------Calling unregisterPTTRockerIntent on client type change---");
					APIAgent.getOrCreateInstance().unregisterRockerReceiver();
					stopSafetyServices();
				}
			}, "ClientTypeChange").start();

			// This check runs on the calling thread, so it may finish before, during or after the
			// ClientTypeChange thread's work.
			if(PtxEventStateMachine.getInstance().getState()!=-1 && PoCMacro.inAppCameraOpen) {
				LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().closeInAppCamera();
			}

		} catch (Exception e) {
			Logger.logInfo("com.fenmezo.ui.controller.UIController", "--------Exception in onClientTypeChanged()---" + e.getMessage());

		}

	}
	public ICCFGenericCallbackObserver.ICCFGenericCallbackListener getGenericCallbackListener() {
		return this.genericListener;
	}

	public void setNativeContactCallbackListener(ICCFNativeContactCallbackListener mNativeContactListener) {
		nativeContactListener = mNativeContactListener;
	}

	public void setLogToConsole(boolean logToConsoleFlag) {
		// The boolean becomes 1 or 0, and the same value goes to the native layer and to the
		// SQLite logger.
		short logToConsole = logToConsoleFlag ? (short) 1 :(short) 0;
		try {
			Logger.logAlaSignalIfEnabled(Logger.tagCui,Logger.tagPluginUi, Logger.tagUiCde, "CALLED kn_plt_set_log_to_console " + logToConsole);
			CdeApi.kn_plt_set_log_to_console(logToConsole);
			SqliteLogger.INSTANCE.setLogToConsole(logToConsole);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	@Override
	public synchronized void onMembersStatus(final String[] telUris, final int[] presenceArr, final int presenceBit) {
		Logger.logInfo("com.fenmezo.ui.controller.UIController", "onContactPresenceChange called");
		executor.submit(new Runnable() {
			@Override
			public void run() {
				Logger.logInfo("com.fenmezo.ui.controller.UIController", "onContactPresenceChange singleThreadExecutor called");


				Logger.logInfo("com.fenmezo.ui.controller.UIController", "GlobalSettingsAgent.IS_PRESENCE_UPDATE_WAIT_OVER = "+GlobalSettingsAgent.IS_PRESENCE_UPDATE_WAIT_OVER);
				Logger.logInfo("com.fenmezo.ui.controller.UIController", "isWaitTaskInProgress = "+UIController.isOptInPending(UIController.this));
				// Until the presence wait is over, updates are buffered only while an opt-in is
				// pending. If no opt-in is pending, this update is neither buffered nor delivered.
				if(!GlobalSettingsAgent.IS_PRESENCE_UPDATE_WAIT_OVER) {
					// While waiting, presence updates are collected for later delivery
					if(UIController.isOptInPending(UIController.this)){
						if (UIController.getContactsArray(UIController.this) == null) {
							UIController.setContactsArray(UIController.this, new JSONArray());
						}
						// presenceBit is stored only when the status object is first created, so
						// while the wait lasts the first batch's bit is kept and later bits are
						// not recorded.
						if(UIController.getStatusJson(UIController.this)==null) {
							UIController.setStatusJson(UIController.this, new JSONObject());
							try {
								UIController.getStatusJson(UIController.this).put("presenceBit", presenceBit);
							} catch (JSONException e) {
								e.printStackTrace();
							}

						}
						if(UIController.getGroupsArray(UIController.this)==null){
							UIController.setGroupsArray(UIController.this, new JSONArray());
						}

						Logger.logInfo("com.fenmezo.ui.controller.UIController", "Wait Task is in progress");
						try {

								// telUris and presenceArr are read as parallel arrays, so
								// presenceArr must be at least as long as telUris. Only
								// JSONException is caught here. For example, telUris ["a","b"]
								// with presenceArr [1,0] appends {"teluri":"a","presence":1} and
								// {"teluri":"b","presence":0}.
								for (int k = 0; k < telUris.length; ++k) {
									JSONObject realPresObj = new JSONObject();
									realPresObj.put("teluri", telUris[k]);
									realPresObj.put("presence", presenceArr[k]);
									UIController.getGroupsArray(UIController.this).put(realPresObj);
								}
							Logger.logInfo("com.fenmezo.ui.controller.UIController", "realPres.length() = " + UIController.getGroupsArray(UIController.this).length());

						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				} else {

					// A fresh array is built, delivered and then reset to null, so each call sends
					// exactly one event shaped as [{"presenceBit":b,"realPresence":[...]}].
					UIController.setCallArray(UIController.this, new JSONArray());
					JSONObject eventJsonObj = new JSONObject();
					try {
						Logger.logInfo("com.fenmezo.ui.controller.UIController", "----In onContactPresenceChange()-----");
						eventJsonObj.put("presenceBit", presenceBit);
						JSONArray realPres = new JSONArray();
						for (int k = 0; k < telUris.length; ++k) {
							JSONObject realPresObj2 = new JSONObject();
							realPresObj2.put("teluri", telUris[k]);
							realPresObj2.put("presence", presenceArr[k]);
							realPres.put(realPresObj2);
						}
						eventJsonObj.put("realPresence", realPres);
						UIController.getCallArray(UIController.this).put(eventJsonObj);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					Logger.logAlaSignalIfEnabled(Logger.tagCui,Logger.tagPluginUi, Logger.tagPltUi, "CALLED CONTACT_UPDATE_PRESENCE_RES");
					UIController controller = UIController.this;
					controller.contactsReceiver.onUpdateContactPresence(UIController.getCallArray(controller));
					UIController.setCallArray(UIController.this, null);
				}
			}
		});
	}

	public void releaseGeoFenceWakeLock2() {

		try {
			if (cpuWakeLock != null) {
				Logger.logAlaSignalIfEnabled(Logger.tagCplt,Logger.tagPluginPlt, Logger.tagSystemPlt, "Wake Lock Status before releasing = " + cpuWakeLock.isHeld());
				// Same rule as the other release: release only when held, and log instead of
				// rethrowing.
				if (cpuWakeLock.isHeld()) {
					Logger.logAlaSignalIfEnabled(Logger.tagCplt,Logger.tagPluginPlt, Logger.tagPltSystem, "Called releaseGeoFenceWakeLock()");

					cpuWakeLock.release();


					Logger.logInfo("com.fenmezo.ui.controller.UIController", "WAKE_LOCK_TAG kodiakptt:kodiakptt:GeoFence wakelock: RELEASED Wakelock held state: " + cpuWakeLock.isHeld());
					Logger.logAlaSignalIfEnabled(Logger.tagCplt,Logger.tagPluginPlt, Logger.tagSystemPlt, "returned releaseGeoFenceWakeLock() with status = " + cpuWakeLock.isHeld());
				}
			}
		} catch (Exception e) {
			Logger.logInfo("com.fenmezo.ui.controller.UIController", "Exception in releasing wake lock" + e.toString());
		}
	}


	public void setNetworkCallbackListener(ICCFNetworkCallbackObserver.ICCFNetworkCallbackListener networkListener) {
		// The shared network receiver is attached before the listener is stored.
		this.setNetworkReceiver(NetworkCallbackReceiver.getInstance());
		this.networkListener = networkListener;
	}

	public void initCouchDetails() {

		Logger.logInfo("com.fenmezo.ui.controller.UIController", "InitCouchDetails: ");

		ICouchBaseLiteManager couchBaseLiteManager = (ICouchBaseLiteManager) AppInterfaceFactory.getInstance().getInterface(EnumAppInterface.ENUM_CBLITE_INTERFACE);

		Logger.logInfo("com.fenmezo.ui.controller.UIController", "couchBaseLiteManager: " +couchBaseLiteManager);

		// If the CBLite interface is unavailable, no timers, config or replication are set up.
		if (couchBaseLiteManager != null) {
			try {

				AndroidUtilities.post(new Runnable() {
					@Override
					public void run() {
						MultimediaOpearations.getInstance().checkPlayServices();
					}
				});

				GlobalSettingsAgent.getInstance().setCblhbtTimer(couchBaseLiteManager.getDefaultCBLHBTTimer());
				APIAgent.getOrCreateInstance().setAlarmForCDE(3600000L, 999L, EnumForTimers.ENUM_TIMER_FROM_CDE);

				String mobileDirectoryNumber = GlobalSettingsAgent.getInstance().getSelfMobileNumber();
				XmlConfigParser.getInstance().setMobileDirectoryNumber(mobileDirectoryNumber);

				// The XML config is parsed here only when the XCAP CGP feature bit is off.
				if(!POCMisc.getInstance().isFeatureBitEnabled(KN_FEATURE_SET_BITS.FEATURE_XCAP_CGP)) {
					XmlConfigParser.getInstance().parseConfig();
				}

				AndroidUtilities.post(new Runnable() {
					@Override
					public void run() {
						boolean isPlayServicEnabled = MultimediaOpearations.getInstance().checkPlayServices();
						Logger.logInfo("com.fenmezo.ui.controller.UIController", "isPlayServiceEnabled: " + isPlayServicEnabled);
						if (isPlayServicEnabled) {
							final IKnGeoLocation temp = (IKnGeoLocation) AppInterfaceFactory.getInstance().getInterface(EnumAppInterface.ENUM_GEOLOCATION_INTERFACE);

						}
					}

				});

				ICouchbaseAuthSSL iSSL = (ICouchbaseAuthSSL) AppInterfaceFactory.getInstance().getInterface(EnumAppInterface.ENUM_CBAUTH_INTERFACE);

				// The order is init, go online, then pull and push replication. An exception at
				// any step skips the steps after it.
				couchBaseLiteManager.initCouchBaseLite();
				couchBaseLiteManager.goOnline();
				couchBaseLiteManager.startPTTPullReplication();
				couchBaseLiteManager.startPTTPushReplication();


			} catch (Exception e) {
				e.printStackTrace();
				Logger.logIfN1Enabled("com.fenmezo.ui.controller.UIController", "Error!", new Object[]{e});
			}

		}
	}


	public ICCFVideoCallbackObserver.ICCFVideoCallbackListener getVideoCallbackListener() {
		return videoListener;
	}

	@Override
	public void onAudioReset() {
		Logger.logInfo("com.fenmezo.ui.controller.UIController", "------------- Entering onPDSConfigUpdate ------------");
		IPocEngineManager iPocEngineManager = (IPocEngineManager) AppInterfaceFactory.getInstance().getInterface(EnumAppInterface.ENUM_CDE_INTERFACE);
		// The engine's pending data is relayed to the lifecycle receiver as an object reply.
		JSONObject pendingData = iPocEngineManager.getPendingData();
		lifeCycleReceiver.relayObjectReply(pendingData);
		Logger.logInfo("com.fenmezo.ui.controller.UIController", "------------Exiting onPDSConfigUpdate------------");

	}

	public GenericCallbackReceiver getGenericCallbackReceiver() {
		return this.genericReceiver;
	}

	public void setPTXCallbackListener(ICCFPTXCallbackListener callback) {
		this.ptxCallbackListener = callback;
	}

	public void setPrivacyOptStatus2(final int privStatus) {
		try {
			Logger.logInfo("com.fenmezo.ui.controller.UIController", "---Entering setPrivacyOptStatus()---" + privStatus);
			new Thread(new Runnable() {
				public void run() {
					// The pending flag is cleared before the notification, on a worker thread, so
					// this method returns before either happens.
					GlobalSettingsAgent.privacyOptPending = false;
					clearOptNotification2();
					IPocEngineManager iEngineManager = (IPocEngineManager) AppInterfaceFactory.getInstance().getInterface(EnumAppInterface.ENUM_CDE_INTERFACE);
					if (iEngineManager != null) {
						// privStatus is converted with swigToEnum, and the engine's result is
						// handed to onVolumeChanged.
						int val = iEngineManager.getPrivacyOption(KN_SUB_PRIVACY_OPT_STAUS.swigToEnum(privStatus));
						onVolumeChanged(val);
					}
				}
			},
					"Thread-setPrivacyOptStatus"
			).
					start();
			Logger.logInfo("com.fenmezo.ui.controller.UIController", "---Exiting setPrivacyOptStatus()---");
		} catch (Exception e) {
			Logger.logInfo("com.fenmezo.ui.controller.UIController", "---Exception in setPrivacyOptStatus()---" + e.getMessage());
		}
	}

	public ICCFPTXCallbackListener getPTXCallbackListener() {
		return this.ptxCallbackListener;
	}

}
