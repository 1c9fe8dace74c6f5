/*
 * Turns push-to-talk key input, which arrives as broadcast intents or raw KeyEvents, into floor
 * requests and call starts. handleKeyEvent is the single entry point. It filters by settings and
 * action string, records the event in instance fields, and walks a cascade of device- and
 * state-specific branches; each branch ends by calling handleCallFloor3, bringing the app forward,
 * or doing nothing. handleCallFloor3 builds a one-element JSON array and sends it as a floor
 * acquire on key down or a floor leave on key up. While a flip device is closed,
 * handleFlipClosedKey moves the work to a new thread that picks a sub-LCD display mode before
 * requesting the floor; that thread and handleKeyEvent share the singleton's per-event fields
 * under its monitor.
 */
package obfuscated;

import android.annotation.SuppressLint;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.os.BaseBundle;
import android.os.Build;
import android.view.KeyEvent;

import com.kn.jni.KN_EMERGENCY_ALERT_TYPE;
import com.fenmezo.platform.IDMValidationMgr;
import com.fenmezo.ui.receivers.AlertRepeateReceiver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Translates PTT hardware key intents and key events into floor requests.
 */
public class PttKeyHandler2 {
   /**
    * Singleton created on the first getInstance call; the static forwarders below work on the
    * handler passed to them, not on this field.
    */
   public static PttKeyHandler2 instance;
   /**
    * Cached on the first getInstance call together with instance.
    */
   public static SettingsManager settingsManager;
   /**
    * Cached on the first getInstance call. handleKeyEvent, dispatchFloor and
    * handleMotorolaKeyAction dereference it, so getInstance must have run before any of them, and
    * getPocMisc returns null until then.
    */
   public static PttAppState pttAppState;
   /**
    * Same text as the literal tag passed to every log call in this class.
    */
   public final String TAG = "com.fenmezo.ui.pttkeyhandler.PTTHardKeyEventProcessor";
   /**
    * List position chosen on the sub-LCD, or -1 for none. handleKeyEvent resets it to -1 on every
    * event, the flip-closed worker fills it from the EXTRA_PTT_SELECTED_INDEX extra, and
    * handleCallFloor3 sends it as the index field on flip builds.
    */
   public int selectedIndex = -1;
   /**
    * Intent action of the event being handled, or the caller's default when no intent is given;
    * helpers such as handleMotorolaKeyAction read it instead of taking a parameter.
    */
   public String action = null;
   /**
    * Key event of the current event. The flip-closed worker overwrites it with the intent's
    * standard key extra, and handleCallFloor3 reads its key code to choose accessoryType.
    */
   public KeyEvent keyEvent = null;
   /**
    * True when the keyguard is locked or the wired-headset flag is set; recomputed at several
    * points in handleKeyEvent, in some branches from the keyguard alone.
    */
   public boolean isDeviceLocked = false;
   /**
    * Snapshot of pttAppState.isPcActive() taken per event; a true value makes most branches send
    * press and release straight to handleCallFloor3.
    */
   public boolean pcActive = false;
   /**
    * Snapshot of GlobalSettings.loggedInFlag taken per event. The branches below treat it as the
    * foreground flag, and handleMotorolaKeyAction passes it to dispatchFloor.
    */
   public boolean foreground = false;
   /**
    * Set once from APIAgent in the constructor and used for keyguard checks and launches.
    */
   public Context context = null;
   /**
    * Whether a key-down has been seen without its key-up. It is kept across calls so that a later
    * up can release the floor in the key-handling-enabled branch.
    */
   public boolean actionDown = false;
   /**
    * Value of the PTT_KEY_EVENT extra. It is written only when an intent carries that extra, so
    * otherwise it keeps its last value. A value of 0 forces the floor request in the
    * key-handling-enabled branch.
    */
   public int pttKeyEvent = -1;
   /**
    * Resolved once from the platform's key name table; keyCodeFromString returns 0 when the name
    * is unknown.
    */
   public final int userKeyCode = KeyEvent.keyCodeFromString("KEYCODE_USER");
   /**
    * Set when a short tel URI maps to a speed-dial slot. While it is true, floor requests omit
    * ignoreMakeCall and skip makeCall.
    */
   public boolean pendingSpeedDial = false;

   /**
    * Takes its context from APIAgent, so APIAgent must be set up before the first getInstance
    * call.
    */
   public PttKeyHandler2() {
      this.context = APIAgent.getInstance().getContext();
   }

   /**
    * Returns the cached app state; null until getInstance has run.
    */
   public static PttAppState getPocMisc() {
      return pttAppState;
   }

   /**
    * Static forwarder the flip-closed worker uses to request or release the floor.
    */
   public static void handleFloorRequest(PttKeyHandler2 handler, boolean keyDown, boolean locked) {
      handler.handleCallFloor3(keyDown, locked);
   }

   /**
    * Static forwarder the flip-closed worker uses to read the keyguard state.
    */
   public static boolean checkKeyguardLocked(PttKeyHandler2 handler, Context context) {
      return handler.isKeyguardLocked2(context);
   }

   /**
    * Creates the handler on first use and caches the SettingsManager and PttAppState singletons
    * with it; later calls return the same object.
    */
   public static PttKeyHandler2 getInstance() {
      if (instance == null) {
         instance = new PttKeyHandler2();
         settingsManager = SettingsManager.getInstance();
         pttAppState = PttAppState.getInstance();
      }

      return instance;
   }

   /**
    * Static forwarder the flip-closed worker uses to bring the app forward.
    */
   public static void bringToForeground(PttKeyHandler2 handler, Context context) {
      handler.bringAppToForeground(context);
   }

   /**
    * Asks the camera view held by WebAppBridge to come to the front. When no such view exists
    * nothing is launched, although the launch message is still logged.
    */
   @SuppressLint({"WrongConstant"})
   public final void bringAppToForeground(Context context) {
      Logger2.debug("com.fenmezo.ui.pttkeyhandler.PTTHardKeyEventProcessor", "-----------------Application in Backgroud Launching the app-------------");
      if (WebAppBridge.InstanceHolder.getInstance().getCameraView() != null) {
         WebAppBridge.InstanceHolder.getInstance().getCameraView().bringToFront(context);
      }

   }

