package obfuscated;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.PowerManager;
import com.kn.jni.KN_CallSupplInfo;
import com.fenmezo.ui.receivers.AlertRepeateReceiver;

import java.io.File;
import java.lang.reflect.InvocationTargetException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UIController implements CallEventListener {

   public static int maxObserverNullCheckRetries = 5;

   public static boolean appInitDone;

   public boolean appUIReady;

   public Context context;

   public CallEventListener2 callStatusObserver;

   public int observerNullCheckRetryCount;

   public JSONArray jsonData;

   public int stopRequestType;

   public ConnectionState connectionState;

   public final Handler handler;

   public PowerManager powerManager;

   public PowerManager.WakeLock partialWakeLock;

   public PowerManager.WakeLock screenWakeLock;

   public PowerManager.WakeLock geoFenceWakeLock;

   public final CountDownTimer countDownTimer;

   public UiBridge uiCallback;

   public CallEventSink callEventSink;

   public EmergencyCallbacks emergencyCallbacks;

   public EventBridge eventBridge;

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
}
