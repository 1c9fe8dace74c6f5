package com.fenmezo.ui.controller;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.PowerManager;
import com.sylenor.apis.IAudioCallBackListener;
import com.sylenor.apis.ICCFAccessoriesListener;
import com.sylenor.apis.ICCFGenericCallbackObserver;
import com.sylenor.apis.ICCFMessagingCallbackObserver;
import com.sylenor.apis.ICCFNativeContactCallbackListener;
import com.sylenor.apis.ICCFNativeContactDerivedCallbackListener;
import com.sylenor.apis.LifecycleAPIImpls;
import com.sylenor.enums.EnumAppEvent;
import com.sylenor.enums.EnumErrorType;
import com.sylenor.enums.EnumMemberType;
import com.sylenor.enums.EnumOperation;
import com.sylenor.enums.EnumOperationFenmezoApp;
import com.sylenor.enums.EnumResourceId;
import com.sylenor.receivers.AccessoriesCBReceiver;
import com.sylenor.receivers.CallDetailsCBReceiver;
import com.sylenor.receivers.ContactsCBReceiver;
import com.sylenor.receivers.GroupCallbackReceiver;
import com.sylenor.receivers.LifeCycleCBReceiver;
import com.sylenor.receivers.VideoCallbackReceiver;
import com.kn.jni.KN_FEATURE_SET_BITS;
import com.fenmezo.api.AppInterfaceFactory;
import com.fenmezo.api.EnumAppInterface;
import com.fenmezo.api.EnumSubscriptionType;
import com.fenmezo.api.interfaces.IContactsManager;
import com.fenmezo.api.interfaces.ICouchBaseLiteManager;
import com.fenmezo.api.interfaces.IEngineObserver;
import com.fenmezo.api.interfaces.IGroupsManager;
import com.fenmezo.api.interfaces.IPocEngineManager;
import com.fenmezo.bootup.ServiceObserverforAPI18;
import com.fenmezo.calls.EmrgCallsManager;
import com.fenmezo.cde.CdeLifecycleManager;
import com.fenmezo.contacts.ContactsManager;
import com.fenmezo.contacts.PocContact;
import com.fenmezo.geofence.GeoFenceManager;
import com.fenmezo.groups.GroupsManager;
import com.fenmezo.groups.PocGroup;
import com.fenmezo.platform.APIAgent;
import com.fenmezo.platform.DeviceSpecificConfiguration;
import com.fenmezo.platform.DroidApiManager;
import com.fenmezo.platform.RotaryKnobsMgr;
import com.fenmezo.ui.interfaces.IPocAlertReceiver;
import com.fenmezo.ui.macro.PoCMacro;
import com.fenmezo.ui.receivers.AlertRepeateReceiver;
import com.fenmezo.ui.util.AndroidUtilities;
import com.fenmezo.ui.util.AppRestartEventStateMachine;
import com.fenmezo.ui.util.GlobalSettingsAgent;
import com.fenmezo.ui.util.JSONObjectData;
import com.fenmezo.ui.util.KeyGaurdManager;
import com.fenmezo.ui.util.Logger;
import com.fenmezo.ui.util.POCMisc;
import com.fenmezo.ui.util.PoCAlertQueue;
import com.fenmezo.ui.util.SettingsMgr;
import com.fenmezo.ui.util.UIEventStateMachine;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONObject;

public class UIController implements IEngineObserver {
	public boolean active;
	public boolean activated;
	public boolean autoStartPending;
	public boolean displayAlertsOnSync;
	public boolean flagE;
	public boolean isStarted;
	public Handler handler;
	public PowerManager.WakeLock wakeLock;
	public Context context;
	public Object pendingEvent;
	public boolean appStarted;
	public HashMap btKeyStates;
	public ServiceObserverforAPI18 serviceObserver;
	public Object pendingData;
	public IPocAlertReceiver alertReceiver;
	public static int maxRetries = 5;
	public final int bootState;
	public Handler uiHandler;
	public Timer waitTimer;
	public TimerTask timerTask;
	public Timer timer;