   /**
    * Handles one PTT event. Settings and action gates run first, then the event fields are filled,
    * then a device cascade chooses between a floor request, a launch, a hand-off to the
    * flip-closed thread, or nothing; each branch returns early once it has acted. Any exception is
    * logged and the event is dropped, and the finally block always runs. The method is
    * synchronized, so the flip-closed worker, which locks the same object, waits until this call
    * returns.
    */
   public synchronized void handleKeyEvent(Context context, Intent intent, String defaultAction, KeyEvent defaultKeyEvent) {
      try {
         SettingsManager.getInstance();
         // Events are ignored while the IDM service is available but isMLockerEnabled is false.
         if (!SettingsManager.isMLockerEnabled() && IDMValidationMgr.getInstance().isIdmServiceAvailable()) {
            Logger2.debug("com.fenmezo.ui.pttkeyhandler.PTTHardKeyEventProcessor", "For MOTO_LEX_L11 || MOTO_LEX_L11e, IdmService is available but mission locker is not logged in ");
            return;
         }

         // A muted microphone drops every PTT event before any state is touched.
         if (GlobalSettings.micMuted) {
            Logger2.debug("com.fenmezo.ui.pttkeyhandler.PTTHardKeyEventProcessor", "returning without handling");
            return;
         }

         GlobalSettings.getInstance();
         if (GlobalSettings.isMocClient()) {
            Logger2.debug("com.fenmezo.ui.pttkeyhandler.PTTHardKeyEventProcessor", "returning without handling as this is MOC client");
            return;
         }

         // The selected index never carries over between events; only the flip-closed worker sets
         // it again.
         this.selectedIndex = -1;
         // A wired headset counts as locked here. Later branches that skip bringing the app
         // forward on a locked phone therefore also skip it while the headset flag is set.
         this.isDeviceLocked = this.isKeyguardLocked2(this.context) || GlobalSettings.wiredHeadset;

         // With an intent, the action, key event and PTT_KEY_EVENT come from it, and the key
         // extra's name depends on the device family. Without one, the caller's defaults are used
         // and pttKeyEvent keeps its previous value.
         if (intent != null) {
            this.action = intent.getAction();
            Logger2.debug("com.fenmezo.ui.pttkeyhandler.PTTHardKeyEventProcessor", "Action :=> " + this.action);
            if (DeviceCapabilities2.isRealWearDevice()) {
               this.keyEvent = (KeyEvent)intent.getParcelableExtra("com.realwear.wearhf.intent.extra.EXTRA_KEY_EVENT");
            } else {
               this.keyEvent = (KeyEvent)intent.getParcelableExtra("android.intent.extra.KEY_EVENT");
            }

            if (intent.hasExtra("PTT_KEY_EVENT")) {
               this.pttKeyEvent = intent.getIntExtra("PTT_KEY_EVENT", -1);
               Logger2.debug("PTTKEY", "SMG PTT key intent Val of extra param::PTT_KEY_EVENT is:" + this.pttKeyEvent);
            } else {
               Logger2.debug("PTTKEY", "SMG PTT key intent no extra param:PTT_KEY_EVENT");
            }
         } else {
            this.action = defaultAction;
            this.keyEvent = defaultKeyEvent;
         }

         // A direct-call request: the URI and type extras start a call before the key itself is
         // processed. A type of -1, which is also the default when the extra is missing, ends the
         // event.
         if (intent != null && intent.hasExtra("EXTRA_PTT_URI") && intent.hasExtra("EXTRA_PTT_TYPE")) {
            String pttUri = intent.getStringExtra("EXTRA_PTT_URI");
            int pttType = intent.getIntExtra("EXTRA_PTT_TYPE", -1);
            if (pttType == -1) {
               Logger2.debug("com.fenmezo.ui.pttkeyhandler.PTTHardKeyEventProcessor", "EXTRA_PTT_TYPE:" + pttType + " is not valid");
               return;
            }

            JSONObject request = new JSONObject();
            JSONObject data = new JSONObject();
            // Type 1 sends the URI as teluri and type 2 as a group id. Any other type leaves data
            // holding only callScreen, while action still carries the type number.
            if (pttType == 1) {
               data.put("teluri", pttUri);
               data.put("subsName", "");
            } else if (pttType == 2) {
               data.put("id", pttUri);
               data.put("groupName", "");
            }

            data.put("callScreen", "0");
            request.put("action", pttType);
            request.put("data", data);
            JSONArray requests = new JSONArray();
            requests.put(request);
            Logger2.debug("com.fenmezo.ui.pttkeyhandler.PTTHardKeyEventProcessor", "Json data sent is " + requests.toString(4));
            // The stored copy wraps the request array in another array, giving [[request]], while
            // processCall receives the bare request object.
            GlobalSettings.storeCallData(new JSONArray().put(requests));
            ((CallRequestHandler)UIController.getEventDispatcher().getCallSession()).processCall(requests.getJSONObject(0));
         }

         // keyAction follows the KeyEvent constants: 0 for ACTION_DOWN and 1 for ACTION_UP.
         KeyEvent currentEvent = this.keyEvent;
         int keyAction;
         if (currentEvent != null) {
            keyAction = currentEvent.getAction();
            Logger2.debug("com.fenmezo.ui.pttkeyhandler.PTTHardKeyEventProcessor", "------------keyEvent.getAction() ----" + keyAction);
            Logger2.debug("com.fenmezo.ui.pttkeyhandler.PTTHardKeyEventProcessor", "------------keyEvent.getKeyCode ----" + this.keyEvent.getKeyCode());
            Logger2.debug("com.fenmezo.ui.pttkeyhandler.PTTHardKeyEventProcessor", "------------keyEvent.getKeyCode ----" + this.keyEvent.toString());
            Logger2.debug("com.fenmezo.ui.pttkeyhandler.PTTHardKeyEventProcessor", "------------keyEvent.getEventTime ----" + this.keyEvent.getEventTime());
            Logger2.debug("com.fenmezo.ui.pttkeyhandler.PTTHardKeyEventProcessor", "------------keyEvent.getDownTime ----" + this.keyEvent.getDownTime());
            // With PTT state tracking on, the shared pttKeyState uses the reverse numbering: 0
            // while pressed and 1 otherwise.
            if (AppInitManager.pttStateTracking) {
               if (this.keyEvent.getAction() == 0) {
                  this.actionDown = true;
                  GlobalSettings.pttKeyState = 0;
               } else {
                  this.actionDown = false;
                  GlobalSettings.pttKeyState = 1;
               }
            }

            Logger2.debug("com.fenmezo.ui.pttkeyhandler.PTTHardKeyEventProcessor", "------------keyEvent.getRepeatCount() ----" + this.keyEvent.getRepeatCount());
            Logger2.debug("com.fenmezo.ui.pttkeyhandler.PTTHardKeyEventProcessor", "------------keyEvent.getRepeatCount() ----" + this.keyEvent.isCanceled());
            Logger2.debug("com.fenmezo.ui.pttkeyhandler.PTTHardKeyEventProcessor", "------------keyEvent.getKeyCode() ----" + this.keyEvent.getKeyCode());
         } else {
            // Without a key event the action is treated as ACTION_DOWN, so later tests on
            // keyAction == 0 behave as they do for a press.
            keyAction = 0;
         }

         // These devices record press state here, before the action filter; other devices do it
         // after the key-handling-enabled branch.
         if (DeviceCapabilities2.isVailDevice()) {
            KeyEvent vailEvent = this.keyEvent;
            if (vailEvent != null && keyAction == 0) {
               this.actionDown = true;
               Logger2.debug("com.fenmezo.ui.pttkeyhandler.PTTHardKeyEventProcessor", Logger2.KEY_PREFIX + " PTT Key Action_Down :=> " + this.keyEvent.getAction());
               Logger2.event(Logger2.KEY_CATEGORY, "com.fenmezo.ui.pttkeyhandler.PTTHardKeyEventProcessor", Logger2.KEY_PREFIX, " PTT Key Action_Down :=> " + this.keyEvent.getAction());
            } else if (vailEvent != null && keyAction == 1) {
               this.actionDown = false;
            }
         }

         // Both values are read once, so the helpers called below all see the same snapshot for
         // this event.
         this.pcActive = pttAppState.isPcActive();
         this.foreground = GlobalSettings.loggedInFlag;
         // Only the listed actions, compared case-insensitively, go further; any other action
         // returns without marking pttKeyReceived. The action must be non-null here, or the
         // exception ends in the catch at the end of the method.
         if (!this.action.equalsIgnoreCase("com.mcx.intent.action.CRITICAL_COMMUNICATION_CONTROL_KEY") && !this.action.equalsIgnoreCase("com.fenmezo.intent.action.PTT_BUTTON") && !this.action.equalsIgnoreCase("com.zalvidor.intent.action.ACTION_PTT_BUTTON_DOWN") && !this.action.equalsIgnoreCase("com.zalvidor.intent.action.ACTION_PTT_BUTTON_UP") && !this.action.equalsIgnoreCase("com.android.phone.kptt_key") && !this.action.equalsIgnoreCase("android.intent.action.PTT.down") && !this.action.equalsIgnoreCase("android.intent.action.PTT.up") && !this.action.equalsIgnoreCase("com.fenmezo.intent.action.EXTERNAL_FUNC1_KEY_BUTTON") && !this.action.equalsIgnoreCase("cn.ruggear.customkey.MyAction") && !this.action.equalsIgnoreCase("com.fenmezo.intent.action.KEYCODE_HEADSETHOOK_PTT") && !this.action.equalsIgnoreCase("com.realwear.wearhf.intent.action.ACTION_BUTTON_PRESSED") && !this.action.equalsIgnoreCase("com.fenmezo.intent.action.KEYCODE_HEADSETHOOK_PTT")) {
            return;
         }

         // Set before the device branches, so the flag is raised even when no floor request
         // follows.
         GlobalSettings.pttKeyReceived = true;
         Logger2.debug("com.fenmezo.ui.pttkeyhandler.PTTHardKeyEventProcessor", "------PTT Key Action ------action " + this.action + " & IS_WINDOW_FOCUSED = " + GlobalSettings.isWindowFocused);
         GlobalSettings.getInstance();
         ClientType clientType = GlobalSettings.getClientType();
         boolean isHandsetClient;
         // Handset, Wi-Fi-only and cross-carrier clients count as handset clients. This matters
         // for the one-touch check below and for launching the app on a key down.
         if (clientType != ClientType.ENUM_HANDSET_CLIENT && clientType != ClientType.ENUM_WIFI_ONLY_CLIENT && clientType != ClientType.ENUM_CROSS_CARRIER_CLIENT) {
            isHandsetClient = false;
         } else {
            isHandsetClient = true;
         }

         // one-touch action set to "None": the key press is ignored
         if (FeatureFlags.otcActionEnabled && isHandsetClient && !this.foreground && !this.pcActive && GlobalSettings.landingPageAction == ActionMode.ENUM_ACTION_NORMAL && !GlobalSettings.pttEnabledFlag && AppInitTracker.getInstance().getState() != -1) {
            Logger2.debug("com.fenmezo.ui.pttkeyhandler.PTTHardKeyEventProcessor", "---Ignoring key pressed : Handling None button action----");
            // Pending alert tones are cleared on a locked phone even though the key is otherwise
            // ignored.
            SettingsManager settings = SettingsManager.getInstance();
            if (AlertRepeateReceiver.alertCount != 0 && (settings.getIpaTonePlayMode() == 1 || settings.getMcaTonePlayMode() == 1) && this.isDeviceLocked) {
               APIAgent.resetTonePlay();
               UIController.getEventDispatcher().clearPendingAlert();
            }

            String telUri;
            // The tel URI is read only on devices or builds that use it. Elsewhere it stays null,
            // and the key is rejected unless DRX is unsupported.
            if (!DeviceCapabilities2.isTelUriKeyDevice() && !FeatureFlags.speedDialEnabled) {
               telUri = null;
            } else {
               telUri = intent != null ? intent.getStringExtra("android.intent.extra.PHONE_NUMBER") : null;
            }

            // When DRX is unsupported, the key is only logged and processing continues below. With
            // a tel URI present, processing also continues. Without one, an error tone plays on
            // the press and the event ends.
            if (AppInitManager.getInstance().isDrxUnsupported()) {
               Logger2.debug("com.fenmezo.ui.pttkeyhandler.PTTHardKeyEventProcessor", "---Non DRX device: Handling None button action----");
            } else if (telUri == null || telUri.equals("")) {
               Logger2.debug("com.fenmezo.ui.pttkeyhandler.PTTHardKeyEventProcessor", "---Touch device / Non touch with teluri null---");
               if (this.keyEvent.getAction() == 0) {
                  DroidApiManager.getInstance().playTone2(3L);
                  Logger2.debug("com.fenmezo.ui.pttkeyhandler.PTTHardKeyEventProcessor", "ErrorTone played for OTC ACTION: NONE");
               }

               return;
            }
         }

         // The two LEX device families skip the whole cascade and go to handleMotorolaKeyAction.
         if (!DeviceCapabilities2.isLexL11Device() && !DeviceCapabilities2.isLexL11eDevice()) {
            boolean customKeyDown;
            // Only custom-key devices read the down flag from the intent. On other devices it
            // stays false, which makes the custom-key branch send a release.
            if (DeviceCapabilities2.isCustomKeyDevice()) {
               customKeyDown = intent != null && intent.getBooleanExtra("CUSTOMKEYE_KEYCODE_IS_Down", false);
               Logger2.debug("com.fenmezo.ui.pttkeyhandler.PTTHardKeyEventProcessor", Logger2.KEY_PREFIX + " ------------CUSTOMKEYE_KEYCODE_IS_Down ---------------" + customKeyDown);
               Logger2.event(Logger2.KEY_CATEGORY, "com.fenmezo.ui.pttkeyhandler.PTTHardKeyEventProcessor", Logger2.KEY_PREFIX, " ------------CUSTOMKEYE_KEYCODE_IS_Down ---------------" + customKeyDown);
            } else {
               customKeyDown = false;
            }

            String model = Build.MODEL;
            // On a model-name match, a PTT.down action while not logged in only brings the app
            // forward and sets the call flag; no floor request is sent.
            if (model.contains("RG220") && this.action.equalsIgnoreCase("android.intent.action.PTT.down") && !this.foreground) {
               this.bringAppToForeground(this.context);
               pttAppState.setCallFlag(true);
               return;
            }

            boolean gsmCallActive = pttAppState.isDeviceOnGsmCall();
            String phoneNumber = intent != null ? intent.getStringExtra("android.intent.extra.PHONE_NUMBER") : null;
            Logger2.debug("com.fenmezo.ui.pttkeyhandler.PTTHardKeyEventProcessor", "...Check for tel_num uri from ptt key intent...." + phoneNumber);
            // Flip builds without a phone-number extra check the closed-flip and headset-hook
            // cases first.
            if (FeatureFlags.flipPhoneBuild && phoneNumber == null) {
               Logger2.debug("com.fenmezo.ui.pttkeyhandler.PTTHardKeyEventProcessor", "IS_FLIP_OPENED : " + GlobalSettings.isFlipOpened);
               // Taken for a qualifying headset-hook action, or for a flip device that is closed
               // with no GSM call and a non-headset-hook action. The lock state is re-read from
               // the keyguard alone, dropping the wired-headset part, before the event goes to the
               // flip-closed worker thread.
               if (DeviceCapabilities2.isHeadsetHookPtt(intent, gsmCallActive) && this.action.equalsIgnoreCase("com.fenmezo.intent.action.KEYCODE_HEADSETHOOK_PTT") || GlobalSettings.isFlipDevice && !GlobalSettings.isFlipOpened && !gsmCallActive && !this.action.equalsIgnoreCase("com.fenmezo.intent.action.KEYCODE_HEADSETHOOK_PTT")) {
                  Logger2.debug("com.fenmezo.ui.pttkeyhandler.PTTHardKeyEventProcessor", "fetch the lock state");
                  this.isDeviceLocked = this.isKeyguardLocked2(this.context);
                  // The app is brought forward only when it is in the background, the system is
                  // not ready, and the keyguard is not locked.
                  if (!APIAgent.getInstance().isPocAppOnForeground() && !SettingsManager.getInstance().isSystemReady() && !this.isKeyguardLocked2(this.context)) {
                     this.bringAppToForeground(this.context);
                  }

                  Logger2.debug("com.fenmezo.ui.pttkeyhandler.PTTHardKeyEventProcessor", "handleKyoceraNonTouchDevice");
                  this.handleFlipClosedKey(this.context, intent, this.isDeviceLocked);
                  return;
               }

               String telUri = intent != null ? intent.getStringExtra("android.intent.extra.PHONE_NUMBER") : null;
               // For one model name, with no tel URI and the init state not -1, the press or
               // release goes straight to the floor. The app is brought forward first only when
               // isPhoneIdle is false, the keyguard is unlocked, launch is not suppressed, and no
               // call is active.
               if (DeviceCapabilities2.getDeviceModel().contains("XP3900") && telUri == null && AppInitTracker.getInstance().getState() != -1) {
                  if (!DroidApiManager.getInstance().isPhoneIdle() && !this.isKeyguardLocked2(this.context) && !SettingsManager.getInstance().isLaunchSuppressed() && !GlobalSettings.isCallActive) {
                     this.bringAppToForeground(this.context);
                  }

                  this.handleCallFloor3(this.keyEvent.getAction() == 0, this.isDeviceLocked);
                  return;
               }
            }

            Logger2.debug("com.fenmezo.ui.pttkeyhandler.PTTHardKeyEventProcessor", "isActionDown " + this.actionDown);
            GlobalSettings globalSettings = GlobalSettings.getInstance();
            boolean isDonorRadio;
            // A donor-radio client always takes the key-handling-enabled branch below.
            if (globalSettings.getRadioType() == ClientType.ENUM_INTER_OP_DONOR_RADIO) {
               isDonorRadio = true;
            } else {
               isDonorRadio = false;
            }

            Logger2.debug("com.fenmezo.ui.pttkeyhandler.PTTHardKeyEventProcessor", "isPDRC " + isDonorRadio + " isRGSuportedDevices " + DeviceCapabilities2.isRgSupportedDevice() + " keyEvent" + this.keyEvent + "isPTTKeyIntentHandlingOnlyDevice() " + DeviceCapabilities2.isPttKeyIntentHandlingOnlyDevice() + "isForeGnd " + this.foreground + "isGSMCallAct " + gsmCallActive + "GlobalSettingsAgent.isAcquireFloor " + GlobalSettings.isAcquireFloor);
            // When key handling is enabled, this branch takes the event if any one of these holds:
            // there is no key event on most device and package combinations; the app is logged in
            // on a device that is not intent-only; a GSM call is active without the floor on such
            // a device; or the client is a donor radio. It always returns afterwards, so the later
            // device branches never see that event.
            if (FeatureConfig.getInstance().isKeyHandlingEnabled() && (!DeviceCapabilities2.isRgSupportedDevice() && this.keyEvent == null || (!context.getPackageName().equals("com.blink.ptt") || !model.contains("Nexus 5X") && !model.contains("SM-A515F")) && this.keyEvent == null || !DeviceCapabilities2.isPttKeyIntentHandlingOnlyDevice() && this.foreground || !DeviceCapabilities2.isPttKeyIntentHandlingOnlyDevice() && gsmCallActive && !GlobalSettings.isAcquireFloor || isDonorRadio)) {
               Logger2.debug("com.fenmezo.ui.pttkeyhandler.PTTHardKeyEventProcessor", "Inside from loop1  ");
               // A release that follows a recorded press frees the floor first and clears the
               // press flag.
               if (this.actionDown && this.keyEvent != null && keyAction == 1) {
                  this.actionDown = false;
                  this.handleCallFloor3(false, this.isDeviceLocked);
               }

               boolean inForeground = this.foreground;
               // A floor request follows when PTT_KEY_EVENT was 0, when the app is logged in with
               // the window unfocused or the floor already acquired, or when it is logged in on a
               // foreground-PTT device or with the critical-communication action. For example, a
               // logged-in app with an unfocused window and a press sends handleCallFloor3(true,
               // isDeviceLocked).
               if (this.pttKeyEvent == 0 || inForeground && (!GlobalSettings.isWindowFocused || GlobalSettings.isAcquireFloor) || inForeground && (DeviceCapabilities2.isForegroundPttDevice() || this.action.equals("com.mcx.intent.action.CRITICAL_COMMUNICATION_CONTROL_KEY"))) {
                  Logger2.debug("PTTKEY", "SMG PTT key intent received:KeyEvent is:" + keyAction);
                  if (this.keyEvent != null) {
                     this.handleCallFloor3(keyAction == 0, this.isDeviceLocked);
                  } else {
                     Logger2.debug("com.fenmezo.ui.pttkeyhandler.PTTHardKeyEventProcessor", "KeyEvent is NULL");
                  }
               }

               Logger2.debug("com.fenmezo.ui.pttkeyhandler.PTTHardKeyEventProcessor", "returning from loop1  ");
               return;
            }

            // Press tracking for devices that did not record it before the action filter.
            if (!DeviceCapabilities2.isVailDevice()) {
               if (keyAction == 0) {
                  this.actionDown = true;
                  Logger2.debug("com.fenmezo.ui.pttkeyhandler.PTTHardKeyEventProcessor", Logger2.KEY_PREFIX + "Set PTT Key Action_Down for Non Vail devices :=> " + this.keyEvent.getAction());
                  Logger2.event(Logger2.KEY_CATEGORY, "com.fenmezo.ui.pttkeyhandler.PTTHardKeyEventProcessor", Logger2.KEY_PREFIX, "Set PTT Key Action_Down for Non Vail devices :=> " + this.keyEvent.getAction());
               } else if (keyAction == 1) {
                  this.actionDown = false;
               }
            }

            // Tel-URI and speed-dial keys. An app whose init state is -1 is brought forward when
            // the phone is unlocked, and then a press that carries a URI starts a call.
            if (DeviceCapabilities2.isTelUriKeyDevice() || FeatureFlags.speedDialEnabled) {
               if (AppInitTracker.getInstance().getState() == -1) {
                  Logger2.debug("com.fenmezo.ui.pttkeyhandler.PTTHardKeyEventProcessor", "----Bring app to Foreground if application is not initialized---");
                  if (!this.isDeviceLocked) {
                     this.bringAppToForeground(this.context);
                  }
               }

               String telUri = intent != null ? intent.getStringExtra("android.intent.extra.PHONE_NUMBER") : null;
               Logger2.debug("com.fenmezo.ui.pttkeyhandler.PTTHardKeyEventProcessor", ".....Tel uri from ptt key intent...." + telUri);
               Logger2.debug("com.fenmezo.ui.pttkeyhandler.PTTHardKeyEventProcessor", "------------keyEvent.getKeyCode() 1----" + this.keyEvent.getKeyCode());
               int repeatCount = this.keyEvent.getRepeatCount();
               // Only the first press of a non-empty URI starts a call, never a repeat. It also
               // requires that the app is not busy and that no call is active, unless that call is
               // ambient.
               if (telUri != null && !telUri.equals("") && !GlobalSettings.isBusy() && (!GlobalSettings.isCallActive || PttAppState.getInstance().isAmbientCallActive()) && keyAction == 0 && repeatCount == 0) {
                  JSONArray callData = null;

                  try {
                     callData = new JSONArray();
                     JSONObject call = new JSONObject();
                     call.put("telURI", telUri);
                     call.put("isAddrBook", false);
                     call.put("isPhoneScreenLocked", this.isDeviceLocked);
                     // Key code 290 gives accessoryType 1 and any other code gives 3, the same
                     // split handleCallFloor3 uses apart from its model exclusions.
                     if (this.keyEvent.getKeyCode() == 290) {
                        call.put("accessoryType", 1);
                     } else {
                        call.put("accessoryType", 3);
                     }

                     callData.put(call);
                     Logger2.debug("com.fenmezo.ui.pttkeyhandler.PTTHardKeyEventProcessor", " JSON array data = " + callData);
                  } catch (JSONException e) {
                     e.printStackTrace();
                  }

                  UIController.getEventDispatcher().getListener().sendMessage("" + callData.toString());
                  // The method returns after the call request unless speed dial is enabled, IPA is
                  // enabled or the device is legacy, and the URI has fewer than three characters.
                  // For example, a URI of "7" with speed dial and IPA enabled goes on to the slot
                  // check.
                  if (!FeatureFlags.speedDialEnabled || !globalSettings.isIpaEnabled() && !DeviceCapabilities2.isLegacyDevice() || telUri.length() >= 3) {
                     Logger2.debug("com.fenmezo.ui.pttkeyhandler.PTTHardKeyEventProcessor", "--- Returning as Speed dial feature is not enabled/Legacy/tel uri more than 3 digits-----");
                     return;
                  }

                  int speedDialIndex;
                  // A URI that does not parse counts as slot 0, which passes the capacity check
                  // whenever the maximum is above 0.
                  try {
                     speedDialIndex = Integer.parseInt(telUri);
                  } catch (Exception e) {
                     Logger2.debug("com.fenmezo.ui.pttkeyhandler.PTTHardKeyEventProcessor", "---Error while parsing tel URI---");
                     speedDialIndex = 0;
                  }

                  // Slots run from 0 up to one below the maximum. With a maximum of 10, "7" sets
                  // pendingSpeedDial, while "12" has already returned at the length check.
                  if (speedDialIndex >= globalSettings.getMaxSpeedDialCount()) {
                     Logger2.debug("com.fenmezo.ui.pttkeyhandler.PTTHardKeyEventProcessor", "--- Returning as telURI is not within Speed dial capacity -----" + speedDialIndex);
                     return;
                  }

                  // With the flag set, the remaining branches still run, and any floor request
                  // they send omits ignoreMakeCall and skips makeCall.
                  this.pendingSpeedDial = true;
               } else if (!GlobalSettings.isCallActive && keyAction == 1 && repeatCount == 0) {
                  this.handleCallFloor3(false, false);
               }
            }

            // The custom-key action on flagged devices while the app is logged in with an
            // unfocused window. The down state comes from the intent's custom-key flag, not from
            // keyAction.
            if (DeviceCapabilities2.isRuggearDevice() && this.action.equalsIgnoreCase("cn.ruggear.customkey.MyAction") && this.foreground && !GlobalSettings.isWindowFocused) {
               Logger2.debug("com.fenmezo.ui.pttkeyhandler.PTTHardKeyEventProcessor", "Handling cn.ruggear.customkey.MyAction for RG devices");
               pttAppState.setCallFlag(true);
               // An active PC sends the custom-key state straight to the floor.
               if (this.pcActive) {
                  this.handleCallFloor3(customKeyDown, this.isDeviceLocked);
               } else if (!this.isDeviceLocked && !GlobalSettings.wiredHeadset || !DroidApiManager.getInstance().getWiredHeadsetState().equals(WiredHeadsetState.ENUM_WIRED_HEADSET_CONNECTED)) {
                  pttAppState.setCallFlag(true);
                  Logger2.debug("com.fenmezo.ui.pttkeyhandler.PTTHardKeyEventProcessor", " POCMisc.getInstance().isPKAModeSet() = " + pttAppState.isPkaModeSet());
                  // Only a model-name match with one-touch enabled, or PKA mode, sends a floor
                  // request; in other cases the call flag is set and nothing else happens.
                  if (FeatureFlags.otcActionEnabled && Build.MODEL.contains("IS520_1") || pttAppState.isPkaModeSet()) {
                     // Lock state is recomputed because the keyguard or headset may have changed
                     // since the start of the event.
                     this.isDeviceLocked = this.isKeyguardLocked2(this.context) || GlobalSettings.wiredHeadset;
                     // An app whose init state is -1 on an unlocked phone is only brought forward;
                     // the key is not forwarded.
                     if (AppInitTracker.getInstance().getState() == -1 && !this.isDeviceLocked) {
                        this.bringAppToForeground(this.context);
                        return;
                     }

                     if (AppInitTracker.getInstance().getState() != 2 && DroidApiManager.getInstance().isNetworkUp() && !this.isDeviceLocked) {
                        this.bringAppToForeground(this.context);
                     }

                     this.handleCallFloor3(customKeyDown, this.isDeviceLocked);
                  }
               } else {
                  // Background floor acquisition needs at least one entry in the call history;
                  // with none, the event ends.
                  if (((CallsInterface)ServiceRegistry.getInstance().getService(ServiceType.ENUM_CALLS_INTERFACE)).getHistoryCount() == 0) {
                     Logger2.debug("com.fenmezo.ui.pttkeyhandler.PTTHardKeyEventProcessor", "---------mHeadSetPTTPressedReceiver -----------History is NULL");
                     return;
                  }

                  Logger2.debug("com.fenmezo.ui.pttkeyhandler.PTTHardKeyEventProcessor", "----------Inside acquireFloor()------");
                  JSONArray floorData = null;

                  try {
                     floorData = new JSONArray();
                     JSONObject floor = new JSONObject();
                     floor.put("isPhoneScreenLocked", true);
                     floor.put("accessoryType", 1);
                     // ignoreMakeCall is false while the flip is closed with a wired headset. It
                     // is true on a press with no pending speed-dial slot while PTX traffic is
                     // dedicated, and absent otherwise.
                     if (!GlobalSettings.isFlipOpened && GlobalSettings.wiredHeadset) {
                        floor.put("ignoreMakeCall", false);
                     } else if (keyAction == 0 && !this.pendingSpeedDial && GlobalSettings.getPtxTrafficDedicated()) {
                        floor.put("ignoreMakeCall", true);
                     }

                     // Flip builds on flip devices send an empty index, as handleCallFloor3 does
                     // when selectedIndex is -1.
                     if (FeatureFlags.flipPhoneBuild && GlobalSettings.isFlipDevice) {
                        floor.put("index", "");
                     }

                     floorData.put(floor);
                     Logger2.debug("com.fenmezo.ui.pttkeyhandler.PTTHardKeyEventProcessor", " JSON array data = " + floorData);
                  } catch (JSONException e) {
                     e.printStackTrace();
                  }

                  Logger2.event(Logger2.FLOOR_CATEGORY, Logger2.FLOOR_TAG, Logger2.FLOOR_PREFIX, "CALLED acquireFloor");
                  UIController.getEventDispatcher().getGroupHandler().sendGroupArray(floorData);
                  CallStatus callStatus = CallStatus.ENUM_UNKNOWN;
                  // A call is placed only when isCallMade reports true and no speed-dial slot is
                  // pending.
                  if (!this.pendingSpeedDial && GlobalSettings.isCallMade()) {
                     CallManagerUtil.makeCall(null);
                  }

                  PttAppState.getInstance().logKodPerf();
                  // The app is brought forward after the background request has been sent.
                  this.bringAppToForeground(this.context);
               }
            } else {
               // Headset-PTT devices set the call flag and then decide on PC state and PKA mode;
               // every path in this branch returns.
               if (DeviceCapabilities2.isHeadsetPttDevice()) {
                  pttAppState.setCallFlag(true);
                  int repeatCount = this.keyEvent.getRepeatCount();
                  // With an active PC, first presses and first releases map directly to floor
                  // acquire and release; repeats do nothing.
                  if (this.pcActive) {
                     if (keyAction == 0 && repeatCount == 0) {
                        this.handleCallFloor3(true, this.isDeviceLocked);
                        return;
                     }

                     if (keyAction == 1 && repeatCount == 0) {
                        this.handleCallFloor3(false, this.isDeviceLocked);
                     }

                     return;
                  }

                  // Outside PKA mode, on devices that support a background floor, a first press
                  // acquires the floor in the background as above. A release sends nothing and
                  // only brings the app forward.
                  if (!pttAppState.isPkaModeSet() && DeviceCapabilities2.supportsBackgroundFloor()) {
                     if (((CallsInterface)ServiceRegistry.getInstance().getService(ServiceType.ENUM_CALLS_INTERFACE)).getHistoryCount() == 0) {
                        Logger2.debug("com.fenmezo.ui.pttkeyhandler.PTTHardKeyEventProcessor", "---------mHeadSetPTTPressedReceiver -----------History is NULL");
                        return;
                     }

                     Logger2.debug("com.fenmezo.ui.pttkeyhandler.PTTHardKeyEventProcessor", "----------Inside acquireFloor()------");
                     JSONArray floorData = null;

                     try {
                        floorData = new JSONArray();
                        JSONObject floor = new JSONObject();
                        floor.put("isPhoneScreenLocked", true);
                        floor.put("accessoryType", 1);
                        if (keyAction == 0 && !this.pendingSpeedDial && GlobalSettings.getPtxTrafficDedicated()) {
                           floor.put("ignoreMakeCall", true);
                        }

                        if (FeatureFlags.flipPhoneBuild && GlobalSettings.isFlipDevice) {
                           floor.put("index", "");
                        }

                        floorData.put(floor);
                        Logger2.debug("com.fenmezo.ui.pttkeyhandler.PTTHardKeyEventProcessor", " JSON array data = " + floorData);
                     } catch (JSONException e) {
                        e.printStackTrace();
                     }

                     if (keyAction == 0 && repeatCount == 0) {
                        Logger2.event(Logger2.FLOOR_CATEGORY, Logger2.FLOOR_TAG, Logger2.FLOOR_PREFIX, "CALLED acquireFloor");
                        UIController.getEventDispatcher().getGroupHandler().sendGroupArray(floorData);
                        if (!this.pendingSpeedDial && GlobalSettings.isCallMade()) {
                           CallManagerUtil.makeCall(null);
                        }

                        PttAppState.getInstance().logKodPerf();
                     }

                     this.bringAppToForeground(this.context);
                     return;
                  }

                  // PKA mode, or a device without background-floor support, only brings the app
                  // forward; no floor request is sent here.
                  this.bringAppToForeground(this.context);
                  return;
               }

               // For one model and package pair, the SEND_PTT_DOWN and SEND_PTT_UP actions map to
               // press and release using a fresh keyguard reading; any other action ends the
               // event.
               String deviceModel = Build.MODEL;
               if ((deviceModel.contains("Nexus 5X") || deviceModel.contains("SM-A515F")) && context.getPackageName().equals("com.blink.ptt")) {
                  Logger2.debug("com.fenmezo.ui.pttkeyhandler.PTTHardKeyEventProcessor", "------------PTT Key Action 2---------------");
                  boolean pcActiveNow = PttAppState.getInstance().isPcActive();
                  boolean locked = this.isKeyguardLocked2(context);
                  Logger2.debug("com.fenmezo.ui.pttkeyhandler.PTTHardKeyEventProcessor", "---isPCActive---" + pcActiveNow);
                  if (this.action.equals("SEND_PTT_DOWN")) {
                     this.handleCallFloor3(true, locked);
                     return;
                  }

                  if (this.action.equals("SEND_PTT_UP")) {
                     this.handleCallFloor3(false, locked);
                  }

                  return;
               }
            }

            // The remaining path handles generic PTT key codes from the key event; without a key
            // event, nothing more happens.
            KeyEvent pttEvent = this.keyEvent;
            if (pttEvent != null) {
               int keyCode = pttEvent.getKeyCode();
               Logger2.debug("com.fenmezo.ui.pttkeyhandler.PTTHardKeyEventProcessor", "------------PTT Key code --------------" + keyCode);
               // When the platform knows the KEYCODE_PTT name, the code is replaced by 228, so the
               // key-code test below passes for any key.
               if (KeyEvent.keyCodeFromString("KEYCODE_PTT") != 0) {
                  keyCode = 228;
               }

               // A key is accepted when its code is in the fixed list or equals the platform's
               // KEYCODE_USER value, or for any code when the action is the critical-communication
               // control key.
               if (keyCode == 228 || keyCode == 27 || keyCode == 231 || keyCode == 181 || keyCode == 286 || keyCode == this.userKeyCode || this.action.equalsIgnoreCase("com.mcx.intent.action.CRITICAL_COMMUNICATION_CONTROL_KEY")) {
                  Logger2.debug("com.fenmezo.ui.pttkeyhandler.PTTHardKeyEventProcessor", "------------PTT Key Action 2---------------");
                  int repeatCount = this.keyEvent.getRepeatCount();
                  // With an active PC, except on one model name, first presses and first releases
                  // go straight to the floor.
                  if (this.pcActive && !Build.MODEL.contains("RG500")) {
                     pttAppState.setCallFlag(true);
                     if (keyAction == 0 && repeatCount == 0) {
                        Logger2.debug("com.fenmezo.ui.pttkeyhandler.PTTHardKeyEventProcessor", Logger2.KEY_PREFIX + " ------------PTT Key Down --------------0");
                        Logger2.event(Logger2.KEY_CATEGORY, "com.fenmezo.ui.pttkeyhandler.PTTHardKeyEventProcessor", Logger2.KEY_PREFIX, " ------------PTT Key Down --------------0");
                        this.handleCallFloor3(true, this.isDeviceLocked);
                     } else if (keyAction == 1 && repeatCount == 0) {
                        this.handleCallFloor3(false, this.isDeviceLocked);
                     }
                  } else if (keyAction == 0 && repeatCount == 0) {
                     Logger2.debug("com.fenmezo.ui.pttkeyhandler.PTTHardKeyEventProcessor", Logger2.KEY_PREFIX + " ------------PTT Key Action 3---------------0");
                     Logger2.event(Logger2.KEY_CATEGORY, "com.fenmezo.ui.pttkeyhandler.PTTHardKeyEventProcessor", Logger2.KEY_PREFIX, " ------------PTT Key Action 3---------------0");
                     pttAppState.setCallFlag(true);
                     // Handset clients, or any client when DRX is unsupported, switch to the
                     // foreground state and may open screen 21, but only when isPhoneIdle returns
                     // false and no call is active.
                     if ((!AppInitManager.getInstance().isDrxUnsupported() && isHandsetClient || AppInitManager.getInstance().isDrxUnsupported()) && !DroidApiManager.getInstance().isPhoneIdle() && !GlobalSettings.isCallActive) {
                        if (!DeviceCapabilities2.isLegacyDevice()) {
                           Logger2.debug("com.fenmezo.ui.pttkeyhandler.PTTHardKeyEventProcessor", "PTT Key handling setAppState(false)");
                           PttAppState.getInstance().setAppState(AppStateMode.APP_STATE_FOREGROUND);
                        }

                        // The launch is skipped when launch is suppressed and the landing-page
                        // action is not the landing page, and also when AppState already reports
                        // foreground.
                        if (SettingsManager.getInstance().isLaunchSuppressed() && GlobalSettings.landingPageAction != ActionMode.ENUM_ACTION_LANDING_PAGE) {
                           Logger2.debug("com.fenmezo.ui.pttkeyhandler.PTTHardKeyEventProcessor", "ignored launching the app since PTT_KEY_CURRENT_MODE " + GlobalSettings.landingPageAction);
                        } else {
                           Logger2.debug("com.fenmezo.ui.pttkeyhandler.PTTHardKeyEventProcessor", "launching the app since PTT_KEY_CURRENT_MODE " + GlobalSettings.landingPageAction);
                           if (!AppState.getInstance().isForeground()) {
                              WebAppBridge.InstanceHolder.getInstance().getCameraView().launchScreen(21);
                           }
                        }
                     }

                     // In PKA mode the press reaches the floor, unless the init state is -1 on an
                     // unlocked phone, in which case the app is only brought forward. States other
                     // than 2 and 5 also bring an unlocked app forward when the network is up.
                     if (pttAppState.isPkaModeSet()) {
                        this.isDeviceLocked = this.isKeyguardLocked2(this.context) || GlobalSettings.wiredHeadset;
                        if (AppInitTracker.getInstance().getState() == -1 && !this.isDeviceLocked) {
                           this.bringAppToForeground(this.context);
                           return;
                        }

                        if (AppInitTracker.getInstance().getState() != 2 && AppInitTracker.getInstance().getState() != 5 && DroidApiManager.getInstance().isNetworkUp() && !this.isDeviceLocked) {
                           this.bringAppToForeground(this.context);
                        }

                        this.handleCallFloor3(true, this.isDeviceLocked);
                     } else if (DeviceCapabilities2.isPttKeyIntentHandlingOnlyDevice() && DroidApiManager.getInstance().isPhoneIdle()) {
                        Logger2.debug("com.fenmezo.ui.pttkeyhandler.PTTHardKeyEventProcessor", "---------Iniate call for isPTTKeyIntentHandlingOnlyDevice()----------");
                        this.handleCallFloor3(true, this.isDeviceLocked);
                     } else {
                        // Otherwise an unlocked phone is only brought forward. A locked one
                        // requests the floor only when a wired headset is connected; without one,
                        // nothing happens.
                        boolean locked = this.isDeviceLocked;
                        if (!locked) {
                           this.bringAppToForeground(this.context);
                        } else if (locked && DroidApiManager.getInstance().getWiredHeadsetState().equals(WiredHeadsetState.ENUM_WIRED_HEADSET_CONNECTED)) {
                           this.handleCallFloor3(true, this.isDeviceLocked);
                        }
                     }
                  } else if (keyAction == 1 && repeatCount == 0) {
                     Logger2.debug("com.fenmezo.ui.pttkeyhandler.PTTHardKeyEventProcessor", "------------PTT Key Action 4---------------");
                     if (pttAppState.isPkaModeSet()) {
                        this.handleCallFloor3(false, this.isDeviceLocked);
                     }
                  }
               }
            }
         } else {
            // The LEX device path works from the action string alone, not from the key event.
            this.handleMotorolaKeyAction();
         }
      } catch (Exception e) {
         Logger2.error("com.fenmezo.ui.pttkeyhandler.PTTHardKeyEventProcessor", "Error!", e.getMessage());
         e.printStackTrace();
      } finally {
         // the speed-dial marker only applies to the key event being handled
         if (this.pendingSpeedDial) {
            this.pendingSpeedDial = false;
         }
      }
   }

