package obfuscated;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.PowerManager;
import com.kn.jni.KN_MCVDEO_PRIV_ANSWER_MODE;
import com.kn.jni.KN_USER_CHECK_TYPE;
import com.kn.jni.KN_UserCheckInfo;
import com.fenmezo.ui.receivers.AlertRepeateReceiver;
import java.util.ArrayList;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;
import java.util.concurrent.ExecutorService;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * UI-side controller state and the handlers for sync completion, alert repeat timers,
 * service deactivation, incoming video calls and user checks.
 */
public class UIController implements CallEventListener
{
	public static UIController instance;

	/**
	 * Logging constants.
	 */
	private static final String LOGGER_TAG = "com.fenmezo.ui.controller.UIController";

	public static int maxObserverNullCheckRetries = 5;

	public static String silentMode = "Silent";

	public static CallData lock = new CallData();

	public Context context;

	public IncomingVideoCallListener callListener2;

	public boolean active2;

	public Timer alertTimer;
	public TimerTask repeatTask;

	public final Vector<Object> pendingObjects;

	public boolean paused;
	public boolean waitTimerExpNotLogInState;

	public final CountDownTimer countDownTimer;

	public Handler handler2;
	public Timer serviceTimer;
	public WaitTask waitTask;

	public PowerManager.WakeLock wakeLock;

	public UiBridge uiCallback;
	public CallEventSink authManager;
	public ContactState docManager;
	public CallbackRelay cdeSettings;
	public RequestFacade alertManager3;
	public ContactsCallbacks contactDb;
	public Tag callState;
	public EventHandler geoFenceListener;
	public TrackingFacade callStateHandler;
	public SettingsStore settingsStore;
	public AlertDispatcher alertDispatcher;
	public ExecutorService executorService;

	public RequestFacade getAlertManager3() {
		return alertManager3;
	}

	public EventBridge alertManager2;

	public void setAlertManager2(EventBridge alertManager) {
		try {
			this.alertManager2 = alertManager;
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public class AlertRepeatTask extends TimerTask
	{
		@Override
		public void run()
		{
			Logger2.debug(LOGGER_TAG, "-------------On AlertRepeatTask Expired------------");
			onAlertRepeatExpired();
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

	public EmergencyCallbacks contactSyncer;

	public void setEmergencyCallbacks(EmergencyCallbacks contactSync)
	{
		contactSyncer = contactSync;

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
	public void onIncomingVideoCall(String string, String string2, String string3, long l, CallType4 callType,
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
}
