package com.fenmezo.ui.controller;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import com.sylenor.apis.ICCFAccessoriesListener;
import com.sylenor.apis.ICCFContactsObserver;
import com.sylenor.apis.ICCFGroupCallbackObserver;
import com.sylenor.apis.ICCFLifeCycleCBObserver;
import com.sylenor.apis.ICCFLocationCallbackObserver;
import com.sylenor.apis.ICCFLoneWorkerHandlerObserver;
import com.sylenor.apis.ICCFNetworkCallbackObserver;
import com.sylenor.apis.LifecycleAPIImpls;
import com.sylenor.enums.EnumActivationType;
import com.sylenor.enums.EnumAlertType;
import com.sylenor.enums.EnumLoginIDMType;
import com.sylenor.receivers.AccessoriesCBReceiver;
import com.sylenor.receivers.AlertCallbackReceiver;
import com.sylenor.receivers.AudioCallbackReceiver;
import com.sylenor.receivers.CallDetailsCBReceiver;
import com.sylenor.receivers.ContactsCBReceiver;
import com.sylenor.receivers.GroupCallbackReceiver;
import com.sylenor.receivers.LifeCycleCBReceiver;
import com.kn.jni.KN_DEV_LOGIN_TYPE;
import com.kn.jni.KN_ERROR;
import com.kn.jni.KN_SERVER_RESPONSE_CODE;
import com.fenmezo.AppInitMgr;
import com.fenmezo.api.AppInterfaceFactory;
import com.fenmezo.api.EnumAppInterface;
import com.fenmezo.api.EnumCarrierType;
import com.fenmezo.api.interfaces.IEngineObserver;
import com.fenmezo.api.interfaces.IPocEngineManager;
import com.fenmezo.calls.EmrgCallsManager;
import com.fenmezo.cde.CdeLifecycleManager;
import com.fenmezo.groups.GroupsManager;
import com.fenmezo.platform.DeviceSpecificConfiguration;
import com.fenmezo.platform.DroidApiManager;
import com.fenmezo.platform.LedDisplayLibrary;
import com.fenmezo.ui.dataholder.PoCAlert;
import com.fenmezo.ui.macro.PoCMacro;
import com.fenmezo.ui.receivers.AwsDmReceiver;
import com.fenmezo.ui.util.AppRestartEventStateMachine;
import com.fenmezo.ui.util.GlobalSettingsAgent;
import com.fenmezo.ui.util.KeyGaurdManager;
import com.fenmezo.ui.util.Logger;
import com.fenmezo.ui.util.POCMisc;
import com.fenmezo.ui.util.PoCAlertQueue;
import com.fenmezo.ui.util.SettingsMgr;
import com.fenmezo.ui.util.UIEventStateMachine;
import com.fenmezo.ui.util.security.ObscuredSharedPreferences;
import java.util.concurrent.CountDownLatch;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives engine callbacks as an IEngineObserver and passes them to the receiver singletons and
 * listeners held in these fields.
 */
public class UIController implements IEngineObserver {

	public Context context;

	public AlertCallbackReceiver alertCallbackReceiver;
	public LifeCycleCBReceiver lifeCycleReceiver;
	public CallDetailsCBReceiver callDetailsReceiver;
	public GroupCallbackReceiver groupReceiver;
	public ContactsCBReceiver contactsReceiver;
	public AudioCallbackReceiver audioReceiver;
	public AccessoriesCBReceiver accessoriesReceiver;

	public ICCFLifeCycleCBObserver.ICCFLifeCycleCallbackListener lifeCycleListener;
	public ICCFNetworkCallbackObserver.ICCFNetworkCallbackListener networkListener;
	public ICCFGroupCallbackObserver.ICCFGroupCallbackListener groupListener;
	public ICCFContactsObserver.ICCFContactCallbackListener contactListener;
	public ICCFAccessoriesListener accessoriesListener;
	public ICCFLoneWorkerHandlerObserver.ICCFLoneWorkerHandlerCallbackListener loneWorkerCallbackListener;

	public boolean isStarted, isRegistered;

	public int retryCount;
	public ICCFLocationCallbackObserver.ICCFLocationCallbackListener locationListener;