	public CallDetailsCBReceiver callDetailsReceiver;
	public GroupCallbackReceiver groupReceiver;
	public ICCFGenericCallbackObserver.ICCFGenericCallbackListener genericListener;
	public ContactsCBReceiver contactsReceiver;
	public AccessoriesCBReceiver accessoriesReceiver;
	public LifeCycleCBReceiver lifeCycleReceiver;
	public ICCFNativeContactCallbackListener nativeContactListener;
	public ICCFAccessoriesListener accessoriesListener;
	public IAudioCallBackListener audioListener;
	public ICCFMessagingCallbackObserver.ICCFMessagingCallbackListener messagingListener;
	public VideoCallbackReceiver videoCallbackReceiver;
	public JSONObject pendingJson;
	public JSONArray cachedArray = null;
	public Vector pendingVector = null;
	public JSONArray pendingArray;
	public final Runnable timeoutRunnable;
	public final PoCAlertQueue.IAlertObserver alertObserver;

	public final CountDownTimer countDownTimer;

	public void processOnSyncEnd(JSONObject jsonobj) throws InterruptedException {
		Logger.logInfo("com.fenmezo.ui.controller.UIController", "processOnSyncEnd: ENUM_OPERATION_FORCE_SYNC_END");
		// Slot 0 holds contacts and slot 1 holds groups. Each slot is nulled right after it goes
		// to its receiver. The scan list slot stays null when the scan list feature bit is off.
		JSONArray arrayofJSONArray[] = new JSONArray[2];
		JSONArray arrScanList[] = new JSONArray[1];
		// State 8 is logged as STATE_ACTIVATION_FAILED. In that state nothing is relayed, the UI
		// state is left as it is, and the partial wake lock is not released by this method.
		if (UIEventStateMachine.getInstance().getState() == 8) {
			Logger.logInfo("com.fenmezo.ui.controller.UIController", "UI state is STATE_ACTIVATION_FAILED so returning!");
			return;
		}
		// This must come before any relay, because the check near the end depends on it.
		UIEventStateMachine.getInstance().setState(5);
		final IPocEngineManager cdeManager = (IPocEngineManager) AppInterfaceFactory.getInstance()
				.getInterface(EnumAppInterface.ENUM_CDE_INTERFACE);
		GroupsManager groupsManager = (GroupsManager) AppInterfaceFactory.getInstance()
				.getInterface(EnumAppInterface.ENUM_GROUPS_INTERFACE);
		ContactsManager contactsManager = (ContactsManager) AppInterfaceFactory.getInstance()
				.getInterface(EnumAppInterface.ENUM_CONTACTS_INTERFACE);
		// If the contact read throws, the group read and the group storage are skipped too. Both
		// slots stay null unless the updated flags below force a reload, and null is then relayed.
		try {
			arrayofJSONArray[0] = contactsManager.getStoredContacts2();
			arrayofJSONArray[1] = groupsManager.getStoredGroups2();

			Logger.logInfo("com.fenmezo.ui.controller.UIController", "isCblMigrationDone" + GlobalSettingsAgent.getInstance().isCblMigrationDone());
			// Until the CBL migration is marked done, every sync end stores the freshly read
			// groups again.
			if (!GlobalSettingsAgent.getInstance().isCblMigrationDone())
				GlobalSettingsAgent.getInstance().storeCblGroups(arrayofJSONArray[1]);

		} catch (Exception ex) {
			Logger.logInfo("com.fenmezo.ui.controller.UIController", "processOnSyncEnd Exception....");
			ex.printStackTrace();
		}

		if (POCMisc.getInstance().isFeatureBitEnabled(KN_FEATURE_SET_BITS.FEATURE_SCAN_LIST_SUPPORT)) {
			arrScanList[0] = cdeManager.getEntries();
		}

		// Contacts are read a second time only when flagged as updated. The flag is cleared after
		// relaying, so the next sync end starts unflagged.
		if (POCMisc.getInstance().isContactUpdated()) {
			try {

				arrayofJSONArray[0] = contactsManager.getStoredContacts2();
			} catch (Exception ex) {
				Logger.logInfo("com.fenmezo.ui.controller.UIController", "processOnSyncEnd Exception....");
				ex.printStackTrace();
			}
		}
		// contactsReceiver and groupReceiver are called with no null check, so both must be set
		// before sync end arrives.
		contactsReceiver.onContactsCollection(arrayofJSONArray[0]);
		arrayofJSONArray[0] = null;
		POCMisc.getInstance().setContactUpdated(false);
		Logger.logInfo("com.fenmezo.ui.controller.UIController", "Contact Synced");

		if (POCMisc.getInstance().isGroupUpdated())
			try {
				arrayofJSONArray[1] = groupsManager.getStoredGroups2();
			} catch (Exception ex) {
				Logger.logInfo("com.fenmezo.ui.controller.UIController", "processOnSyncEnd Exception....");
				ex.printStackTrace();
			}
		groupReceiver.onGroupCollection(arrayofJSONArray[1]);
		arrayofJSONArray[1] = null;
		POCMisc.getInstance().setGroupUpdated(false);
		Logger.logInfo("com.fenmezo.ui.controller.UIController", "Groups Synced");

		if (lifeCycleReceiver != null) {
			lifeCycleReceiver.onSyncEnd(jsonobj);
		}
		Logger.logInfo("com.fenmezo.ui.controller.UIController", "Synced CB");

		// The scan list was read near the start, so the relayed list predates the contact and
		// group relays.
		if (POCMisc.getInstance().isFeatureBitEnabled(KN_FEATURE_SET_BITS.FEATURE_SCAN_LIST_SUPPORT)) {
			groupReceiver.onTgscCollectionCallback(arrScanList[0]);
			Logger.logIfW2Enabled("com.fenmezo.ui.controller.UIController", "TGSc Lists Synced");

		}

		if (POCMisc.getInstance().isFeatureBitEnabled(KN_FEATURE_SET_BITS.FEATURE_CAMP_GROUP_SUPPORT)) {
			JSONArray campArray = JSONObjectData.getCampingStatusJsonArray();
			groupReceiver.relayTgscCollection(campArray);
		}

		if (POCMisc.getInstance().isFeatureBitEnabled(KN_FEATURE_SET_BITS.FEATURE_SCAN_LIST_SUPPORT)) {
			sendTgscModeStatus();
			refreshCdeInfo();
		}

		JSONArray arrayReGroupData = groupsManager.getStoredGroupRegroups();
		if (arrayReGroupData != null && arrayReGroupData.length() != 0) {
			groupReceiver.onReGroupResponseArray(arrayReGroupData);
		}

		if (PoCMacro.pocFlagk) {
			refreshCdeInfo();
			refreshMainScreen();
			refreshIdleState();
			boolean signalStrength = true;
			onSignalChanged(signalStrength, 1000, 0);
			if (PoCMacro.pocFlagB && GlobalSettingsAgent.rotaryKnobEnabled) {
				// Knob data is sent once. The sent flag is set only when a knob is available, so
				// the send is tried again on later sync ends until one is found.
				if (!SettingsMgr.getInstance().isRotaryDataSentToUi()) {
					if (RotaryKnobsMgr.RotaryKnobMgrHelper.getInstance().isRotaryKnobAvailable2()) {
						RotaryKnobsMgr.RotaryKnobMgrHelper.getInstance().getKnobProperties2();
						SettingsMgr.getInstance().setRotaryDataSentToUi(true);
					}
				}
			}
			JSONObject jsonGrpItem = cdeManager.getStatus();
			UIController.getInstance().getLifeCycleReceiver().relayObjectAlert(jsonGrpItem);
		}

		try {
			// Emergency config is fetched only while isStarted is false. Rejoin info below is
			// relayed on every sync end where emergency state and self data are both present.
			if (POCMisc.getInstance().isFeatureBitEnabled(KN_FEATURE_SET_BITS.FEATURE_EMRG_CALLS_ALERTS)
					&& !isStarted) {
				Logger.logInfo("com.fenmezo.ui.controller.UIController", "calling KN_GetConfigInfo for Emergency");
				EmrgCallsManager.EmrgCallsManagerHelper.getInstance().getEmrgConfigInfo2();
			} else {
				Logger.logInfo("com.fenmezo.ui.controller.UIController", "Not calling KN_GetConfigInfo for Emergency");
			}
			if (POCMisc.getInstance().isFeatureBitEnabled(KN_FEATURE_SET_BITS.FEATURE_EMRG_CALLS_ALERTS)) {
				if (EmrgCallsManager.selfEmrgData != null && EmrgCallsManager.emrgState) {
					EmrgCallsManager.EmrgCallsManagerHelper.getInstance()
							.emrgRejoinInfoToUI2(EmrgCallsManager.selfEmrgData);
					// Self data is dropped only when isUserInEmrg is present and false. A missing
					// key keeps the data for the next sync end.
					if (EmrgCallsManager.selfEmrgData.has("isUserInEmrg")
							? (!EmrgCallsManager.selfEmrgData.getBoolean("isUserInEmrg")) : false)
						EmrgCallsManager.selfEmrgData = null;
				}
				EmrgCallsManager.EmrgCallsManagerHelper.getInstance().emrgAllAlertInfoToUI2();
				DroidApiManager.getInstance().disableSound();
			}
		} catch (Exception e) {
			Logger.logIfN1Enabled("com.fenmezo.ui.controller.UIController", "Error in emrgRejoinInfoToUI: " + e.getMessage());
		}
		trackAppEvent(EnumAppEvent.ENUM_EVENT_APP_DATA_INIT);
		// The move to state 2, and the restart machine's move to 9, happen only if the state is
		// still the 5 set at the start. A state change made while the relays ran is left
		// untouched.
		if (UIEventStateMachine.getInstance().getState() == 5) {
			UIEventStateMachine.getInstance().setState(2);
			AppRestartEventStateMachine.getInstance().setState(9);

			if (autoStartPending) {
				Logger.logInfo("com.fenmezo.ui.controller.UIController",
						"--After sync timer expired : started wait timer with 0 delay--waitTimerExpNotLogInState"
								+ autoStartPending);
			}

		}
		// This is a one-shot flag, cleared before the keyguard check. If the keyguard is locked or
		// skipKeyGuard is set, pending alerts are not shown here and the flag stays cleared.
		if (displayAlertsOnSync) {
			displayAlertsOnSync = false;
			if (!KeyGaurdManager.getInstance().isLocked() && !GlobalSettingsAgent.skipKeyGuard) {
				displayPendingAlerts(true);
			}
			// The repeating alarm is re-armed only if alerts are queued and the repeat mode is 2,
			// or the mode is 1 with a nonzero repeatCounter.
			if (PoCAlertQueue.getInstance().getAlertQueueSize() > 0 && (GlobalSettingsAgent.getInstance()
					.getRepeatAlarmMode() == 2 || (GlobalSettingsAgent.getInstance().getRepeatAlarmMode() == 1
							&& AlertRepeateReceiver.repeatCounter != 0))) {
				Logger.logIfW2Enabled("com.fenmezo.ui.controller.UIController", "-----Set repeatAlarm after ENUM_OPERATION_FORCE_SYNC_END");
				UIController.getInstance()
						.setRepeatingAlarm(PoCAlertQueue.getInstance().getLatestAlertType());
			}
		}
		if (!DeviceSpecificConfiguration.isManufacturerSamsung() && UIController.getInstance().getContactCallbackListener() != null) {
				((ICCFNativeContactDerivedCallbackListener) UIController.getInstance().getContactCallbackListener())
						.onContactEvent(EnumOperationFenmezoApp.ENUM_OPERATION_SYNC_END, ContactsManager.getInstance().getCache());
		}

		IPocEngineManager cdeManager2 = (IPocEngineManager) AppInterfaceFactory.getInstance()
				.getInterface(EnumAppInterface.ENUM_CDE_INTERFACE);
		String sessionId = cdeManager2.getSessionId();
		GeoFenceManager.getInstance().handleActiveFeatureSet(sessionId);
		// The wake lock is released only if no unguarded call above throws. The database wait
		// below happens after the release.
		releasePartialWakeLock();

		ICouchBaseLiteManager cblmanger = (ICouchBaseLiteManager) AppInterfaceFactory.getInstance().getInterface(EnumAppInterface.ENUM_CBLITE_INTERFACE);
		if (cblmanger != null && cblmanger.getopenDataBaseObj() != null) {
			Logger.logInfo("com.fenmezo.ui.controller.UIController", "await() calling in processOnSyncEnd ");
			// This blocks the calling thread until the open database's await returns.
			cblmanger.mopenDataBase().await();

		}

		GlobalSettingsAgent gsa = GlobalSettingsAgent.getInstance();
		// Migrated path: CDE PTT history migration starts only for a user not yet in the
		// migrated-users list. The PTX done flag is reset whenever a CBL manager exists and no
		// migration is pending.
		if (gsa.isPttMigrated()) {
			if(cblmanger!=null && !GlobalSettingsAgent.getInstance().isMigrationPending()){
				if(!gsa.getMigratedUsers().contains(CdeLifecycleManager.getInstance().getUserId())) {
					gsa.setCdeMigrationFlag(true);
					cblmanger.doCdePttHistoryMigration(true);
				}
				gsa.setPtxMigrationDone(false);

			}

		} else {
			Logger.logInfo("com.fenmezo.ui.controller.UIController", "startPtxMigration" + gsa.isCblMigrationDone() + " " + gsa.hasPttHistory() + " " + gsa.isPreviousClientKnown());
			if (!gsa.isCblMigrationDone()){
				if (!gsa.hasPttHistory() && gsa.isPreviousClientKnown()) {
					gsa.setPtxMigrationStarted(true);
					ArrayList array = cblmanger.getAllMigrationDocuments("pttHistory");
					if (array != null){
						// An empty pttHistory result runs the CDE migration with false before the
						// PTT migration starts. A null result skips that step.
						if(array.size() == 0){
							Logger.logInfo("com.fenmezo.ui.controller.UIController", "Considering the previous client as non-PTX (9x att) or with no ptt. (temp check)");
							cblmanger.doCdePttHistoryMigration(false);
						}
					}
					CdeLifecycleManager.getInstance().startPttMigration();

				}
			} else if (!gsa.isCblPurgeDone() && !gsa.isPurgingPending()) {
				// Setting the pending flag before cleanup starts keeps later sync ends from
				// starting cleanup again.
				gsa.setPurgingPending(true);
				CdeLifecycleManager.getInstance().startCdeCleanup();
			}
		}
	}