   /**
    * Runs the flip-closed key handling on a new thread and returns at once. The thread locks this
    * handler, so it waits until the handleKeyEvent call that started it has returned, and only
    * then updates keyEvent and selectedIndex. It picks a display mode from call, alert and sub-LCD
    * state, acts on that mode, and updates the sub-LCD. Exceptions are logged and dropped inside
    * the thread.
    */
   public final void handleFlipClosedKey(final Context context, final Intent intent, final boolean locked) {
      (new Thread(new Runnable() {
         @Override
         public void run() {
            Thread.currentThread().setName("handleKyoceraNonTouchDevice Thread");

            synchronized (PttKeyHandler2.this) {
            try {
               // Here the key event always comes from the standard key extra, even on devices that
               // used another extra in handleKeyEvent, and it replaces the shared field.
               KeyEvent event = (KeyEvent)intent.getParcelableExtra("android.intent.extra.KEY_EVENT");
               PttKeyHandler2.this.keyEvent = event;
               BaseBundle extras = intent.getExtras();
               // The selected index is set only when the extra is present; otherwise it stays at
               // the -1 set by handleKeyEvent.
               if (extras.containsKey("EXTRA_PTT_SELECTED_INDEX")) {
                  PttKeyHandler2.this.selectedIndex = extras.getInt("EXTRA_PTT_SELECTED_INDEX");
               }

               // The lock flag passed in by the caller, which was read from the keyguard alone.
               boolean deviceLocked = locked;
               int repeatCount = event.getRepeatCount();
               int keyAction = event.getAction();
               EmergencyAlert alert = AlertService.getInstance().getCurrentAlert();
               int state = AppInitTracker.getInstance().getState();
               // The sub-LCD reference is kept in a local, and its text is read only when the
               // sub-LCD feature is on and a display exists.
               SubLcdCallback currentSubLcd = WebAppBridge.InstanceHolder.getInstance().getSubLcd();
               String subLcdText = null;
               SubLcdCallback subLcd;
               if (currentSubLcd != null) {
                  subLcd = WebAppBridge.InstanceHolder.getInstance().getSubLcd();
               } else {
                  subLcd = null;
               }

               if (!FeatureFlags.subLcdDisabled && subLcd != null) {
                  subLcdText = subLcd.getText();
               }

               boolean usingLauncher = AppInitManager.getInstance().getUsingLauncherApk();
               // display mode: 1 call floor, 2 posted alert, 3 history, 4 sub-LCD text, 5 repeating alert
               int mode;
               // Without a PTT call or emergency, mode 4 is chosen only for a press with sub-LCD
               // text, in state 2, on an unlocked phone. Otherwise the alert, lock and one-touch
               // checks below decide the mode.
               if (!GlobalSettings.isCallActive && !EmergencyCallsManager.emergencyState) {
                  if (subLcdText == null || subLcdText.length() <= 0 || state != 2 || deviceLocked || keyAction != 0) {
                     // A posted alert in state 2, with an IPA tone mode other than 1, selects mode
                     // 2.
                     if (alert != null && state == 2 && SettingsManager.getInstance().getIpaTonePlayMode() != 1 && GlobalSettings.alertPosted) {
                        mode = 2;
                     } else {
                        // Reads the keyguard afresh instead of using the passed flag. A press on a
                        // locked keyguard, when the lock screen is off or the landing action is
                        // normal or a landing page without the sub-LCD list, only refreshes the
                        // sub-LCD and ends.
                        if (PttKeyHandler2.checkKeyguardLocked(PttKeyHandler2.this, context) && keyAction == 0 && (!SettingsManager.getInstance().isLockScreenEnabled() || GlobalSettings.landingPageAction == ActionMode.ENUM_ACTION_NORMAL || GlobalSettings.landingPageAction == ActionMode.ENUM_ACTION_LANDING_PAGE && !FeatureFlags.subLcdListEnabled)) {
                           if (!FeatureFlags.subLcdDisabled && subLcd != null) {
                              subLcd.refresh();
                           }

                           return;
                        }

                        // The same press conditions with the sub-LCD display off end the event
                        // with no display update.
                        if (GlobalSettings.subLcdDisplayOff && keyAction == 0 && (!SettingsManager.getInstance().isLockScreenEnabled() || GlobalSettings.landingPageAction == ActionMode.ENUM_ACTION_NORMAL || GlobalSettings.landingPageAction == ActionMode.ENUM_ACTION_LANDING_PAGE && !FeatureFlags.subLcdListEnabled)) {
                           Logger2.debug("[SUB-LCD]com.fenmezo.ui.pttkeyhandler.PTTHardKeyEventProcessor", "...Ignoring PTT key press for Sub LCD Display off...");
                           return;
                        }

                        // Mode 1 needs state 2 with sub-LCD PTT and one-touch enabled. It also
                        // needs either a landing action other than normal or landing page, or a
                        // non-empty sub-LCD list that is usable in the current lock state,
                        // together with the launcher and IPA.
                        if (state == 2 && state != 5 && GlobalSettings.subLcdPttEnabled && FeatureFlags.otcActionEnabled && (GlobalSettings.landingPageAction != ActionMode.ENUM_ACTION_NORMAL && GlobalSettings.landingPageAction != ActionMode.ENUM_ACTION_LANDING_PAGE || FeatureFlags.subLcdListEnabled && WebAppBridge.InstanceHolder.getInstance().getSubLcd() != null && WebAppBridge.InstanceHolder.getInstance().getSubLcd().getEntries().size() > 0 && (SettingsManager.getInstance().isLockScreenEnabled() && deviceLocked || !deviceLocked) && usingLauncher && GlobalSettings.getInstance().isIpaEnabled())) {
                           Logger2.debug("[SUB-LCD]com.fenmezo.ui.pttkeyhandler.PTTHardKeyEventProcessor", "...GlobalSettingsAgent.PTT_KEY_CURRENTMODE...." + GlobalSettings.landingPageAction);
                           mode = 1;
                        } else if (state == 2 && state != 5 && GlobalSettings.subLcdPttEnabled && GlobalSettings.landingPageAction != ActionMode.ENUM_ACTION_NORMAL) {
                           Logger2.debug("com.fenmezo.ui.pttkeyhandler.PTTHardKeyEventProcessor", "----------------History Notification ::---------------");
                           mode = 3;
                        } else {
                           // A normal landing action in state 2 rejects the key: a press plays the
                           // error tone, and the event ends with no display update.
                           if (state == 2 && GlobalSettings.landingPageAction == ActionMode.ENUM_ACTION_NORMAL) {
                              Logger2.debug("com.fenmezo.ui.pttkeyhandler.PTTHardKeyEventProcessor", "Ignore PTT key press if OTC is set to None");
                              if (event.getAction() == 0) {
                                 DroidApiManager.getInstance().playTone2(3L);
                                 Logger2.debug("com.fenmezo.ui.pttkeyhandler.PTTHardKeyEventProcessor", "ErrorTone played for OTC ACTION: NONE");
                              }

                              return;
                           }

                           // Otherwise a repeating alert selects mode 5, and anything else selects
                           // mode 0, which only passes 0 to updateDisplay.
                           if (PttKeyHandler2.getPocMisc().isAlertRepeating()) {
                              mode = 5;
                           } else {
                              mode = 0;
                           }
                        }
                     }
                  } else {
                     mode = 4;
                  }
               } else if (subLcdText == null || subLcdText.length() <= 0 || APIAgent.getInstance().isCallActive()) {
                  Logger2.debug("[SUB-LCD]com.fenmezo.ui.pttkeyhandler.PTTHardKeyEventProcessor", "...emergency call from sub lcd||PTT call active...");
                  mode = 1;
               } else {
                  mode = 4;
               }

               // Mode 1 handles press and release as in a call. Mode 2 calls the posted alert.
               // Mode 3 shows history or calls the selected entry. Mode 4 switches the sub-LCD on
               // a first press. Mode 5 reports the repeating alert.
               if (mode != 1) {
                  if (mode != 2) {
                     if (mode != 3) {
                        if (mode != 4) {
                           if (mode == 5 && !FeatureFlags.subLcdDisabled && subLcd != null) {
                              subLcd.onAlertRepeating();
                           }
                        } else if (keyAction == 0 && repeatCount == 0 && !FeatureFlags.subLcdDisabled) {
                           subLcd.setMode(4);
                        }
                     } else {
                        // With no selected index, a first press marks the sub-LCD busy outside an
                        // emergency, brings the app forward when isPhoneIdle is false, and
                        // refreshes the history list. With an index, the press calls that entry
                        // and sets pttCallToAlert, so the release below frees the floor.
                        int index = PttKeyHandler2.this.selectedIndex;
                        if (index == -1 && keyAction == 0 && repeatCount == 0) {
                           if (!EmergencyCallsManager.emergencyState && !FeatureFlags.subLcdDisabled && subLcd != null) {
                              subLcd.notifyBusy();
                           }

                           if (!DroidApiManager.getInstance().isPhoneIdle()) {
                              PttKeyHandler2.bringToForeground(PttKeyHandler2.this, context);
                           }

                           UIController.getEventDispatcher().getListener().refreshHistory();
                        } else if (index >= 0 && keyAction == 0 && repeatCount == 0) {
                           Logger2.debug("com.fenmezo.ui.pttkeyhandler.PTTHardKeyEventProcessor", ".....Intiate PTT call to selected index ...." + PttKeyHandler2.this.selectedIndex);
                           if (keyAction == 0 && repeatCount == 0) {
                              PttKeyHandler2.handleFloorRequest(PttKeyHandler2.this, true, deviceLocked);
                              GlobalSettings.pttCallToAlert = true;
                           }
                        }
                     }
                  } else {
                     // When PTT is disabled, a non-emergency alert stops posting and an emergency
                     // alert is sent to the sub-LCD by its type; the event then ends before the
                     // display update.
                     if (!GlobalSettings.pttEnabledFlag) {
                        if (AlertService.getInstance().getCurrentAlert().getAlertType() != AlertType.ENUM_ALERT_TYPE_EMERGENCY) {
                           APIAgent.getInstance().stopPosting();
                        } else {
                           // The alert must be an EmergencyAlertDetail for this cast, and its
                           // numeric type is mapped to KN_EMERGENCY_ALERT_TYPE by swigToEnum.
                           APIAgent.getInstance().notifyEmergencyToSubLcd(KN_EMERGENCY_ALERT_TYPE.swigToEnum(((EmergencyAlertDetail)alert).getType()));
                        }

                        return;
                     }

                     // Otherwise a first press calls the posted alert and sets pttCallToAlert so
                     // the release frees the floor.
                     if (keyAction == 0 && repeatCount == 0) {
                        Logger2.debug("com.fenmezo.ui.pttkeyhandler.PTTHardKeyEventProcessor", ".....Intiating PTT call to  Posted Alert....");
                        PttKeyHandler2.handleFloorRequest(PttKeyHandler2.this, true, deviceLocked);
                        GlobalSettings.pttCallToAlert = true;
                     }
                  }
               } else {
                  Logger2.debug("[SUB-LCD]com.fenmezo.ui.pttkeyhandler.PTTHardKeyEventProcessor", "...POC Call Active....");
                  // Mode 1: the first press and first release map to acquire and release; repeats
                  // are ignored.
                  if (keyAction == 0 && repeatCount == 0) {
                     PttKeyHandler2.handleFloorRequest(PttKeyHandler2.this, true, deviceLocked);
                  } else if (keyAction == 1 && repeatCount == 0) {
                     PttKeyHandler2.handleFloorRequest(PttKeyHandler2.this, false, deviceLocked);
                  }
               }

               // Floor requests started in modes 2 and 3 are released here on the first release,
               // which also clears the flag; mode 1 releases directly and never sets it.
               if (GlobalSettings.pttCallToAlert && keyAction == 1 && repeatCount == 0) {
                  GlobalSettings.pttCallToAlert = false;
                  PttKeyHandler2.handleFloorRequest(PttKeyHandler2.this, false, deviceLocked);
               }

               // The chosen mode reaches the sub-LCD even when no floor request was made, except
               // on the paths that returned early.
               if (!FeatureFlags.subLcdDisabled && subLcd != null) {
                  subLcd.updateDisplay(mode);
               }

            } catch (Exception e) {
               Logger2.error("com.fenmezo.ui.pttkeyhandler.PTTHardKeyEventProcessor", "...Exception in handling PTT key in flip closed state...." + e.toString());
            }
            }
         }
      })).start();
   }