	public JSONArray cachedArrayList;
	public JSONArray cachedArray2;

	public Handler handler;
	public Object lock;
	public String activationKey;
	public boolean activated;
	public String[] activationKeys;
	public JSONObject pendingJson;

	/**
	 * Shows the newest queued alert. The queue must hold an alert, because the result of
	 * getLastAlert is used without a null check.
	 */
	public void handleAlertDisplay() {

		PoCAlert alert = PoCAlertQueue.getInstance().getLastAlert();

		// The activity observer is told about the alert before the tone-mode check, so it is
		// notified even when the rest of the display is skipped.
		if (LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getActivityObserver() != null) {
			LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getActivityObserver().onAlertDisplay();
		}

		Logger.logInfo(
				"com.fenmezo.ui.controller.UIController",
				"---------alert.getType().getInt() ---"
						+ alert.getAlertType().getAlertCode());

		boolean alertTonesOffForAlerts = false;

		// Missed-call and MCVIDEO alerts share the MCA tone play mode. IPA and emergency alerts
		// each have their own mode. Any other alert type is never suppressed here.
		if (alert.getAlertType().getAlertCode() == EnumAlertType.ENUM_CALL_ALERT_TYPE_MISSED
				.getAlertCode()) {
			if ((SettingsMgr.getInstance().getMcaTonePlayMode() == 3)
					|| (SettingsMgr.getInstance().getMcaTonePlayMode() == 1)) {
				alertTonesOffForAlerts = true;
			}
		} else if (alert.getAlertType().getAlertCode() == EnumAlertType.ENUM_INSTANT_PERSONAL_ALERT
				.getAlertCode()) {
			if ((SettingsMgr.getInstance().getIpaTonePlayMode() == 3)
					|| (SettingsMgr.getInstance().getIpaTonePlayMode() == 1)) {
				alertTonesOffForAlerts = true;
			}
		} else if (alert.getAlertType().getAlertCode() == EnumAlertType.ENUM_CALL_ALERT_TYPE_MCVIDEO
				.getAlertCode()) {
			if ((SettingsMgr.getInstance().getMcaTonePlayMode() == 3)
					|| (SettingsMgr.getInstance().getMcaTonePlayMode() == 1)) {
				alertTonesOffForAlerts = true;
			}
		} else if (alert.getAlertType().getAlertCode() == EnumAlertType.ENUM_ALERT_TYPE_EMERGENCY
				.getAlertCode()) {
			if ((SettingsMgr.getInstance().getEmergencyTonePlayMode() == 3)
					|| (SettingsMgr.getInstance().getEmergencyTonePlayMode() == 1)) {
				alertTonesOffForAlerts = true;
			}
		}

		// A play mode of 1 or 3 for this alert's type ends the method here, so no window flags,
		// presence wait or wake are applied.
		if (alertTonesOffForAlerts) {
			return;
		}

		Logger.logInfo(
				"com.fenmezo.ui.controller.UIController",
				"---------KeyGaurdManager.getInstance().inKeyguardRestrictedInputMode() ---"
						+ KeyGaurdManager.getInstance()
								.isInKeyguardRestrictedInputMode());
		// A failure while clearing window flags is only logged, and the display steps below still
		// run.
		try {
			if (DeviceSpecificConfiguration.isClearFlagsRequired()) {
				if (!GlobalSettingsAgent.airplaneModeOn
						&& GlobalSettingsAgent.keyguardRestricted) {
					if (!EmrgCallsManager.emrgState) {
						AppInitMgr.getInstance().clearWindowFlags();
					}
				}
			}
		} catch (Exception e) {
			Logger.logInfo("com.fenmezo.ui.controller.UIController", "---" + e.getMessage());
		}

		// On these devices the presence wait is set before the lock-screen logic. It is 1000 while
		// the presence update is pending and 1 once it is over. It is skipped during an emergency
		// or a GSM call.
		if (DeviceSpecificConfiguration.isOneTouchOrFiveZeroA()
				&& !POCMisc.getInstance().isInGsmCall()) {
			if (KeyGaurdManager.getInstance()
					.isInKeyguardRestrictedInputMode()) {
				if (!GlobalSettingsAgent.presenceUpdateWaitOver) {
					if (!EmrgCallsManager.emrgState) {
						if (LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance()
								.getActivityObserver() != null) {
							LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance()
									.getActivityObserver()
									.setPresenceWait(1000);
						}
					}
				} else {
					if (!EmrgCallsManager.emrgState) {
						if (LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance()
								.getActivityObserver() != null) {
							LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance()
									.getActivityObserver().setPresenceWait(1);
						}
					}
				}
			}
		}
		// With lock-screen handling disabled, the device is woken without checking the lock state.
		if (!PoCMacro.isLockScreenHandlingEnabled) {

			wakeForAlert();
		} else {

			// A pending launch request takes the wake path, the same as when lock-screen handling
			// is off.
			if (!UIEventStateMachine.getInstance().getLaunchRequest()) {

				boolean lockState = false;
				// isLocked forces the locked state. Otherwise the single | evaluates both the
				// keyguard query and the global flag before combining them.
				if (!KeyGaurdManager.getInstance().isLocked()) {
					lockState = KeyGaurdManager.getInstance()
							.isInKeyguardRestrictedInputMode()
							| GlobalSettingsAgent.keyguardRestricted;
				} else {
					lockState = true;
				}
				Logger.logInfo("com.fenmezo.ui.controller.UIController",
						"---------Lock state is lockState ---" + lockState);

				if (!POCMisc.getInstance().isInGsmCall()) {
					if (lockState) {

						// OneTouch/FiveZeroA devices already set the presence wait above, so it is
						// set here only for other devices.
						if (!DeviceSpecificConfiguration
								.isOneTouchOrFiveZeroA()) {
							if (!GlobalSettingsAgent.presenceUpdateWaitOver) {
								if (!EmrgCallsManager.emrgState) {
									if (LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance()
											.getActivityObserver() != null) {
										LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance()
												.getActivityObserver()
												.setPresenceWait(1000);
									}
								}
								Logger.logInfo("com.fenmezo.ui.controller.UIController",
										"---------IS_PRESENCE_UPDATE_WAIT_OVER FALSE ---");
							} else {
								if (!EmrgCallsManager.emrgState) {
									if (LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance()
											.getActivityObserver() != null) {
										LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance()
												.getActivityObserver()
												.setPresenceWait(1);
									}
								}
								Logger.logInfo("com.fenmezo.ui.controller.UIController",
										"---------IS_PRESENCE_UPDATE_WAIT_OVER TRUE---");
							}
						}

						// The keyguard-restricted flag is set only when the device is locked and
						// not in a GSM call.
						KeyGaurdManager.getInstance().setKeyguardRestricted(
								true);

					}
				} else {
					Logger.logInfo(
							"com.fenmezo.ui.controller.UIController",
							" ---- Device on GSM call so no flag setting for display over lock screem -----");
				}
			} else {
				wakeForAlert();
			}
		}
	}