	/**
	 * This method is used to show tutorial screen
	 *
	 */
	public void showTutorialScreen(String url) {
		try {
			if (context != null) {
				Logger.logInfo("com.fenmezo.ui.controller.UIController", "Tutorial URL is " + url);
				if (url != null) {

					if (APIAgent.getOrCreateInstance().getContext2().getPackageName().equals("com.example.clienta")
							|| APIAgent.getOrCreateInstance().getContext2().getPackageName()
									.equals("com.example.clientb")
							|| APIAgent.getOrCreateInstance().getContext2().getPackageName()
									.equals("com.example.clientc")) {
						// For the three listed package names, everything from the first '&' on is
						// dropped. For example, "a.pdf&m=x" becomes "a.pdf". A URL without '&' is
						// unchanged.
						String[] listOfModels = url.split("&");
						url = listOfModels[0];
						Logger.logInfo("com.fenmezo.ui.controller.UIController", "Tutorial URL after split the modle name " + url);
					}
					String mime = getMimeTypeFromUrl(url);
					Logger.logInfo("com.fenmezo.ui.controller.UIController", "Tutorial URL mime Type " + mime);
					Intent intent = new Intent(Intent.ACTION_VIEW);
					// Starting an activity from a non-Activity context requires
					// FLAG_ACTIVITY_NEW_TASK.
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

					// Only PDF gets an explicit type. For other URLs the type is left to the
					// system, which resolves it from the URI.
					if (mime != null && mime.equals("application/pdf"))
						intent.setDataAndType(Uri.parse(url), mime);
					else
						intent.setData(Uri.parse(url));

					context.startActivity(intent);
				} else {
					Logger.logInfo("com.fenmezo.ui.controller.UIController", "Tutorial URL is NULL");
				}
			}
		} catch (Exception ex) {
			Logger.logInfo("com.fenmezo.ui.controller.UIController", "Error in showTutorialScreen(): " + ex.getMessage());
			String url2 = url;
			AndroidUtilities.post(new Runnable() {

				@Override
				public void run() {
					Logger.logAlaSignalIfEnabled(Logger.tagCplt, Logger.tagPluginPlt, Logger.tagPltUi,
							"CALLED " + "acquireFloor");
					UIController.this.lifeCycleReceiver.relayStringEvent(url2);
				}
			});
		}
	}