   /**
    * Builds a one-element JSON array describing the request and sends it to the group handler:
    * sendGroupArray on key down and sendGroupArrayLeave on key up. A press may also place a call
    * through CallManagerUtil. Pending alert tones are cleared afterwards when locked is true.
    * Errors are logged and not rethrown, so callers cannot tell whether the request went out.
    */
   public final void handleCallFloor3(boolean keyDown, boolean locked) {
      try {
         Logger2.debug("com.fenmezo.ui.pttkeyhandler.PTTHardKeyEventProcessor", "----------Inside handleCallFloor()------");
         Logger2.debug("com.fenmezo.ui.pttkeyhandler.PTTHardKeyEventProcessor", "----Current call state---" + CallsHandler.getInstance().getCallState());
         JSONArray floorData = null;

         try {
            floorData = new JSONArray();
            JSONObject floor = new JSONObject();
            // With the flip closed and the sub-LCD on, the keyguard is read again instead of using
            // locked. For example, a caller that passes true because of a wired headset still
            // sends false when the keyguard is unlocked.
            if (!GlobalSettings.isFlipOpened && WebAppBridge.InstanceHolder.getInstance().getSubLcd() != null && WebAppBridge.InstanceHolder.getInstance().getSubLcd().isOn()) {
               floor.put("isPhoneScreenLocked", this.isKeyguardLocked2(this.context));
            } else {
               floor.put("isPhoneScreenLocked", locked);
            }

            // ismakeCallToAlert is sent only while the flip is closed.
            if (!GlobalSettings.isFlipOpened) {
               floor.put("ismakeCallToAlert", GlobalSettings.makeCallToAlert);
               Logger2.debug("com.fenmezo.ui.pttkeyhandler.PTTHardKeyEventProcessor", "ACTION_SUB_SCREEN_OFF :--handleCallFloor():" + GlobalSettings.makeCallToAlert);
            }

            KeyEvent currentEvent = this.keyEvent;
            // Key code 290 gives accessoryType 1 except on two model-name matches. No key event,
            // any other code, or those models give 3.
            if (currentEvent != null && currentEvent.getKeyCode() == 290 && !DeviceCapabilities2.getDeviceModel().contains("EVOLVE") && !DeviceCapabilities2.getDeviceModel().contains("MSLB-MKZ")) {
               floor.put("accessoryType", 1);
            } else {
               floor.put("accessoryType", 3);
            }

            // ignoreMakeCall is added only for presses with no pending speed-dial slot while PTX
            // traffic is dedicated; releases never carry it.
            if (keyDown && !this.pendingSpeedDial && GlobalSettings.getPtxTrafficDedicated()) {
               floor.put("ignoreMakeCall", true);
            }

            // index is an empty string when selectedIndex is -1 and the number otherwise; for
            // example, selectedIndex 2 sends 2.
            if (FeatureFlags.flipPhoneBuild && GlobalSettings.isFlipDevice) {
               int index = this.selectedIndex;
               if (index == -1) {
                  floor.put("index", "");
               } else {
                  floor.put("index", index);
               }
            }

            floorData.put(floor);
         } catch (JSONException e) {
            e.printStackTrace();
         }

         if (keyDown) {
            // With state tracking on, a disconnected call plays tone 5 and resets the status to
            // unknown before the request, on both press and release.
            if (AppInitManager.pttStateTracking && CallsHandler.getInstance().getCallState() == CallStatus.ENUM_DISCONNECTED) {
               DroidApiManager.getInstance().playTone2(5L);
               CallsHandler.getInstance().setCallStatus(CallStatus.ENUM_UNKNOWN);
            }

            // Without a group handler nothing is sent, but the rest of the press handling still
            // runs.
            if (UIController.getEventDispatcher().getGroupHandler() != null) {
               UIController.getEventDispatcher().getGroupHandler().sendGroupArray(floorData);
            }

            // makeCall runs only on a press, when isCallMade is true and no speed-dial slot is
            // pending.
            if (!this.pendingSpeedDial && GlobalSettings.isCallMade()) {
               CallManagerUtil.makeCall(null);
            }

            PttAppState.getInstance().logKodPerf();
         } else {
            if (AppInitManager.pttStateTracking && CallsHandler.getInstance().getCallState() == CallStatus.ENUM_DISCONNECTED) {
               DroidApiManager.getInstance().playTone2(5L);
               CallsHandler.getInstance().setCallStatus(CallStatus.ENUM_UNKNOWN);
            }

            if (UIController.getEventDispatcher().getGroupHandler() != null) {
               UIController.getEventDispatcher().getGroupHandler().sendGroupArrayLeave(floorData);
            }
         }

         // Pending alert tones are cleared only when locked is true, whatever the press direction.
         if (AlertRepeateReceiver.alertCount != 0 && (SettingsManager.getInstance().getIpaTonePlayMode() == 1 || SettingsManager.getInstance().getMcaTonePlayMode() == 1) && locked) {
            APIAgent.resetTonePlay();
            UIController.getEventDispatcher().clearPendingAlert();
         }
      } catch (Exception e) {
         Logger2.error("com.fenmezo.ui.pttkeyhandler.PTTHardKeyEventProcessor", "Error in handlecallfloor", e.getMessage());
      }
   }