	/**
	 * Registering the listener also binds the GroupCallbackReceiver singleton as the group
	 * receiver.
	 */
	public void setGroupCallbackListener(ICCFGroupCallbackObserver.ICCFGroupCallbackListener listener) {
		setGroupReceiver(GroupCallbackReceiver.getInstance());

		this.groupListener = listener;
	}

	public ICCFNetworkCallbackObserver.ICCFNetworkCallbackListener getNetworkCallbackListener() {
		return networkListener;
	}

	public final void refreshCdeInfo() {
		IPocEngineManager proxy = (IPocEngineManager) AppInterfaceFactory
				.getInstance().getInterface(
						EnumAppInterface.ENUM_CDE_INTERFACE);

		JSONObject object = proxy.getInfo();
		handleCdeInfo(object);
	}

	@Override
	public void onNetworkChanged(int status) {
		Logger.logInfo("com.fenmezo.ui.controller.UIController",
				"------------- Entering onfetchUCInfo ------------");

		// Either the server success code or the generic KN success code counts as success. Both
		// are compared by their SWIG integer value.
		if (status == KN_SERVER_RESPONSE_CODE.KN_SERV_STATUS_SUCCESS.swigValue()
				|| status == KN_ERROR.KN_SUCCESS.swigValue()) {
			callDetailsReceiver.onFetchUserCheckSuccess(status);
		} else {
			callDetailsReceiver.onFetchUserCheckFailure(status);
		}
		Logger.logInfo("com.fenmezo.ui.controller.UIController", "------------Exiting onfetchUCInfo------------");
	}