	/**
	 * This method is called for logout
	 *
	 */
	public void logout() {
		// Each call creates a new single-thread executor, so logout work runs off the caller's
		// thread.
		Executors.newSingleThreadExecutor().execute(new Runnable() {
			@Override
			public void run() {
				Logger.logInfo("com.fenmezo.ui.controller.UIController", "-------- Inside Logout Executor ----------");
				// Once the state is 9, further logout calls do nothing. The observer is notified
				// before the state changes, and the engine resumes after it.
				if (UIEventStateMachine.getInstance().getState() != 9) {
					if (PoCMacro.pocFlagf0) {
						POCMisc.getInstance().sendPowerOffIndication();
					}

					if (LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getAppNotificationObserver() != null) {
						LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getAppNotificationObserver()
								.notifyLogout(UIController.this.getContext());
					}
					UIEventStateMachine.getInstance().setState(9);

					IPocEngineManager cdeManager = (IPocEngineManager) AppInterfaceFactory.getInstance()
							.getInterface(EnumAppInterface.ENUM_CDE_INTERFACE);
					if (cdeManager != null) {
						cdeManager.resumeEngine();
					}
				}
			}
		});
	}

	public void setVideoCallbackReceiver(VideoCallbackReceiver recv) {
		this.videoCallbackReceiver = recv;
	}

