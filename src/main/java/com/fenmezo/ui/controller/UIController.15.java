package com.fenmezo.ui.controller;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import com.sylenor.apis.ICCFContactsObserver;
import com.sylenor.apis.ICCFGenericCallbackObserver;
import com.sylenor.apis.ICCFGeoFenceMgmtObserver;
import com.sylenor.apis.ICCFNativeContactDerivedCallbackListener;
import com.sylenor.apis.ICCFSettingsCallbackObserver;
import com.sylenor.apis.ICallsDetailsObserver;
import com.sylenor.apis.LifecycleAPIImpls;
import com.sylenor.enums.EnumAlertType;
import com.sylenor.enums.EnumCallType;
import com.sylenor.enums.EnumConfigType;
import com.sylenor.enums.EnumErrorType;
import com.sylenor.enums.EnumForTimers;
import com.sylenor.enums.EnumOperation;
import com.sylenor.enums.EnumTGSCOperations;
import com.sylenor.receivers.CallDetailsCBReceiver;
import com.sylenor.receivers.ContactsCBReceiver;
import com.sylenor.receivers.GenericCallbackReceiver;
import com.sylenor.receivers.GroupCallbackReceiver;
import com.sylenor.receivers.LifeCycleCBReceiver;
import com.sylenor.receivers.MessagingCBReceiver;
import com.sylenor.receivers.NetworkCallbackReceiver;
import com.kn.jni.KN_CALL_COMMENCEMNT_MODE;
import com.kn.jni.KN_ERROR;
import com.kn.jni.KN_MCVDEO_PRIV_ANSWER_MODE;
import com.kn.jni.KN_SERVER_RESPONSE_CODE;
import com.fenmezo.AppInitMgr;
import com.fenmezo.api.AppInterfaceFactory;
import com.fenmezo.api.EnumAppInterface;
import com.fenmezo.api.EnumCallDirection;
import com.fenmezo.api.interfaces.IContactsManager;
import com.fenmezo.api.interfaces.IEngineObserver;
import com.fenmezo.api.interfaces.IImageColorDBHelper;
import com.fenmezo.api.interfaces.IPocEngineManager;
import com.fenmezo.platform.APIAgent;
import com.fenmezo.platform.DeviceSpecificConfiguration;
import com.fenmezo.platform.DroidApiManager;
import com.fenmezo.ui.interfaces.ICallStatusObserver;
import com.fenmezo.ui.interfaces.IVideoCallStatusObserver;
import com.fenmezo.ui.macro.PoCMacro;
import com.fenmezo.ui.receivers.AlertRepeateReceiver;
import com.fenmezo.ui.util.AppEngOptionMgr;
import com.fenmezo.ui.util.AppRestartEventStateMachine;
import com.fenmezo.ui.util.ConfigFilesCopier;
import com.fenmezo.ui.util.EnumAppBGState;
import com.fenmezo.ui.util.GlobalSettingsAgent;
import com.fenmezo.ui.util.Logger;
import com.fenmezo.ui.util.POCMisc;
import com.fenmezo.ui.util.PoCAlertQueue;
import com.fenmezo.ui.util.SettingsMgr;
import com.fenmezo.ui.util.UIEventStateMachine;
import com.fenmezo.ui.util.logger.CustomLogPrinter;
import com.fenmezo.ui.util.security.ObscuredSharedPreferences;
import com.test.doze.AppAlarmMgr;
import com.test.doze.DozeJavaTimer;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UIController implements IEngineObserver {

	public static CallDetails callDetails = new CallDetails();

	public JSONObject pendingJson;
	public JSONArray cachedArray2;
	public JSONArray cachedArray = null;
	public Vector pendingVector = null;
	public Object lock;
	public boolean isStarted;
	public Context context;
	public ICallStatusObserver callStatusObserver;
	public IVideoCallStatusObserver videoCallStatusObserver;
	public ICCFSettingsCallbackObserver settingsCallbackObserver;
	public JSONArray cachedArrayList;
	public Timer timer;
	public TimerTask timerTask;
	public LifeCycleCBReceiver lifeCycleReceiver;
	public CallDetailsCBReceiver callDetailsReceiver;
	public GroupCallbackReceiver groupReceiver;
	public NetworkCallbackReceiver networkReceiver;
	public MessagingCBReceiver messagingReceiver;
	public ContactsCBReceiver contactsReceiver;
	public ICCFContactsObserver.ICCFContactCallbackListener contactListener;
	public ICCFGenericCallbackObserver.ICCFGenericCallbackListener genericListener;
	public ICCFGeoFenceMgmtObserver.ICCFGeoFenceMgmtCallbackListener geoFenceListener;
	public ICallsDetailsObserver.ICCFCallDetailsCallbackListener callDetailsListener;

	public ICallsDetailsObserver.ICCFCallDetailsCallbackListener getCallDetailsListener() {
		return callDetailsListener;
	}

	/**
	 * Registers the contacts callback receiver and stores the contacts listener.
	 * 
	 * @param contactListener
	 *            ICCFContactCallbackListener
	 * @return void
	 */
	public void setContactListener(ICCFContactsObserver.ICCFContactCallbackListener contactListener) {
		// The contacts receiver singleton is registered first, then the listener is stored.
		setContactsReceiver(ContactsCBReceiver.getInstance());
		this.contactListener = contactListener;

	}



	/**
	 * This method will check for pending incoming calls, signalling alerts and
	 * display it.
	 * 
	 * @return void
	 */
	public void displayPendingAlerts(boolean shouldShowAlertDialog) {

		// Nothing happens when the queue is empty or when the caller asks not to show a dialog.
		if (PoCAlertQueue.getInstance().getAlertQueueSize() > 0 && shouldShowAlertDialog) {

			Logger.logInfo(UIController.class.getName(), "---displayPendingAlerts():Called ShowUserDialog ----- ");
			// The queued alerts are not dequeued when either state machine is in one of these
			// states, so a later call can still show them.
			if(AppRestartEventStateMachine.getInstance().getState() == 64
					|| UIEventStateMachine.getInstance().getState() == 18){
				Logger.logInfo(UIController.class.getName(), "--- return from displayPendingAlerts()");
				return;
			}

			handleAlertDisplay();
		}
	}

	/**
	 * This method will set the dynamic tone play mode on a background thread.
	 * 
	 * @return void
	 */
	public void setDynamicTonePlayMode(final boolean enable) {
		// The outer catch only covers creating the thread; engine errors are caught inside it, and
		// the call returns before the mode is applied.
		try {

			new Thread(new Runnable() {

				@Override
				public void run() {

					Logger
					.logInfo(
							UIController.class.getName(),
							"-- setDynamicTonePlayMode ---");
					Thread.currentThread().setName("setDynamicTonePlayMode Thread");

					try {

						EnumErrorType error = ((IPocEngineManager) AppInterfaceFactory.getInstance()
								.getInterface(EnumAppInterface.ENUM_CDE_INTERFACE)).setDynamicTonePlayMode(enable);

						// A failure is only logged; the caller is never told about it.
						if (error != EnumErrorType.ENUM_SUCCESS) {
							Logger
							.logInfo(
									UIController.class.getName(),
									"-- setDynamicTonePlayMode Failed---");

						}

					} catch (Exception e) {
						e.printStackTrace();
					}

				}

			}).start();

		} catch (Exception e) {

			Logger.logInfo(UIController.class.getName(),
					"-------- setDynamicTonePlayMode ---" + e.getMessage());
		}

	}

	/**
	 * A new mutable list in fixed order is built on every call, so callers may change it without
	 * affecting each other.
	 */
	public final List getTgscOperations() {
		List list = new ArrayList<>();
		list.add(EnumTGSCOperations.TGSC_ADD);
		list.add(EnumTGSCOperations.TGSC_CREATE);
		list.add(EnumTGSCOperations.TGSC_DELETE);
		list.add(EnumTGSCOperations.TGSC_FAILURE);
		list.add(EnumTGSCOperations.TGSC_REMOVE);
		list.add(EnumTGSCOperations.TGSC_SUCCESS);
		list.add(EnumTGSCOperations.TGSC_TGSC_INFO);
		list.add(EnumTGSCOperations.TGSC_TGSC_MODE);
		list.add(EnumTGSCOperations.TGSC_UPDATE);

		return list;
	}



	/**
	 * This method will handle the hook signalling update
	 */
	@Override
	public void onHookSignalingUpdate() {

		Logger.logInfo(UIController.class.getName(),"------------- Entering onHookSignalingUpdate ------------");

		try {

			// Any exception from reading or converting the value, or a missing receiver, is
			// logged, and the receiver is then not notified.
			int commencementMode = ((IPocEngineManager) AppInterfaceFactory
					.getInstance().getInterface(
							EnumAppInterface.ENUM_CDE_INTERFACE))
							.getConfigValue(EnumConfigType.ENUM_HOOK_SIGNALING_CONFIG_INFO);

			// The mode is stored in the global settings before the receiver is told, so the
			// receiver already sees the new value.
			GlobalSettingsAgent.getInstance().setCallCommencementMode(KN_CALL_COMMENCEMNT_MODE.swigToEnum(commencementMode));

			JSONObject obj = new JSONObject();
			obj.put("commencementMode", commencementMode);
			lifeCycleReceiver.onCallEnhancementConfig(obj);

		} catch (Exception e) {

			Logger.logInfo(UIController.class.getName(),"------------Exception onHookSignalingUpdate !!!------------"	+ e.getMessage());
		}
		Logger.logInfo(UIController.class.getName(),
				"------------Exiting onHookSignalingUpdate------------");
	}


	public synchronized void playMissedAlertTone() {

		// No missed-call alert is given while a voice or video call is ringing, so it cannot
		// overlap the ringtone.
		if((GlobalSettingsAgent.isRinging() || GlobalSettingsAgent.isVideoCallRinging)) {
			Logger.logInfo(UIController.class.getName() , "playMissedAlertTone() isRinging:" +  GlobalSettingsAgent.isRinging() +
					"IS_VIDEO_CALL_RINGING " +  GlobalSettingsAgent.isVideoCallRinging);
			return;
		}

		// Mode 1 resets the feature-set and session flags and then falls through to the normal
		// tone path below.
		if (SettingsMgr.getInstance().getMcaTonePlayMode() == 1) {

			if(POCMisc.getInstance().isFeatureSetReady()) {

				POCMisc.getInstance().setFeatureSetReady(false);
			}

			POCMisc.getInstance().setSessionFlag(true);
		}

		// Modes 2 and 3 play no tone; mode 2 may vibrate instead
		if (SettingsMgr.getInstance().getMcaTonePlayMode() == 2
				|| SettingsMgr.getInstance().getMcaTonePlayMode() == 3)  {

			// Vibration happens only in mode 2, only when vibrate alerts are allowed, never during
			// a GSM call, and only once per played flag.
			if (SettingsMgr.getInstance().getMcaTonePlayMode() == 2 
					&& GlobalSettingsAgent.getInstance().shouldVibrateAlert() && !POCMisc.getInstance().isDeviceOnGsmCall() && !POCMisc.getInstance().isTonePlayed()) {

				try {

					APIAgent.getOrCreateInstance().vibrateDevice(1000);
					POCMisc.getInstance().setTonePlayed(true);
				} 
				catch (Exception e) {
					e.printStackTrace();
				}

			}

			return;
		}

		if (GlobalSettingsAgent.getInstance()
				.isMissedToneAllowed(context)
				&& !POCMisc.getInstance().isTonePlayed()) {

			Logger.logInfo(UIController.class.getName(),"-------------playMissedAlertTone(): Playing Tone ------------");

			// The played flag is set before the tone starts, so later calls skip the tone and the
			// vibration until something else clears the flag.
			POCMisc.getInstance().setTonePlayed(true);
			// The counter is reset here and raised to 1 below, so the first scheduled repeat
			// always starts from a count of 1.
			AlertRepeateReceiver.repeatCounter = 0;

			// The method is synchronized, so this one-second sleep also holds the monitor and
			// blocks every other synchronized call on this controller for that second.
			if (DeviceSpecificConfiguration.getDeviceModel().equals("R5")) {

				Logger.logInfo(UIController.class.getName(),"playMissedAlertTone() dealy required for R5 device:");
				try {
					Thread.sleep(1000L);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}

			DroidApiManager.getInstance().playTone(1L);

			if (GlobalSettingsAgent.getInstance()
					.getMissedCallCount() != 0 ) {

				// A repeat is scheduled only while missed calls remain, and never in mode 1 while
				// a call is active.
				if (!APIAgent.getOrCreateInstance()
						.isCallActive() || SettingsMgr.getInstance().getMcaTonePlayMode() != 1)  {

					AlertRepeateReceiver.repeatCounter++;
					setRepeatingAlarm(EnumAlertType.ENUM_CALL_ALERT_TYPE_MISSED);
				}

			}
		} else {

			Logger.logInfo(UIController.class.getName(),"----------playMissedAlertTone(): tone not played----------");
		}

	}

	/**
	 * This is callback interface for generic callback APIs
	 * 
	 * @param listener
	 *            ICCFGenericCallbackListener
	 * @return void
	 */

	public void setGenericListener(ICCFGenericCallbackObserver.ICCFGenericCallbackListener listener) {
		// The generic receiver singleton is registered first, then the listener is stored.
		setGenericReceiver(GenericCallbackReceiver.getInstance());
		this.genericListener = listener;

	}


	/**
	 * This method will delete all app data.
	 * 
	 * @param isClearCouch
	 *            whether the protected keys are deleted as well
	 * @param isCallCommEnabled
	 *            whether the engineering option data is deleted as well
	 * @return void
	 */
	public void deleteAppData(boolean isClearCouch,
			boolean isCallCommEnabled) {

		Logger.logInfo(UIController.class.getName(), "Entering deleteAppData");

		// The stored contact listener must implement ICCFNativeContactDerivedCallbackListener, or
		// this cast throws before anything is deleted.
		if (UIController.getInstance().getContactCallbackListener() != null) {
			((ICCFNativeContactDerivedCallbackListener) UIController.getInstance().getContactCallbackListener()).onContactsUpdated();
		}

		// When preferences are retained, none of the three preference files are touched, but the
		// engineering files, the colour table and the config copy below still go ahead.
		if (!PoCMacro.retainPreferencesOnDelete) {
			String preferenceKeyName = DroidApiManager.getAppContext().getPackageName() + "_preferences";

			String pocConfigPrefName = "WebViewChromiumPrefs";
			DroidApiManager.getAppContext().getSharedPreferences(
					pocConfigPrefName, Context.MODE_PRIVATE).edit().clear().apply();


			DroidApiManager.getAppContext().getSharedPreferences(
					preferenceKeyName, Context.MODE_PRIVATE).edit().clear().apply();


			SharedPreferences pref = ObscuredSharedPreferences.getEncryptedPreferences(
					DroidApiManager.getAppContext(), DroidApiManager.getAppContext().getPackageName() + "_preferences_new");

			Set<String> keySet = pref.getAll().keySet();

			for (String key : keySet) {

				// These keys survive unless isClearCouch is true; every other key in the encrypted
				// file is always removed, each with its own synchronous commit.
				boolean flag = key.equals("com.fenmezo.couch.db.key") || key.equals("com.fenmezo.use.asym.key") || key.equals("com.fenmezo.encrypted.db.key") ||
						key.equals("com.fenmezo.use.asym.key.status") || key.equals("com.fenmezo.sso.idmType") || key.equals("logger_profile_data");


				if(!isClearCouch && flag) {

					Logger.logInfo(UIController.class.getName(),"key which is not deleted: " +key);
				} else {
					pref.edit().remove(key).commit();
					Logger.logInfo(UIController.class.getName(),"key which is  deleted: " +key);
				}
			}

		}


		// Engineering option files are also removed on devices that support device config, even
		// when isCallCommEnabled is false.
		if (isCallCommEnabled || DeviceSpecificConfiguration.isDeviceConfigSupported()) {

			AppEngOptionMgr.getInstance().deleteFiles();

		}

		IImageColorDBHelper colorDB = (IImageColorDBHelper) AppInterfaceFactory.getInstance()
				.getInterface(EnumAppInterface.ENUM_COLOR_DB_HELPER);
		if(colorDB != null) {

			colorDB.dropImagesColorsTable();
		}

		// The custom config file is copied back into the files directory after the wipe, so
		// context must already be set.
		ConfigFilesCopier.getInstance().copyFile(context, "kn_up_custom_fenmezo.xml",
				context.getFilesDir().getAbsolutePath() + "/kn_up_custom_fenmezo.xml");
	}


	public void cancelRepeatTimer()
	{
		Logger.logInfo(UIController.class.getName(), "-------------called cancelRepeatTimer() -----------");

		// The same timer id goes to both the alarm manager and the doze timer, so whichever one
		// was armed gets cancelled.
		if (PoCMacro.useAlarmTimers) {
			Logger.logInfo(UIController.class.getName(), "-------------called cancelCDEAlarm() for timer id -----------679910");
			AppAlarmMgr.getInstance().cancelCdeAlarm(679910L, EnumForTimers.ENUM_TIMER_FROM_PLT);
			DozeJavaTimer.cancelTimers(679910L, EnumForTimers.ENUM_TIMER_FROM_PLT.ordinal());
		} else {

			// Both fields are cleared after cancelling, so later calls do nothing, and a new Timer
			// is needed because a cancelled one cannot be scheduled again.
			if(timer != null){

				timer.cancel();
				timer=null;

			}

			if(timerTask != null){

				timerTask.cancel();
				timerTask =null;
			}
		}
	}

	@Override
	public void onSetUserService(int error, String id) {

		Logger.logInfo(UIController.class.getName(), "------------- Entering onSetUserService ------------");

		try {

			JSONObject obj = new JSONObject();
			obj.put("id", id);
			obj.put("error", error);

			// Either the server success code or the engine success code counts as success; any
			// other value is reported as a failure with the same id and error.
			if (error != KN_SERVER_RESPONSE_CODE.KN_SERV_STATUS_SUCCESS.swigValue()
					&& error != KN_ERROR.KN_SUCCESS.swigValue()) {
				callDetailsReceiver.onSetUserServiceFailed(obj);
			} else {
				callDetailsReceiver.onSetUserServiceSuccess(obj);
			}

		} catch (JSONException e) {

			Logger.logInfo(UIController.class.getName(),
					"-------------onSetUserService------------" + e.getMessage());
		}
		Logger.logInfo(UIController.class.getName(), "------------Exiting onSetUserService------------");
	}

	public LifeCycleCBReceiver getLifeCycleReceiver() {
		return lifeCycleReceiver;
	}

	public void setGeoFenceListener(ICCFGeoFenceMgmtObserver.ICCFGeoFenceMgmtCallbackListener geoFenceListener) {
		this.geoFenceListener = geoFenceListener;
	}

	public void deleteContacts(final String[] contactIds) {



		try {

			new Thread(new Runnable() {

				@Override
				public void run() {

					Logger
					.logInfo(
							UIController.class.getName(),
							"--- deleteContacts  Start ---");
					Thread.currentThread().setName("deleteContacts Thread");
					UIController.setStringArgs(UIController.this, contactIds);

					// The delete runs on its own thread; only a failure is reported through
					// onOperationResult, and an exception thrown here is not caught by the outer
					// handler.
					EnumErrorType error = ((IContactsManager) AppInterfaceFactory
							.getInstance().getInterface(
									EnumAppInterface.ENUM_CONTACTS_INTERFACE))
									.deleteContacts(contactIds);

					if (error != EnumErrorType.ENUM_SUCCESS) {
						Logger
						.logInfo(
								UIController.class.getName(),
								"--- deleteContacts  failed ---");
						UIController.this.onOperationResult(EnumOperation.ENUM_OPERATION_DELETE_CONTACTS, error);

					}
				}
			}).start();


		} catch (Exception e) {

			Logger.logInfo(UIController.class.getName(),
					"--- deleteContacts  Failed ---" + e.getMessage());
		}

	}


	/**
	 * This method handles an incoming video pull request and passes it on to the
	 * video call status observer.
	 * 
	 * @param callerId
	 *            String
	 * @param fromId
	 *            String
	 * @param corporateName
	 *            String
	 * @param udpPort
	 *            long
	 * @param callType
	 *            EnumCallType
	 * @param groupId
	 *            String
	 * @param callAnswerMode
	 *            KN_MCVDEO_PRIV_ANSWER_MODE
	 * @return void
	 */
	@Override
	public void incomingVideoPullRequest(String callerId, String fromId, String corporateName, long udpPort, EnumCallType callType,
			String groupId, KN_MCVDEO_PRIV_ANSWER_MODE callAnswerMode) {

		try {
			Logger.logInfo(UIController.class.getName(),
					"incomingVideoPullRequest callId: " + udpPort);

			Logger.logAlaSignalIfEnabled(Logger.tagCplt, Logger.tagPluginCde,
					Logger.tagCdePlt, "incomingVideoPullRequest" + udpPort);

			// A missing preference counts as a confirmed pull.
			boolean isUnconfirmedPull = ObscuredSharedPreferences
					.getEncryptedPreferences(context, context.getPackageName() + "_preferences_new")
					.getBoolean("unconfirmedVideoPull", false);
			// callDetails is static, so these values are shared by every controller and
			// overwritten by each incoming pull.
			if (PoCMacro.useCallObserver) {
				callDetails.setCallType(callType);
				callDetails.setCorgName(callerId);
				callDetails.setCallDirection(EnumCallDirection.ENUM_RECEIVED);
			}

			try {

				AppInitMgr.getInstance().finishCameraAndGalleryScreens();

				if(LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getActivityObserver() != null)
					LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getActivityObserver().onVideoPullAccepted();

			} catch (java.lang.Exception ex) {

				Logger.logInfo(UIController.class.getName(), "---" + ex.getMessage());
			}

			Logger.logInfo(UIController.class.getName(),
					"displayName: %s, number:  %s, callType: %d, groupdId: %s ", 
					CustomLogPrinter.formatTag("Tag Name", callerId),
					CustomLogPrinter.formatTag("Tag MDN", fromId), 
					callType.getValue(), groupId);


			if ( corporateName != null) 
			{
				Logger.logInfo(UIController.class.getName(),
						"---- originatorName: "
								+ CustomLogPrinter.formatTag("Tag Name", corporateName)
								+ " --------");
			} 
			else
			{
				Logger.logInfo(UIController.class.getName(),
						"------ originatorName = null -----------");
			}
			// By this point camera and gallery screens are already closed and onVideoPullAccepted
			// has fired, even when no video observer is set.
			if (videoCallStatusObserver == null) {
				return;
			}

			Logger.logInfo(UIController.class.getName(),
					"unconfirmedVideoPull " + isUnconfirmedPull);
			// A confirmed pull opens the app only when the answer mode is not auto; an unconfirmed
			// pull opens it whatever the answer mode is.
			if (!isUnconfirmedPull) {

				if(callAnswerMode != KN_MCVDEO_PRIV_ANSWER_MODE.KN_MC_VIDEO_PULL_ANSWER_MODE_AUTO) {

					try {

						AppInitMgr.getInstance().finishCameraAndGalleryScreens();
						
					} catch (java.lang.Exception ex) {

						Logger.logInfo(UIController.class.getName(), "---" + ex.getMessage());
					}

					// With the call observer enabled, the pull is declined when no call is active
					// or the UI is not initialised yet; otherwise the main activity is brought
					// forward.
					if(PoCMacro.useCallObserver && (!APIAgent.getOrCreateInstance().isCallActive() 
							|| !UIEventStateMachine.getInstance().isUiInitDone())) {
						if (LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getActivityObserver() != null)
							LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getActivityObserver().onVideoPullDeclined();
					} else {
						Logger.logInfo(UIController.class.getName(), "bringAppToForeground on incoming video call");
						if (!PoCMacro.disableAppLaunch) {
							Intent pIntent = new Intent(context,
									GlobalSettingsAgent.getMainActivityClass());
							// NEW_TASK is needed because the context may not be an activity, and
							// CLEAR_TOP reuses the main activity that is already running.
							pIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
									| Intent.FLAG_ACTIVITY_CLEAR_TOP);
							pIntent.setAction(Intent.ACTION_MAIN);
							pIntent.putExtra("flag_activity", 0);
							pIntent.addCategory(Intent.CATEGORY_LAUNCHER);

							try {
								PendingIntent.getActivity(context, 0, pIntent,
										PendingIntent.FLAG_UPDATE_CURRENT
												| PendingIntent.FLAG_MUTABLE).send();
								Logger.logInfo(UIController.class.getName(),
										"-------Launch app using pendingIntent.send()-------");
							} catch (PendingIntent.CanceledException exception) {

								Logger.logInfo(UIController.class.getName(),
										"-------Exception while Launch app using pendingIntent.send()-------" + exception.getMessage());

							}
						}
					}

				}

			} else {

				try {

					AppInitMgr.getInstance().finishCameraAndGalleryScreens();


				} catch (java.lang.Exception ex) {

					Logger.logInfo(UIController.class.getName(), "---" + ex.getMessage());
				}

				if(PoCMacro.useCallObserver && (!APIAgent.getOrCreateInstance().isCallActive() 
						|| !UIEventStateMachine.getInstance().isUiInitDone())) {
					if (LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getActivityObserver() != null)
						LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getActivityObserver().onVideoPullDeclined();
				} else {
					Logger.logInfo(UIController.class.getName(), "bringAppToForeground on incoming video call");
					if (!PoCMacro.disableAppLaunch) {
						Intent pIntent = new Intent(context,
								GlobalSettingsAgent.getMainActivityClass());
						pIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
								| Intent.FLAG_ACTIVITY_CLEAR_TOP);
						pIntent.setAction(Intent.ACTION_MAIN);
						pIntent.putExtra("flag_activity", 0);
						pIntent.addCategory(Intent.CATEGORY_LAUNCHER);

						try {
							PendingIntent.getActivity(context, 0, pIntent,
									PendingIntent.FLAG_UPDATE_CURRENT
											| PendingIntent.FLAG_MUTABLE).send();
							// The background-to-foreground state is recorded only on the
							// unconfirmed path, and only when the send did not throw.
							POCMisc.getInstance().setAppBgFgStatus(EnumAppBGState.APP_STATE_BACKGROUND_TO_FOREGROUND);
							Logger.logInfo(UIController.class.getName(),
									"-------Launch app using pendingIntent.send()-------");
						} catch (PendingIntent.CanceledException exception) {

							Logger.logInfo(UIController.class.getName(),
									"-------Exception while Launch app using pendingIntent.send()-------" + exception.getMessage());

						}
					}
				}
			}

			// The observer is told about the call even if launching the app failed; its own
			// exceptions are logged apart from the outer handler.
			try
			{ 
				videoCallStatusObserver.onVideoCallStarted(callerId, fromId,
						corporateName, udpPort, callType , groupId, callAnswerMode);
			} 
			catch(Exception e) 
			{
				Logger.logStackTrace(UIController.class.getName(), e);
			}
		} 
		catch (Exception e) 
		{
			Logger.logStackTrace(UIController.class.getName(), e);
		}
	}
}