	public CallDetailsCBReceiver getCallDetailsReceiver() {
		return callDetailsReceiver;
	}

	public void setLifeCycleCallbackListener(ICCFLifeCycleCBObserver.ICCFLifeCycleCallbackListener listener) {
		setLifeCycleReceiver(LifeCycleCBReceiver.getInstance());
		this.lifeCycleListener = listener;
	}

	/**
	 * Returns false when no context is set. The flag is read from the encrypted preferences file
	 * named after the package, e.g. package a.b gives a.b_preferences_new.
	 */
	public boolean isManualLogout() {
		boolean manualLogout = false;
		if (context != null) {
			SharedPreferences preferences = ObscuredSharedPreferences
					.getEncryptedPreferences(context, context.getPackageName()
							+ "_preferences_new");
			manualLogout = preferences.getBoolean(
					"MANUAL_LOGOUT", false);
		}
		return manualLogout;
	}

	public void releaseAudio() {
		audioReceiver.onAudioReset();
	}

	/**
	 * The branches are tried in order: DM-client broadcast, then explicit or external login, then
	 * choice of an activation prompt. Nothing happens until CDE init is done.
	 */
	public void checkActivationMode2() {

		if (!UIEventStateMachine.getInstance().isCdeInitDone()) {
			Logger.logInfo(
					"com.fenmezo.ui.controller.UIController",
					"------ checkActivationMode() : Ignoring Activation Prompt request as CDE init is not done ------");
			return;
		}

		// The result of this check is not used.
		Build.MODEL.contains("EVOLVE");
		if (DeviceSpecificConfiguration.isDmClientBroadcastRequired()) {
			Logger.logInfo(
					"com.fenmezo.ui.controller.UIController",
					"isDMClientBroadcastRequired: true; checkActivationMode:AWS intent sent:"
							+ AwsDmReceiver.configPending);

			// Once AppInitMgr is initialized, the key comes from LedDisplayLibrary's zone id
			// instead of the DM flow.
			if (AppInitMgr.initialized) {
				UIController.getInstance().activateWithKey(
						LedDisplayLibrary.getInstance().getZoneId());
			} else {
				String actValue = UIController.getInstance().getCurrentName();

				if (actValue == null || actValue.isEmpty()) {
					Logger.logInfo("com.fenmezo.ui.controller.UIController", "actValue is null or empty");
					try {
						Logger.logInfo("com.fenmezo.ui.controller.UIController", "DM based - send broadcast");
						// The latch is handed to DroidApiManager before the broadcast goes out.
						// await has no timeout, so this thread blocks until that latch is counted
						// down.
						CountDownLatch latch = new CountDownLatch(1);
						DroidApiManager.getInstance().setResultLatch(latch);
						UIController.getInstance().sendAwsDmBroadcast();

						latch.await();
						actValue = UIController.getInstance().getCurrentName();
						Logger.logInfo("com.fenmezo.ui.controller.UIController",
								"actValue after DM Client broadcast: "
										+ actValue);
					} catch (InterruptedException e) {
						Logger.logInfo("com.fenmezo.ui.controller.UIController", "Exception in checkActivationMode: " + e.getMessage());
						e.printStackTrace();
					}
				}

				// Runs even if the wait was interrupted, so actValue may still be null or empty
				// here.
				UIController.getInstance().activateWithKey(actValue);
			}
		}
		else if (PoCMacro.isExplicitLoginEnabled
				|| GlobalSettingsAgent.externalIdmSupported
				|| (PoCMacro.isCommandCentralSupported && GlobalSettingsAgent.getInstance()
						.getLoginIdmType() == EnumLoginIDMType.ENUM_LOGIN_TYPE_COMMAND_CENTRAL)) {
			Logger.logInfo("com.fenmezo.ui.controller.UIController",
					"---isExternalIDMSupported EXPLICIT_LOGIN ---");

			// Explicit login runs on its own named thread, and this method returns without waiting
			// for loginDevice.
			Thread thread = new Thread(new Runnable() {
				@Override
				public void run() {
					Thread.currentThread().setName("EXPLICIT_LOGIN");

					IPocEngineManager proxy = (IPocEngineManager) AppInterfaceFactory
							.getInstance().getInterface(
									EnumAppInterface.ENUM_CDE_INTERFACE);
					proxy.loginDevice(
							KN_DEV_LOGIN_TYPE.KN_DEV_LOGIN_EXPLICIT, true);
				}
			});
			thread.start();
			Logger.logInfo("com.fenmezo.ui.controller.UIController", "---  APP_START thread Started---");
		} else {
			Logger.logInfo("com.fenmezo.ui.controller.UIController",
					"------ checkActivationMode called ------");
			IPocEngineManager proxy = (IPocEngineManager) AppInterfaceFactory
					.getInstance().getInterface(
							EnumAppInterface.ENUM_CDE_INTERFACE);
			// The CDE cache is cleared before any activation prompt is chosen.
			proxy.clearCache();
			GlobalSettingsAgent.getInstance();
			Logger.logInfo(
					"com.fenmezo.ui.controller.UIController",
					"checkActivationMode isAiroPlaneModeOn(): "
							+ GlobalSettingsAgent.isAirplaneModeOn(context));

			if (PoCMacro.isActivationViaCode) {
				lifeCycleReceiver
						.onActivationPrompt(EnumActivationType.ACTIVATION_OVER_WIFI_ONLY);
			}
			else if (CdeLifecycleManager.getInstance().getCarrierType() == EnumCarrierType.ENUM_OFF_CARRIER) {
				Logger.logInfo("com.fenmezo.ui.controller.UIController",
						"---OFF CARRIER Based Activation -----");
				lifeCycleReceiver
						.onActivationPrompt(EnumActivationType.ACTIVATION_OVER_OFF_CARRIER);
			} else if (GlobalSettingsAgent.getInstance().isSmsBasedActivationOnly()) {
				Logger.logInfo(
						"com.fenmezo.ui.controller.UIController",
						"--- checkActivationMode: isSMSBasedActivationOnly Normal SMS Based Activation -----");
				// activateService runs only when speaker volume is above 8.3 and the last event
				// time is non-zero and earlier than the session time. For example, volume 9 with
				// event 100 and session 200 activates; an event time of 0 shows the AUTO prompt
				// instead. The same test is repeated in the SMS branches below.
				if (DroidApiManager.getInstance().getSpeakerVolume() > 8.3
						&& DroidApiManager.getInstance().getLastEventTime() != 0L
						&& DroidApiManager.getInstance().getLastEventTime() < DroidApiManager
								.getInstance().getSessionTime()) {
					activateService();
				} else {
					lifeCycleReceiver
							.onActivationPrompt(EnumActivationType.ACTIVATION_OVER_AUTO);
				}
			} else if (DeviceSpecificConfiguration.getPhoneTypeCode() != 0) {
				if (PoCMacro.isActivationViaCode) {
					Logger.logInfo(
							"com.fenmezo.ui.controller.UIController",
							"--- checkActivationMode: WiFi Only Key Based Activation isActivationViaCode ON -----");
					lifeCycleReceiver
							.onActivationPrompt(EnumActivationType.ACTIVATION_OVER_WIFI_ONLY);
				} else if (DroidApiManager.getInstance().getSignalLevel() != 0
						|| GlobalSettingsAgent.getInstance().isAirplaneModeOn(
								context)) {
					if (GlobalSettingsAgent.getInstance().isWifiActivationAllowed()
							&& DroidApiManager.getInstance().isWifiUp()) {
						Logger.logInfo("com.fenmezo.ui.controller.UIController",
								"--- checkActivationMode: WiFi Key Based Activaton -----");
						lifeCycleReceiver
								.onActivationPrompt(EnumActivationType.ACTIVATION_OVER_WIFI);
					} else {
						Logger.logInfo("com.fenmezo.ui.controller.UIController",
								"--- checkActivationMode: Normal SMS Based Activation -----");
						if (DroidApiManager.getInstance().getSpeakerVolume() > 8.3
								&& DroidApiManager.getInstance()
										.getLastEventTime() != 0L
								&& DroidApiManager.getInstance()
										.getLastEventTime() < DroidApiManager
										.getInstance().getSessionTime()) {
							activateService();
						} else {
							lifeCycleReceiver
									.onActivationPrompt(EnumActivationType.ACTIVATION_OVER_AUTO);
						}
					}
				} else {
					Logger.logInfo(
							"com.fenmezo.ui.controller.UIController",
							"--- checkActivationMode: Normal SMS Based Activation -----");
					if (DroidApiManager.getInstance().getSpeakerVolume() > 8.3
							&& DroidApiManager.getInstance()
									.getLastEventTime() != 0L
							&& DroidApiManager.getInstance().getLastEventTime() < DroidApiManager
									.getInstance().getSessionTime()) {
						activateService();
					} else {
						lifeCycleReceiver
								.onActivationPrompt(EnumActivationType.ACTIVATION_OVER_AUTO);
					}
				}
			} else {
				Logger.logInfo("com.fenmezo.ui.controller.UIController",
						"--- checkActivationMode: WiFi-Only Key Based Activaton -----");
				lifeCycleReceiver
						.onActivationPrompt(EnumActivationType.ACTIVATION_OVER_WIFI_ONLY);

				// For an on-carrier tablet with CC enabled, the engine is also shut down after the
				// WiFi-only prompt. The returned code is only logged.
				if (DeviceSpecificConfiguration.isCcForTabletEnabled()
						&& CdeLifecycleManager.getInstance()
								.getCarrierType() == EnumCarrierType.ENUM_ON_CARRIER) {
					Logger.logInfo("com.fenmezo.ui.controller.UIController",
							"------ checkActivationMode: setWifionlyClient called ------");
					Logger.logInfo("com.fenmezo.ui.controller.UIController", "----- setWifionlyClient errType = "
							+ proxy.shutdownEngine());
				}
			}
		}

	}