	public void notifyRSEvent(boolean state) {
		try {
			Logger.logInfo("com.fenmezo.ui.controller.UIController", "---------- Enter notifyRSEventUI()------" + state);
			// The radio-on message is shown only when the radio is disabled and the incoming state
			// is true.
			if (!APIAgent.getOrCreateInstance().isRadioEnabled()) {
				if (state) {
					if (LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getDialogObserver() != null) {
						LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getDialogObserver()
								.showResourceMessage(EnumResourceId.ENUM_RADIO_ON_MSG);
					}
				}
			}
			boolean manualLogout = UIController.getInstance().isManualLogout();
			// The payload is always a one-element array holding state and manualLogoutState.
			JSONArray arrayradio = new JSONArray();
			JSONObject objectRadio = new JSONObject();
			objectRadio.put("state", state);
			objectRadio.put("manualLogoutState", manualLogout);
			arrayradio.put(objectRadio);
			lifeCycleReceiver.relayArrayResult(arrayradio);
		} catch (Exception ex) {
			Logger.logInfo("com.fenmezo.ui.controller.UIController", "notifyRSEventUI Exception !!!" + ex.getMessage());

		}
	}

	public void setPendingLogout(boolean status) {
		this.appStarted = status;
	}

	public AccessoriesCBReceiver getAccessoriesReceiver() {
		return accessoriesReceiver;
	}