   /**
    * Chooses between a floor request and bringing the app forward. In PKA mode the floor is
    * requested, except when the init state is -1 on an unlocked phone. Outside PKA mode in the
    * foreground, an unlocked phone is only brought forward. In the background, a press brings the
    * app forward and a release frees the floor. For example, with PKA off, inForeground false and
    * keyDown false, it sends handleCallFloor3(false, isDeviceLocked).
    */
   public final void dispatchFloor(boolean keyDown, boolean inForeground) {
      if (pttAppState.isPkaModeSet()) {
         if (AppInitTracker.getInstance().getState() == -1) {
            boolean locked = this.isDeviceLocked;
            if (!locked) {
               this.bringAppToForeground(this.context);
               return;
            }

            this.handleCallFloor3(keyDown, locked);
         } else {
            this.handleCallFloor3(keyDown, this.isDeviceLocked);
         }
      } else if (inForeground) {
         boolean locked = this.isDeviceLocked;
         if (!locked) {
            this.bringAppToForeground(this.context);
            return;
         }

         this.handleCallFloor3(keyDown, locked);
      } else if (keyDown) {
         this.bringAppToForeground(this.context);
      } else {
         this.handleCallFloor3(keyDown, this.isDeviceLocked);
      }

   }

   /**
    * Reads KeyguardManager.isKeyguardLocked through the keyguard system service, so context must
    * be non-null. Unlike the isDeviceLocked value built in handleKeyEvent, it leaves out the
    * wired-headset flag.
    */
   public final boolean isKeyguardLocked2(Context context) {
      boolean keyguardLocked = ((KeyguardManager)context.getSystemService("keyguard")).isKeyguardLocked();
      Logger2.debug("com.fenmezo.ui.pttkeyhandler.PTTHardKeyEventProcessor", "----------------isDeviceLock ::---------------" + keyguardLocked);
      return keyguardLocked;
   }