	/**
	 * Aborts on a null array or a missing context. Type 101 passes the whole array, type 102
	 * passes only its first object, and every other type is ignored. An empty array with type 102
	 * throws a JSONException, which is caught and printed.
	 */
	@Override
	public void onBatchUpdate(int type, JSONArray array) {
		try {
			Logger.logInfo("com.fenmezo.ui.controller.UIController", "------ OnGroupDbUpdate()--------");
			if (array == null) {
				Logger.logInfo("com.fenmezo.ui.controller.UIController",
						"------ OnGroupDbUpdate() >> Warning! DATA is NULL; Aborting!--------");
				return;
			}
			if (context == null) {
				Logger.logInfo("com.fenmezo.ui.controller.UIController",
						"------ OnGroupDbUpdate() >> Warning! Context is NULL; Aborting!--------");
				return;
			}

			try {

				if (type == 101) {
					groupReceiver.onUpdateSingleGroupSuccess(array);

					return;
				} else if (type == 102) {

					JSONObject object = array.getJSONObject(0);
					groupReceiver.onGroupInfoCallback(object);

					return;
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}

		} catch (Exception e) {
			Logger.logInfo("com.fenmezo.ui.controller.UIController",
					"----- OnGroupDbUpdate() >> Error!! ----" + e.getMessage());
			e.printStackTrace();
		}
	}

	/**
	 * Posts message 14 only when a handler is set, and does nothing otherwise.
	 */
	public void notifyHandler() {
		try {

			if (handler != null) {
				handler.sendEmptyMessage(14);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void setLocationCallbackListener(ICCFLocationCallbackObserver.ICCFLocationCallbackListener listener) {
		locationListener = listener;
	}

	/**
	 * onNotice runs on a new thread, so this returns at once. Exceptions from it are printed and
	 * not passed back.
	 */
	public void setTgscModeFailure() {

		try {
			Thread thread = new Thread(new Runnable() {

				@Override
				public void run() {

					Logger.logInfo("com.fenmezo.ui.controller.UIController", "-- setTGScModeFailure() ---");
					Thread.currentThread().setName("setTGScModeFailure Thread");
					try {

						UIController.this.onNotice("TGSC_MODE");

					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
			thread.start();
		} catch (Exception e) {
			Logger.logInfo("com.fenmezo.ui.controller.UIController",
					"-------- setTGScModeFailure() ---" + e.getMessage());
		}
	}

	/**
	 * The two state machines are updated even when no handler is set. Message 2 is posted only if
	 * a handler is present.
	 */
	public void activateService() {
		Logger.logInfo("com.fenmezo.ui.controller.UIController",
				"---------- activateService called ----------");
		try {
			UIEventStateMachine.getInstance().setState(16);
			AppRestartEventStateMachine.getInstance().setState(39);

			if (handler != null) {
				handler.sendEmptyMessage(2);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The stored dialog flag is reset to true whenever the received status differs from the stored
	 * one. For example, a stored default of 0 and i = 2 forces showDialog true. The stored status
	 * itself is not written here.
	 */
	@Override
	public void onDataReceived(JSONObject jsonObject, int i) {
		try {
			boolean showDialog = true;
			SharedPreferences prefs = ObscuredSharedPreferences
					.getEncryptedPreferences(context,
							context.getPackageName() + "_preferences_new");
			int upgradeStatus = prefs.getInt("client.upgrade.status", 0);
			showDialog = prefs.getBoolean("client.upgrade.dialog.value", true);

			if (i != upgradeStatus) {
				SharedPreferences prefs1 = ObscuredSharedPreferences
						.getEncryptedPreferences(context, context
								.getPackageName() + "_preferences_new");
				SharedPreferences.Editor editor1 = prefs1.edit();
				editor1.putBoolean("client.upgrade.dialog.value", true);
				editor1.apply();
				showDialog = true;
			}

			// The incoming object is modified in place with showDialog before it is relayed and
			// cached.
			jsonObject.put("showDialog", showDialog);
			Logger.logAlaSignalIfEnabled(Logger.tagCui, Logger.tagPluginUi,
					Logger.tagPltUi, " onClientUpgradNotificationReceived Callback");


			lifeCycleReceiver.relayObjectUpdate(jsonObject);
			// The globals are updated only after the relay succeeds. Any exception, including a
			// null context, skips both the relay and the globals.
			GlobalSettingsAgent.clientUpgradeNotification = jsonObject;
			GlobalSettingsAgent.clientUpgradeStatus = i;

		} catch (Exception e) {
			Logger.logInfo("com.fenmezo.ui.controller.UIController",
					"-------- onClientUpgradNotificationReceived ---" + e.getMessage());
		}
	}

	public ICCFContactsObserver.ICCFContactCallbackListener getContactCallbackListener2() {
		return contactListener;
	}

	public void setLoneWorkerHandlerCallbackListener(
			ICCFLoneWorkerHandlerObserver.ICCFLoneWorkerHandlerCallbackListener listener) {
		loneWorkerCallbackListener = listener;

	}

	public void setActivationKeyFromDM(String key) {
		Logger.logInfo("com.fenmezo.ui.controller.UIController", "setActivationKeyFromDM called with activation key: "+key);

		// The key is stored as given, with no check for null or empty.
		activationKey = key;
	}

	public final void sendTgscModeStatus() {
		GroupsManager proxy = (GroupsManager) AppInterfaceFactory
				.getInstance().getInterface(
						EnumAppInterface.ENUM_GROUPS_INTERFACE);
		boolean retStatus = proxy.getTgscMode();

		// opStatus is always SUCCESS, and scanModeStatus is the raw TGSC mode flag. If a put
		// fails, the incomplete object is still sent.
		JSONObject object = new JSONObject();
		try {
			object.put("opStatus", "SUCCESS");
			object.put("opType", "TGSC_MODE");
			object.put("scanModeStatus", retStatus);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		groupReceiver.onTgscListOperation(object);
	}

}