	/**
	 * This method sets ServiceObserver
	 *
	 */
	public void setServiceObserver(ServiceObserverforAPI18 obj) {
		this.serviceObserver = obj;
	}

	public void sendEmptyUiMessage() {
		try {
			// This does nothing when no handler is set, and send failures are swallowed.
			if (handler != null) {
				handler.sendEmptyMessage(4);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * This method is used to update an existing contact I.e. user can edit the
	 * Alias on UI. This method expects the PocContact object, the phone number,
	 * the alias shown on UI and a flag telling whether it is a local contact.
	 */
	public void updateContactDetails(final PocContact contact, final String phNumber, final String contactAlias,
			final boolean isLocalContact) {
		try {
			new Thread(new Runnable() {

				@Override
				public void run() {
					Logger.logInfo("com.fenmezo.ui.controller.UIController", "-------- updateContactDetails  Start ---");
					Thread.currentThread().setName("updateContactDetails Thread");
					// The pending event and pending data are recorded even on the early-success
					// path below.
					UIController.setPendingEvent(UIController.this, contact);
					UIController.setPendingData(UIController.this, phNumber);

					EnumSubscriptionType subscriptionType = GlobalSettingsAgent.getInstance().getSubscriptionType();

					// A non-local contact that is corporate by member type or subscription, or
					// whose alias is unchanged, reports success without saving.
					if (!isLocalContact && (contact.getMemberType() == EnumMemberType.ENUM_CORPORATE_SUBSCRIPTION
							|| (subscriptionType == EnumSubscriptionType.ENUM_SUBCRIPTION_TYPE_CORPORATE)
							|| contactAlias.equals(contact.getName()))) {
						UIController.this.onOperationResult(EnumOperation.ENUM_OPERATION_EDIT_CONTACT, EnumErrorType.ENUM_SUCCESS);
						return;
					}

					// a local contact whose alias is unchanged is saved without a name
					String name = contact.getName();
					if (isLocalContact) {
						if (contactAlias.equals(name)) {
							name = null;
						}
					}

					IContactsManager contactManager = (IContactsManager) AppInterfaceFactory.getInstance()
							.getInterface(EnumAppInterface.ENUM_CONTACTS_INTERFACE);
					EnumErrorType error = contactManager.saveContact(name, phNumber, isLocalContact, contact.getId());
					// Success reports nothing here; only a failed save reports a result.
					if (error != EnumErrorType.ENUM_SUCCESS) {
						Logger.logInfo("com.fenmezo.ui.controller.UIController", "--- updateContactDetails  failed ---");
						UIController.this.onOperationResult(EnumOperation.ENUM_OPERATION_EDIT_CONTACT, error);
					}
				}

			}).start();

		} catch (Exception e) {
			Logger.logInfo("com.fenmezo.ui.controller.UIController", "--- updateContactDetails  Failed ---" + e.getMessage());
			onOperationResult(EnumOperation.ENUM_OPERATION_EDIT_CONTACT, EnumErrorType.ENUM_FAILURE);
		}
	}

	/**
	 * This method is used to clear the Alert Receiver
	 * 
	 *
	 */
	public void clearAlertReceiver() {
		alertReceiver = null;

	}

	public ICCFAccessoriesListener getAccessoriesListener() {
		return accessoriesListener;
	}

	/**
	 * This method is used to create user created group Expects a PocGroup object
	 * as parameter for creationg the new group
	 * 
	 */
	public void createGroup(final PocGroup group) {
		try {
			new Thread(new Runnable() {

				@Override
				public void run() {
					Logger.logInfo("com.fenmezo.ui.controller.UIController", "-- createGroup ---");
					Thread.currentThread().setName("createGroup Thread");
					UIController.setPendingEvent(UIController.this, group);
					IGroupsManager groupManager = (IGroupsManager) AppInterfaceFactory.getInstance()
							.getInterface(EnumAppInterface.ENUM_GROUPS_INTERFACE);
					String ret = groupManager.getGroupKey(group);
					// On success no result is reported here. On failure the result reported is
					// whatever refreshGroups returns.
					if (ret != null) {
						group.setId(ret);
					} else {
						Logger.logInfo("com.fenmezo.ui.controller.UIController", "-- createGroup Failed---");
						EnumErrorType error = groupManager.refreshGroups();
						UIController.this.onOperationResult(EnumOperation.ENUM_OPERATION_ADD_GROUP, error);
					}
				}
			}).start();
		} catch (Exception e) {
			Logger.logInfo("com.fenmezo.ui.controller.UIController", "-- createGroup ---" + e.getMessage());
		}

	}

	public ICCFNativeContactCallbackListener getContactCallbackListener() {
		return nativeContactListener;
	}

}