   /**
    * Handles LEX device actions from the action string alone. The down action sets the call flag
    * and requests the floor directly with an active PC, or through dispatchFloor otherwise. Every
    * other action counts as a release, which frees the floor only with an active PC or in PKA
    * mode.
    */
   public final void handleMotorolaKeyAction() {
      boolean pttPressed = this.action.equalsIgnoreCase("com.zalvidor.intent.action.ACTION_PTT_BUTTON_DOWN");
      boolean keyDown = true;
      if (pttPressed) {
         Logger2.debug("com.fenmezo.ui.pttkeyhandler.PTTHardKeyEventProcessor", Logger2.KEY_PREFIX + " --------------  LEX devices -------- PTTPressed");
         Logger2.event(Logger2.KEY_CATEGORY, "com.fenmezo.ui.pttkeyhandler.PTTHardKeyEventProcessor", Logger2.KEY_PREFIX, " --------------  LEX devices -------- PTTPressed");
         pttAppState.setCallFlag(true);
      } else {
         if (this.action.equalsIgnoreCase("com.zalvidor.intent.action.ACTION_PTT_BUTTON_UP")) {
            Logger2.debug("com.fenmezo.ui.pttkeyhandler.PTTHardKeyEventProcessor", "--------------  LEX devices -------- PTTreleased");
         } else if (this.action.equalsIgnoreCase("com.fenmezo.intent.action.PTT_BUTTON") && !this.isDeviceLocked && !FeatureFlags.skipPttButtonLaunch) {
            Intent launchIntent = new Intent(this.context, GlobalSettings.getActivityClass());
            // The flags are given as one combined integer, and setFlags replaces any flags already
            // on the intent.
            launchIntent.setFlags(270532608);
            if (WebAppBridge.InstanceHolder.getInstance().getCameraView() != null) {
               WebAppBridge.InstanceHolder.getInstance().getCameraView().launchWithIntent(1, launchIntent);
            }
         }

         keyDown = false;
      }

      if (keyDown) {
         if (this.pcActive) {
            this.handleCallFloor3(keyDown, this.isDeviceLocked);
         } else {
            this.dispatchFloor(keyDown, this.foreground);
         }
      } else if (this.pcActive) {
         this.handleCallFloor3(keyDown, this.isDeviceLocked);
      } else if (pttAppState.isPkaModeSet()) {
         this.handleCallFloor3(keyDown, this.isDeviceLocked);
      }
   }
}
