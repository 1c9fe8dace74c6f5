/*
 * Holds app-wide state for a push-to-talk client in one lazily created singleton, mostly plain
 * public fields with getters and setters that log each read or write. Two small state machines sit
 * on top of the fields. handleAppBgFgTransition folds foreground and background reports into
 * appBgState. setCurrentActiveCallType merges starting and ending calls into one composite call
 * type, and handleGsmCall, setVideoCallActive and updateCallTypeFromSupplInfo feed it. Requests
 * leave as JSON (apiId, argCount, argType, argData) through the CDE interface from the service
 * locator. processEeiEvents gates incoming intents on a signing-certificate fingerprint before
 * queuing their data, and applyFeatureSetBits copies a feature bit string into AppSettings and
 * FeatureFlags.
 */
package obfuscated;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Network;
import android.os.Build;

import com.kn.jni.KN_CallSupplInfo;
import com.kn.jni.KN_FEATURE_SET_BITS;
import com.kn.jni.KN_GENERIC_API_ID;
import com.kn.jni.KN_GenericString;
import com.kn.jni.KN_STATUSMESSAGE_TYPE;
import com.kn.jni.KN_SUPPL_SERV_CALL_TYPE;
import com.kn.jni.KN_StatusMessageText;
import com.kn.jni.KN_StatusMessageValue;
import com.kn.jni.KN_VIDEO_TRANSMISSION_STATUS;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.concurrent.LinkedBlockingQueue;

import javax.net.SocketFactory;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

/**
 * Several methods call getInstance() instead of using this, so they act on whichever object is the
 * current singleton, even when they are invoked on an older reference kept after clearInstance.
 */
public class PttAppState
{
   /**
    * Set lazily by getInstance and set back to null by clearInstance; it is the only link other
    * code uses to reach the shared state.
    */
   public static PttAppState instance;
   /**
    * Static, unlike almost every other field, so its value survives clearInstance and a new
    * singleton sees it. It is read and written through the instance methods isEmergencyActive and
    * setEmergencyActive.
    */
   public static boolean emergencyActive;
   /**
    * Static like emergencyActive, so it also outlives clearInstance; accessed through
    * isMobileDataMode and setMobileDataMode.
    */
   public static boolean mobileDataMode;
   public boolean appActive;
   public boolean interactive;
   public boolean appStartNeeded;
   public boolean newIntentReceived;
   /**
    * Null until processEeiEvents accepts its first mobile-API event string; that method creates
    * the queue on demand, appends each accepted string and stores the queue back through
    * setEventQueue.
    */
   public LinkedBlockingQueue<String> eventQueue;
   public boolean kapInitDone;
   public boolean activeCall;
   public boolean callFlag;
   public Network defaultNetwork;
   public int eventCounter = 0;
   public boolean deviceOnGsmCall = false;
   /**
    * Starts true. handleGsmCall plays a deferred alert tone only while this is false, so the
    * default means no tone is waiting when a GSM call ends.
    */
   public boolean tonePlayed = true;
   public boolean mediaReady = false;
   public boolean pendingFlag = false;
   public boolean videoCallActive = false;
   public boolean mobileApiFlag = false;
   public boolean shareAllowed = false;
   public boolean hbServiceAlive = false;
   /**
    * Plain status string with "none" as the starting value; it is only stored and returned here,
    * never interpreted.
    */
   public String networkStatus = "none";
   public boolean keepAlive = false;
   public boolean serviceStartCalled = false;
   public boolean streamPaused = false;
   public boolean eeiBypassKey = false;
   public boolean zipCreatingInBg = false;
   public JSONObject pendingJson = null;
   public boolean mediaStarted = false;
   public boolean locationDialogShown = false;
   public boolean readPhoneDialogShown = false;
   public boolean recordingFlag = false;
   /**
    * Compared against AlertType values in handleGsmCall to choose which deferred tone to play.
    * That method resets it to 0 after the tone step, whether or not a tone matched.
    */
   public int alertType = 0;
   public boolean appInitialized = false;
   public boolean startedFromBootup = false;
   public boolean ambientListening = false;
   /**
    * Starts true and is only stored and returned by isPttReady and setPttReady.
    */
   public boolean pttReady = true;
   /**
    * Refreshed from incomingCallObject on every getIncomingCallJsonArray call, so it always points
    * at the same array as that field after a read.
    */
   public JSONArray incomingCallArray = null;
   public boolean hotSimSwapDetected = false;
   public boolean simSwapDetected = false;
   public boolean pbxCallEnabled = false;
   /**
    * Width 480 and height 640, with bitrate and fps 0 below, are the values resetVideoDefaults
    * restores.
    */
   public int videoWidth = 480;
   public int videoHeight = 640;
   public int videoBitrate = 0;
   public int videoFps = 0;
   public boolean autoAcceptFromNotification = false;
   /**
    * Maximum capture size, 1280 by 720 by default; resetVideoDefaults does not touch these two
    * fields.
    */
   public int videoMaxWidth = 1280;
   public int videoMaxHeight = 720;
   public boolean hideSurfaceView = false;
   public boolean drxEnabled = false;
   public boolean videoSharingOn = false;
   public int micGain = 0;
   public int speakerVolume = 0;
   public boolean windowShared = false;
   public boolean contactUpdated = false;
   public boolean groupUpdated = false;
   /**
    * micMode 1, speakerMode 1, audioRoute 0 and pttCount 0 are the defaults that
    * resetAudioDefaults writes back; micGain and speakerVolume are not reset there.
    */
   public int micMode = 1;
   public int speakerMode = 1;
   public int audioRoute = 0;
   public int pttCount = 0;
   public String callerName = "";
   public FloorState floorState = FloorState.ENUM_FLOOR_TAKEN;
   public UserMode userMode = UserMode.ENUM_USER_NORMAL;
   public boolean ptxRecordingStarted = false;
   public boolean ptxPreviewStarted = false;
   public CallStatus connectionState = CallStatus.ENUM_UNKNOWN;
   public boolean locationPublishEnabled = false;
   public boolean ambientCallActive = false;
   public boolean remoteAmbientCallActive = false;
   public boolean roamingDetected = false;
   public boolean catoCalled = false;
   public int cameraCount = 0;
   /**
    * Starts as the unknown status; the getter and setter log the enum ordinal rather than its
    * name.
    */
   public KN_VIDEO_TRANSMISSION_STATUS transmissionStatus = KN_VIDEO_TRANSMISSION_STATUS.KN_TRANSMISSION_UNKNOWN;
   public boolean gsmCallRinging = false;
   public boolean moveAppToBackgroundOnSwipe = false;
   /**
    * Starts true and changes only through setDeviceGpsState.
    */
   public boolean deviceGpsState = true;
   public boolean nwkRoamingEnabled = false;
   /**
    * Stored and returned as given by setCallObject and getCallJsonObject; a null argument clears
    * it.
    */
   public JSONObject callObject = null;
   public JSONArray incomingCallObject = null;
   public JSONObject ringingCallObject = null;
   public JSONArray pendingArray = null;
   public SocketFactory socketFactory = null;
   public boolean lcmsResponseReceived = false;
   public boolean initEventReceivedFromBt = false;
   public boolean initEventReceivedFromMobileApi = false;
   public boolean intentFromUsb = false;
   /**
    * Formatted time text written by updateTimestamp and read by logGroupCallPerf through
    * getLastTimestamp; empty until the first update.
    */
   public String lastTimestamp = "";
   /**
    * Set true in processEeiEvents for an ET=102 event (unless floor events are suppressed) and
    * cleared at the end of that same event's handling, so outside that window it is normally
    * false.
    */
   public boolean floorHandleEvents = false;
   public boolean btConnectPermissionDialogShown = false;
   /**
    * Holds -1 until setPlt5GNwkType caches a network type.
    */
   public int plt5GNwkType = -1;
   /**
    * Composite description of every running call, such as PTT_VIDEO for a PTT call plus video.
    * Only setCurrentActiveCallType changes it, and it starts at NONE.
    */
   public CallType currentActiveCallType = CallType.CALL_TYPE_NONE;
   /**
    * Changed only through setCurrentAppBGState, which handleAppBgFgTransition calls after weighing
    * the incoming report against this value.
    */
   public AppState appBgState = AppState.APP_STATE_UNKNOWN;

   /**
    * Synchronized on the class, so two threads calling at the same moment receive the same object.
    * After clearInstance the next call builds a new object with every instance field back at its
    * default, while the static emergencyActive and mobileDataMode keep their values.
    */
   public static synchronized PttAppState getInstance() {
      if (instance == null) {
         instance = new PttAppState();
      }

      return instance;
   }

   /**
    * Drops the shared reference only; any code still holding the old object keeps using it, and
    * the next getInstance call creates a fresh one.
    */
   public void clearInstance() {
      instance = null;
   }

   /**
    * Merges a reported transition with the current appBgState. USER_BACKGROUND,
    * BACKGROUND_LOCKSCREEN and both PTX states are stored as given; BACKGROUND, FOREGROUND and
    * BACKGROUND_TO_FOREGROUND depend on the present state. Example: from BACKGROUND_LOCKSCREEN,
    * BACKGROUND_TO_FOREGROUND gives LOCKSCREEN_TO_FOREGROUND, and a later BACKGROUND returns to
    * BACKGROUND_LOCKSCREEN rather than plain BACKGROUND. Any unlisted incoming value, or an
    * unlisted current state, leaves appBgState as it was.
    */
   public void handleAppBgFgTransition(AppState incomingAppBgState) {
      AppState currentAppBGState = this.getCurrentAppBGState();
      Logger.debug("com.fenmezo.ui.util.POCMisc", "setAPPBGFGStatus: Present Incoming state " + incomingAppBgState + " Previous Current State: " + currentAppBGState);
      switch (incomingAppBgState) {
         case APP_STATE_USER_BACKGROUND:
         case APP_STATE_BACKGROUND_LOCKSCREEN:
         case APP_STATE_PTX_FOREGROUND:
         case APP_STATE_PTX_BACKGROUND:
            this.setCurrentAppBGState(incomingAppBgState);
            break;
         // Going to background: a foreground reached normally or raised for a call, and a user
         // background, all become plain BACKGROUND. Lock-screen and PTX states are kept so their
         // own return paths still apply.
         case APP_STATE_BACKGROUND:
            switch (currentAppBGState) {
               case APP_STATE_FOREGROUND:
               case APP_STATE_BACKGROUND_TO_FOREGROUND:
                  this.setCurrentAppBGState(AppState.APP_STATE_BACKGROUND);
                  Logger.debug("com.fenmezo.ui.util.POCMisc", "App was in FG or it was brought up for calls, going to BG");
                  break;
               case APP_STATE_USER_BACKGROUND:
                  this.setCurrentAppBGState(AppState.APP_STATE_BACKGROUND);
                  break;
               // The app was raised over the lock screen, so leaving the foreground puts it back
               // to BACKGROUND_LOCKSCREEN instead of plain BACKGROUND.
               case APP_STATE_LOCKSCREEN_TO_FOREGROUND:
                  this.setCurrentAppBGState(AppState.APP_STATE_BACKGROUND_LOCKSCREEN);
                  Logger.debug("com.fenmezo.ui.util.POCMisc", "App came to FG, braking the lock for call. Now going behind the lock screen again");
                  break;
               case APP_STATE_BACKGROUND_LOCKSCREEN:
               case APP_STATE_PTX_FOREGROUND:
               case APP_STATE_PTX_BACKGROUND:
                  Logger.debug("com.fenmezo.ui.util.POCMisc", "App is going to BG for PTX operations. Ignore this event");
                  break;
               default:
                  break;
            }
            break;
         // An ordinary FOREGROUND report during either *_TO_FOREGROUND state is ignored, so the
         // marker that the app was raised for a call stays set; isAppBGMovementReqd depends on
         // BACKGROUND_TO_FOREGROUND surviving here.
         case APP_STATE_FOREGROUND:
            switch (currentAppBGState) {
               case APP_STATE_LOCKSCREEN_TO_FOREGROUND:
               case APP_STATE_BACKGROUND_TO_FOREGROUND:
                  Logger.debug("com.fenmezo.ui.util.POCMisc", "Current state is APP_STATE_BACKGROUND_TO_FOREGROUND. Ignore this state");
                  Logger.debug("com.fenmezo.ui.util.POCMisc", "App was in background, brought to FG by for the incoming calls");
                  break;
               // Returning from PTX or a user background stores the incoming value, which is
               // FOREGROUND in this branch.
               case APP_STATE_PTX_FOREGROUND:
               case APP_STATE_PTX_BACKGROUND:
               case APP_STATE_USER_BACKGROUND:
                  this.setCurrentAppBGState(incomingAppBgState);
                  Logger.debug("com.fenmezo.ui.util.POCMisc", "App was in background due to PTX operations by the user. Coming back to FG");
                  break;
               case APP_STATE_BACKGROUND_LOCKSCREEN:
                  this.setCurrentAppBGState(AppState.APP_STATE_FOREGROUND);
                  Logger.debug("com.fenmezo.ui.util.POCMisc", "APP is coming to FG by breaking the lock");
                  break;
               case APP_STATE_BACKGROUND:
                  this.setCurrentAppBGState(AppState.APP_STATE_FOREGROUND);
                  Logger.debug("com.fenmezo.ui.util.POCMisc", "App was in BG. User is manually bringing it to FG");
                  break;
               default:
                  break;
            }
            break;
         // Raising the app for a call: PTX states go straight to FOREGROUND, the lock screen
         // becomes LOCKSCREEN_TO_FOREGROUND, and BACKGROUND becomes BACKGROUND_TO_FOREGROUND. From
         // FOREGROUND or USER_BACKGROUND nothing changes.
         case APP_STATE_BACKGROUND_TO_FOREGROUND:
            switch (currentAppBGState) {
               case APP_STATE_PTX_FOREGROUND:
               case APP_STATE_PTX_BACKGROUND:
                  this.setCurrentAppBGState(AppState.APP_STATE_FOREGROUND);
                  Logger.debug("com.fenmezo.ui.util.POCMisc", "App was in BG due to PTX operation. Moving it back to FG");
                  break;
               case APP_STATE_BACKGROUND_LOCKSCREEN:
                  Logger.debug("com.fenmezo.ui.util.POCMisc", "App is coming to FG breaking the lock.");
                  this.setCurrentAppBGState(AppState.APP_STATE_LOCKSCREEN_TO_FOREGROUND);
                  break;
               case APP_STATE_BACKGROUND:
                  this.setCurrentAppBGState(incomingAppBgState);
                  Logger.debug("com.fenmezo.ui.util.POCMisc", "App was in BG. App is bringing it to FG due to incoming calls/other operation");
                  break;
               default:
                  break;
            }
            break;
         // Reports not handled above, including the two *_TO_FOREGROUND markers and LOCKSCREEN
         // values other than BACKGROUND_LOCKSCREEN, are dropped without touching the state.
         default:
            return;
      }

   }

   /**
    * Logs on every read, and it is called from handleAppBgFgTransition and isAppBGMovementReqd, so
    * each check leaves a log line.
    */
   public final AppState getCurrentAppBGState() {
      Logger.debug("com.fenmezo.ui.util.POCMisc", "getCurrentAppBGState:  " + this.appBgState.toString());
      return this.appBgState;
   }

   public final void setCurrentAppBGState(AppState appState) {
      this.appBgState = appState;
      Logger.debug("com.fenmezo.ui.util.POCMisc", "setCurrentAppBGState:  " + this.appBgState.toString());
   }

   /**
    * True only in BACKGROUND_TO_FOREGROUND. A FOREGROUND report does not clear that state; the
    * next BACKGROUND report turns it into BACKGROUND, after which this returns false.
    */
   public boolean isAppBGMovementReqd() {
      if (this.getCurrentAppBGState() == AppState.APP_STATE_BACKGROUND_TO_FOREGROUND) {
         Logger.debug("com.fenmezo.ui.util.POCMisc", "isAppBGMovementReqd: true ");
         return true;
      } else {
         Logger.debug("com.fenmezo.ui.util.POCMisc", "isAppBGMovementReqd: false ");
         return false;
      }
   }

   /**
    * Keeps one CallType for all running calls: a base call (PTT, emergency, ambient forms, BGC,
    * discreet) optionally combined with video. isCallActive true adds newActiveCallType, false
    * removes it. Video and GSM both act as the video overlay. Example: NONE, add PTT gives PTT;
    * add VIDEO gives PTT_VIDEO; remove PTT gives VIDEO; remove VIDEO gives NONE. Pairs with no
    * listed case leave the value as it was.
    */
   public void setCurrentActiveCallType(CallType newActiveCallType, boolean isCallActive) {
      Logger.debug("com.fenmezo.ui.util.POCMisc", "setActiveCallType: incomingCallType  " + newActiveCallType.toString());
      Logger.debug("com.fenmezo.ui.util.POCMisc", ": isCallActive  " + isCallActive);
      if (isCallActive) {
         switch (newActiveCallType) {
            // Adding the overlay moves each base type to its *_VIDEO twin and NONE to VIDEO; a
            // value that already carries video, or DISCREET, stays the same.
            case CALL_TYPE_VIDEO:
            case CALL_TYPE_GSM:
               switch (this.currentActiveCallType) {
                  case CALL_TYPE_PTT:
                     this.currentActiveCallType = CallType.CALL_TYPE_PTT_VIDEO;
                     break;
                  case CALL_TYPE_EMERGENCY:
                     this.currentActiveCallType = CallType.CALL_TYPE_EMERGENCY_VIDEO;
                     break;
                  case CALL_TYPE_AMBIENT:
                     this.currentActiveCallType = CallType.CALL_TYPE_AMBIENT_VIDEO;
                     break;
                  case CALL_TYPE_REMOTE_AMBIENT:
                     this.currentActiveCallType = CallType.CALL_TYPE_REMOTE_AMBIENT_VIDEO;
                     break;
                  case CALL_TYPE_LOCAL_AMBIENT:
                     this.currentActiveCallType = CallType.CALL_TYPE_LOCAL_AMBIENT_VIDEO;
                     break;
                  case CALL_TYPE_LOCAL_AMBIENT_REJOIN:
                     this.currentActiveCallType = CallType.CALL_TYPE_LOCAL_AMBIENT_REJOIN_VIDEO;
                     break;
                  case CALL_TYPE_REMOTE_AMBIENT_REJOIN:
                     this.currentActiveCallType = CallType.CALL_TYPE_REMOTE_AMBIENT_REJOIN_VIDEO;
                     break;
                  case CALL_TYPE_BGC:
                     this.currentActiveCallType = CallType.CALL_TYPE_BGC_VIDEO;
                     break;
                  case CALL_TYPE_NONE:
                     this.currentActiveCallType = CallType.CALL_TYPE_VIDEO;
                     break;
                  default:
                     break;
               }
               break;
            // Emergency replaces the base call: the plain bases listed become EMERGENCY and the
            // video forms listed become EMERGENCY_VIDEO. AMBIENT_VIDEO and BGC_VIDEO are in
            // neither list, so adding emergency to them leaves the value unchanged.
            case CALL_TYPE_EMERGENCY:
               if (this.currentActiveCallType == CallType.CALL_TYPE_NONE || this.currentActiveCallType == CallType.CALL_TYPE_PTT || this.currentActiveCallType == CallType.CALL_TYPE_LOCAL_AMBIENT || this.currentActiveCallType == CallType.CALL_TYPE_LOCAL_AMBIENT_REJOIN || this.currentActiveCallType == CallType.CALL_TYPE_REMOTE_AMBIENT || this.currentActiveCallType == CallType.CALL_TYPE_REMOTE_AMBIENT_REJOIN || this.currentActiveCallType == CallType.CALL_TYPE_BGC || this.currentActiveCallType == CallType.CALL_TYPE_AMBIENT) {
                  this.currentActiveCallType = CallType.CALL_TYPE_EMERGENCY;
               } else if (this.currentActiveCallType == CallType.CALL_TYPE_VIDEO || this.currentActiveCallType == CallType.CALL_TYPE_PTT_VIDEO || this.currentActiveCallType == CallType.CALL_TYPE_LOCAL_AMBIENT_VIDEO || this.currentActiveCallType == CallType.CALL_TYPE_REMOTE_AMBIENT_VIDEO || this.currentActiveCallType == CallType.CALL_TYPE_REMOTE_AMBIENT_REJOIN_VIDEO || this.currentActiveCallType == CallType.CALL_TYPE_LOCAL_AMBIENT_REJOIN_VIDEO) {
                  this.currentActiveCallType = CallType.CALL_TYPE_EMERGENCY_VIDEO;
                  Logger.debug("com.fenmezo.ui.util.POCMisc", "Current active call type is set to " + this.currentActiveCallType);
               }
               break;
            // AMBIENT is taken only from NONE or PTT, and from VIDEO it gives AMBIENT_VIDEO; for
            // example PTT_VIDEO plus AMBIENT stays PTT_VIDEO.
            case CALL_TYPE_AMBIENT:
               if (this.currentActiveCallType == CallType.CALL_TYPE_NONE || this.currentActiveCallType == CallType.CALL_TYPE_PTT) {
                  this.currentActiveCallType = CallType.CALL_TYPE_AMBIENT;
               } else if (this.currentActiveCallType == CallType.CALL_TYPE_VIDEO) {
                  this.currentActiveCallType = CallType.CALL_TYPE_AMBIENT_VIDEO;
               }
               break;
            // Remote ambient is taken only from NONE or VIDEO, so adding it during a PTT call
            // leaves PTT in place.
            case CALL_TYPE_REMOTE_AMBIENT:
               if (this.currentActiveCallType == CallType.CALL_TYPE_VIDEO) {
                  this.currentActiveCallType = CallType.CALL_TYPE_REMOTE_AMBIENT_VIDEO;
               } else if (this.currentActiveCallType == CallType.CALL_TYPE_NONE) {
                  this.currentActiveCallType = CallType.CALL_TYPE_REMOTE_AMBIENT;
               }
               break;
            // This case and the two rejoin cases and BGC below share one rule: NONE becomes the
            // base type, VIDEO becomes its video twin, and any other value is kept.
            case CALL_TYPE_LOCAL_AMBIENT:
               if (this.currentActiveCallType == CallType.CALL_TYPE_NONE) {
                  this.currentActiveCallType = CallType.CALL_TYPE_LOCAL_AMBIENT;
               } else if (this.currentActiveCallType == CallType.CALL_TYPE_VIDEO) {
                  this.currentActiveCallType = CallType.CALL_TYPE_LOCAL_AMBIENT_VIDEO;
               }
               break;
            case CALL_TYPE_LOCAL_AMBIENT_REJOIN:
               if (this.currentActiveCallType == CallType.CALL_TYPE_NONE) {
                  this.currentActiveCallType = CallType.CALL_TYPE_LOCAL_AMBIENT_REJOIN;
               } else if (this.currentActiveCallType == CallType.CALL_TYPE_VIDEO) {
                  this.currentActiveCallType = CallType.CALL_TYPE_LOCAL_AMBIENT_REJOIN_VIDEO;
               }
               break;
            case CALL_TYPE_REMOTE_AMBIENT_REJOIN:
               if (this.currentActiveCallType == CallType.CALL_TYPE_NONE) {
                  this.currentActiveCallType = CallType.CALL_TYPE_REMOTE_AMBIENT_REJOIN;
               } else if (this.currentActiveCallType == CallType.CALL_TYPE_VIDEO) {
                  this.currentActiveCallType = CallType.CALL_TYPE_REMOTE_AMBIENT_REJOIN_VIDEO;
               }
               break;
            case CALL_TYPE_BGC:
               if (this.currentActiveCallType == CallType.CALL_TYPE_NONE) {
                  this.currentActiveCallType = CallType.CALL_TYPE_BGC;
               } else if (this.currentActiveCallType == CallType.CALL_TYPE_VIDEO) {
                  this.currentActiveCallType = CallType.CALL_TYPE_BGC_VIDEO;
               }
               break;
            // PTT takes over from NONE, EMERGENCY and both remote ambient bases, and from VIDEO or
            // EMERGENCY_VIDEO it gives PTT_VIDEO. Local ambient, AMBIENT and BGC keep their value,
            // so PTT added during a local ambient call changes nothing.
            case CALL_TYPE_PTT:
               if (this.currentActiveCallType == CallType.CALL_TYPE_NONE || this.currentActiveCallType == CallType.CALL_TYPE_EMERGENCY || this.currentActiveCallType == CallType.CALL_TYPE_REMOTE_AMBIENT || this.currentActiveCallType == CallType.CALL_TYPE_REMOTE_AMBIENT_REJOIN) {
                  this.currentActiveCallType = CallType.CALL_TYPE_PTT;
               } else if (this.currentActiveCallType == CallType.CALL_TYPE_VIDEO || this.currentActiveCallType == CallType.CALL_TYPE_EMERGENCY_VIDEO) {
                  this.currentActiveCallType = CallType.CALL_TYPE_PTT_VIDEO;
               }
               break;
            // DISCREET is taken only from NONE and has no video twin, so a later video add leaves
            // DISCREET unchanged.
            case CALL_TYPE_DISCREET:
               if (this.currentActiveCallType == CallType.CALL_TYPE_NONE) {
                  this.currentActiveCallType = CallType.CALL_TYPE_DISCREET;
               }
               break;
            default:
               break;
         }

         Logger.debug("com.fenmezo.ui.util.POCMisc", " currentActiveCallTypeCallActive " + this.currentActiveCallType);
      } else {
         // Removal. Ending a GSM call undoes the video overlay that its start added, as ending
         // VIDEO does.
         switch (newActiveCallType) {
            // Each *_VIDEO value falls back to its base and plain VIDEO falls back to NONE; a
            // value without video is left alone.
            case CALL_TYPE_VIDEO:
            case CALL_TYPE_GSM:
               switch (this.currentActiveCallType) {
                  case CALL_TYPE_VIDEO:
                     this.currentActiveCallType = CallType.CALL_TYPE_NONE;
                     break;
                  case CALL_TYPE_AMBIENT_VIDEO:
                     this.currentActiveCallType = CallType.CALL_TYPE_AMBIENT;
                     break;
                  case CALL_TYPE_EMERGENCY_VIDEO:
                     this.currentActiveCallType = CallType.CALL_TYPE_EMERGENCY;
                     break;
                  case CALL_TYPE_PTT_VIDEO:
                     this.currentActiveCallType = CallType.CALL_TYPE_PTT;
                     break;
                  case CALL_TYPE_REMOTE_AMBIENT_VIDEO:
                     this.currentActiveCallType = CallType.CALL_TYPE_REMOTE_AMBIENT;
                     break;
                  case CALL_TYPE_LOCAL_AMBIENT_VIDEO:
                     this.currentActiveCallType = CallType.CALL_TYPE_LOCAL_AMBIENT;
                     break;
                  case CALL_TYPE_LOCAL_AMBIENT_REJOIN_VIDEO:
                     this.currentActiveCallType = CallType.CALL_TYPE_LOCAL_AMBIENT_REJOIN;
                     break;
                  case CALL_TYPE_REMOTE_AMBIENT_REJOIN_VIDEO:
                     this.currentActiveCallType = CallType.CALL_TYPE_REMOTE_AMBIENT_REJOIN;
                     break;
                  case CALL_TYPE_BGC_VIDEO:
                     this.currentActiveCallType = CallType.CALL_TYPE_BGC;
                     break;
                  default:
                     break;
               }
               break;
            // Removing a base type turns its *_VIDEO form into VIDEO and its plain form into NONE.
            // Each removal checks only its own type, so removing EMERGENCY while the value is PTT
            // keeps PTT.
            case CALL_TYPE_EMERGENCY:
               if (this.currentActiveCallType == CallType.CALL_TYPE_EMERGENCY_VIDEO) {
                  this.currentActiveCallType = CallType.CALL_TYPE_VIDEO;
               } else if (this.currentActiveCallType == CallType.CALL_TYPE_EMERGENCY) {
                  this.currentActiveCallType = CallType.CALL_TYPE_NONE;
               }
               break;
            case CALL_TYPE_AMBIENT:
               if (this.currentActiveCallType == CallType.CALL_TYPE_AMBIENT_VIDEO) {
                  this.currentActiveCallType = CallType.CALL_TYPE_VIDEO;
               } else if (this.currentActiveCallType == CallType.CALL_TYPE_AMBIENT) {
                  this.currentActiveCallType = CallType.CALL_TYPE_NONE;
               }
               break;
            case CALL_TYPE_REMOTE_AMBIENT:
               if (this.currentActiveCallType == CallType.CALL_TYPE_REMOTE_AMBIENT_VIDEO) {
                  this.currentActiveCallType = CallType.CALL_TYPE_VIDEO;
               } else if (this.currentActiveCallType == CallType.CALL_TYPE_REMOTE_AMBIENT) {
                  this.currentActiveCallType = CallType.CALL_TYPE_NONE;
               }
               break;
            case CALL_TYPE_LOCAL_AMBIENT:
               if (this.currentActiveCallType == CallType.CALL_TYPE_LOCAL_AMBIENT_VIDEO) {
                  this.currentActiveCallType = CallType.CALL_TYPE_VIDEO;
               } else if (this.currentActiveCallType == CallType.CALL_TYPE_LOCAL_AMBIENT) {
                  this.currentActiveCallType = CallType.CALL_TYPE_NONE;
               }
               break;
            case CALL_TYPE_LOCAL_AMBIENT_REJOIN:
               if (this.currentActiveCallType == CallType.CALL_TYPE_LOCAL_AMBIENT_REJOIN_VIDEO) {
                  this.currentActiveCallType = CallType.CALL_TYPE_VIDEO;
               } else if (this.currentActiveCallType == CallType.CALL_TYPE_LOCAL_AMBIENT_REJOIN) {
                  this.currentActiveCallType = CallType.CALL_TYPE_NONE;
               }
               break;
            case CALL_TYPE_REMOTE_AMBIENT_REJOIN:
               if (this.currentActiveCallType == CallType.CALL_TYPE_REMOTE_AMBIENT_REJOIN_VIDEO) {
                  this.currentActiveCallType = CallType.CALL_TYPE_VIDEO;
               } else if (this.currentActiveCallType == CallType.CALL_TYPE_REMOTE_AMBIENT_REJOIN) {
                  this.currentActiveCallType = CallType.CALL_TYPE_NONE;
               }
               break;
            // Removing BGC also turns a plain PTT value into NONE, while PTT_VIDEO is not touched
            // by this case.
            case CALL_TYPE_BGC:
               if (this.currentActiveCallType == CallType.CALL_TYPE_BGC_VIDEO) {
                  this.currentActiveCallType = CallType.CALL_TYPE_VIDEO;
               } else if (this.currentActiveCallType == CallType.CALL_TYPE_BGC || this.currentActiveCallType == CallType.CALL_TYPE_PTT) {
                  this.currentActiveCallType = CallType.CALL_TYPE_NONE;
               }
               break;
            case CALL_TYPE_PTT:
               if (this.currentActiveCallType == CallType.CALL_TYPE_PTT_VIDEO) {
                  this.currentActiveCallType = CallType.CALL_TYPE_VIDEO;
               } else if (this.currentActiveCallType == CallType.CALL_TYPE_PTT) {
                  this.currentActiveCallType = CallType.CALL_TYPE_NONE;
               }
               break;
            case CALL_TYPE_DISCREET:
               if (this.currentActiveCallType == CallType.CALL_TYPE_DISCREET) {
                  this.currentActiveCallType = CallType.CALL_TYPE_NONE;
               }
               break;
            default:
               break;
         }

         Logger.debug("com.fenmezo.ui.util.POCMisc", "currentActiveCallTypeCallnotActive  " + this.currentActiveCallType);
      }

      // Reads back through getActiveCallType, which logs again, so each update leaves three or
      // more log lines.
      Logger.debug("com.fenmezo.ui.util.POCMisc", "setActiveCallType: after  " + this.getActiveCallType().toString());
   }

   public CallType getActiveCallType() {
      Logger.debug("com.fenmezo.ui.util.POCMisc", "getCurrentActiveCallType:   " + this.currentActiveCallType.toString());
      return this.currentActiveCallType;
   }

   /**
    * Sends a single boolean true for the power-off API id on the caller's thread, unlike
    * sendCdeGenericApi. The payload is {"apiId": id, "argCount": 1, "argType": [0], "argData":
    * [{"value": true}]}; in this file argType 0 always goes with a boolean value. A JSONException
    * while building is logged and nothing is sent.
    */
   public void sendDevicePowerOffIndication() {
      try {
         JSONObject json = new JSONObject();
         JSONArray func_type = new JSONArray();
         JSONArray args_data = new JSONArray();
         JSONObject json2 = new JSONObject();
         Logger.debug("com.fenmezo.ui.util.POCMisc", "----- callingSetCDEGenericAPI() >> KN_GENERIC_API_ID_DEV_POWEROFF_INDICATION -----");
         AppSettings.getInstance();
         json2.put("value", true);
         args_data.put(json2);
         func_type.put(0);
         json.put("apiId", KN_GENERIC_API_ID.KN_GENERIC_API_ID_DEV_POWEROFF_INDICATION.swigValue());
         json.put("argCount", 1);
         json.put("argType", func_type);
         json.put("argData", args_data);
         Logger.debug("com.fenmezo.ui.util.POCMisc", "----- callingSetCDEGenericAPI() JSON Object " + json.toString());
         ((CdeInterface)ServiceLocator.getInstance().getService(ServiceType.ENUM_CDE_INTERFACE)).setCdeGenericApi(json);
      } catch (JSONException e) {
         e.printStackTrace();
         Logger.error("com.fenmezo.ui.util.POCMisc", "Error!", e.getMessage());
      }
   }

   /**
    * Builds and sends a one-argument request for apiId on a new thread per call, so it returns at
    * once and two quick calls may reach the CDE interface in either order. Ids 8, 9, 30, 31, 32,
    * 40, 42 and 49 send a request; 43 does nothing; any other id only logs.
    */
   public void sendCdeGenericApi(int apiId) {
      (new Thread(new Runnable() {
         // Created together with each Runnable, so every call fills its own JSON objects and
         // values from one request never mix with another.
         public JSONObject json = new JSONObject();
         public JSONArray func_type = new JSONArray();
         public JSONArray args_data = new JSONArray();
         public JSONObject json2 = new JSONObject();

         @Override
         public void run() {
            // Names the worker thread so these short-lived threads can be told apart in thread
            // listings and logs.
            Thread.currentThread().setName("callingSetCDEGenericAPIThread");
            switch (apiId) {
               // The value is apnFrameworkEnabled as it stands when the thread runs, which can be
               // later than the moment sendCdeGenericApi was called.
               case 8:
                  try {
                     Logger.debug("com.fenmezo.ui.util.POCMisc", "----- callingSetCDEGenericAPI() >> KN_GENERIC_API_ID_APN_FRAMEWORK -----");
                     AppSettings appSettings = AppSettings.getInstance();
                     this.json2.put("value", appSettings.apnFrameworkEnabled);
                     this.args_data.put(this.json2);
                     this.func_type.put(0);
                     this.json.put("apiId", apiId);
                     this.json.put("argCount", 1);
                     this.json.put("argType", this.func_type);
                     this.json.put("argData", this.args_data);
                     Logger.debug("com.fenmezo.ui.util.POCMisc", "----- callingSetCDEGenericAPI() JSON Object " + this.json.toString());
                     ((CdeInterface)ServiceLocator.getInstance().getService(ServiceType.ENUM_CDE_INTERFACE)).setCdeGenericApi(this.json);
                  } catch (JSONException e) {
                     e.printStackTrace();
                     Logger.error("com.fenmezo.ui.util.POCMisc", "Error!", e.getMessage());
                  }
                  break;
               // Sends true, then asks CdeEngine to configure feature bits. Both steps share one
               // try block, so a JSONException skips the feature-bit step as well.
               case 9:
                  try {
                     Logger.debug("com.fenmezo.ui.util.POCMisc", "----- callingSetCDEGenericAPI() >> KN_GENERIC_API_ID_UPGRADE_DETECTED -----");
                     AppSettings.getInstance();
                     this.json2.put("value", true);
                     this.args_data.put(this.json2);
                     this.func_type.put(0);
                     this.json.put("apiId", apiId);
                     this.json.put("argCount", 1);
                     this.json.put("argType", this.func_type);
                     this.json.put("argData", this.args_data);
                     Logger.debug("com.fenmezo.ui.util.POCMisc", "----- callingSetCDEGenericAPI() JSON Object " + this.json.toString());
                     ((CdeInterface)ServiceLocator.getInstance().getService(ServiceType.ENUM_CDE_INTERFACE)).setCdeGenericApi(this.json);
                     CdeEngine.getInstance().configureFeatureBits();
                  } catch (JSONException e) {
                     e.printStackTrace();
                     Logger.error("com.fenmezo.ui.util.POCMisc", "Error!", e.getMessage());
                  }
                  break;
               // Sends the current APN switch status and then resets it to false. The reset sits
               // after the try block, so it happens even when building the request fails, and a
               // given status is reported at most once.
               case 30:
                  try {
                     Logger.debug("com.fenmezo.ui.util.POCMisc", "----- callingSetCDEGenericAPI() >> KN_GENERIC_API_ID_APN_SWITCH_STATUS -----");
                     this.json2.put("value", AppSettings.getInstance().getApnSwitchStatus());
                     this.args_data.put(this.json2);
                     this.func_type.put(0);
                     this.json.put("apiId", apiId);
                     this.json.put("argCount", 1);
                     this.json.put("argType", this.func_type);
                     this.json.put("argData", this.args_data);
                     Logger.debug("com.fenmezo.ui.util.POCMisc", "----- callingSetCDEGenericAPI() JSON Object " + this.json.toString());
                     ((CdeInterface)ServiceLocator.getInstance().getService(ServiceType.ENUM_CDE_INTERFACE)).setCdeGenericApi(this.json);
                  } catch (JSONException e) {
                     e.printStackTrace();
                     Logger.error("com.fenmezo.ui.util.POCMisc", "Error!", e.getMessage());
                  }

                  AppSettings.getInstance().setApnSwitchStatus(false);
                  break;
               // Reads the static externalIdmCliEnabled flag at run time.
               case 31:
                  try {
                     Logger.debug("com.fenmezo.ui.util.POCMisc", "----- callingSetCDEGenericAPI() >> KN_GENERIC_API_ID_EXTERNAL_IDM_CLI -----");
                     boolean idm = AppSettings.externalIdmCliEnabled;
                     this.json2.put("value", idm);
                     this.args_data.put(this.json2);
                     this.func_type.put(0);
                     this.json.put("apiId", apiId);
                     this.json.put("argCount", 1);
                     this.json.put("argType", this.func_type);
                     this.json.put("argData", this.args_data);
                     Logger.debug("com.fenmezo.ui.util.POCMisc", "----- callingSetCDEGenericAPI() JSON Object " + this.json.toString());
                     ((CdeInterface)ServiceLocator.getInstance().getService(ServiceType.ENUM_CDE_INTERFACE)).setCdeGenericApi(this.json);
                  } catch (JSONException e) {
                     e.printStackTrace();
                     Logger.error("com.fenmezo.ui.util.POCMisc", "Error!", e.getMessage());
                  }
                  break;
               // Sends AppSettings.pttFunctionsOff exactly as stored, without inverting it.
               case 32:
                  try {
                     Logger.debug("com.fenmezo.ui.util.POCMisc", "----- callingSetCDEGenericAPI() >> KN_GENERIC_API_ID_PTT_FUNCTIONS_OFF -----");
                     boolean pttEnabled = AppSettings.pttFunctionsOff;
                     this.json2.put("value", pttEnabled);
                     this.args_data.put(this.json2);
                     this.func_type.put(0);
                     this.json.put("apiId", apiId);
                     this.json.put("argCount", 1);
                     this.json.put("argType", this.func_type);
                     this.json.put("argData", this.args_data);
                     Logger.debug("com.fenmezo.ui.util.POCMisc", "----- callingSetCDEGenericAPI() JSON Object " + this.json.toString());
                     ((CdeInterface)ServiceLocator.getInstance().getService(ServiceType.ENUM_CDE_INTERFACE)).setCdeGenericApi(this.json);
                  } catch (JSONException e) {
                     e.printStackTrace();
                     Logger.error("com.fenmezo.ui.util.POCMisc", "KN_GENERIC_API_ID_PTT_FUNCTIONS_OFF Error!", e.getMessage());
                  }
                  break;
               // The only case with an integer value (1) and argType 1; every other case here
               // sends a boolean with argType 0.
               case 40:
                  try {
                     Logger.debug("com.fenmezo.ui.util.POCMisc", "----- callingSetCDEGenericAPI() >> KN_GENERIC_API_IDM_IDENTIFICATION -----");
                     this.json2.put("value", 1);
                     this.args_data.put(this.json2);
                     this.func_type.put(1);
                     this.json.put("apiId", apiId);
                     this.json.put("argCount", 1);
                     this.json.put("argType", this.func_type);
                     this.json.put("argData", this.args_data);
                     Logger.debug("com.fenmezo.ui.util.POCMisc", "----- callingSetCDEGenericAPI() JSON Object " + this.json.toString());
                     ((CdeInterface)ServiceLocator.getInstance().getService(ServiceType.ENUM_CDE_INTERFACE)).setCdeGenericApi(this.json);
                  } catch (JSONException e) {
                     e.printStackTrace();
                     Logger.error("com.fenmezo.ui.util.POCMisc", "Error!", e.getMessage());
                  }
                  break;
               // Reads the static mobileApiLocationPublish flag at run time.
               case 42:
                  try {
                     Logger.debug("com.fenmezo.ui.util.POCMisc", "----- callingSetCDEGenericAPI() >> KN_GENERIC_API_ID_LOCATION_PUBLISH -----");
                     boolean isMobileApiLocation = AppSettings.mobileApiLocationPublish;
                     this.json2.put("value", isMobileApiLocation);
                     this.args_data.put(this.json2);
                     this.func_type.put(0);
                     this.json.put("apiId", apiId);
                     this.json.put("argCount", 1);
                     this.json.put("argType", this.func_type);
                     this.json.put("argData", this.args_data);
                     Logger.debug("com.fenmezo.ui.util.POCMisc", "----- callingSetCDEGenericAPI() JSON Object " + this.json.toString());
                     ((CdeInterface)ServiceLocator.getInstance().getService(ServiceType.ENUM_CDE_INTERFACE)).setCdeGenericApi(this.json);
                  } catch (JSONException e) {
                     e.printStackTrace();
                     Logger.error("com.fenmezo.ui.util.POCMisc", "KN_GENERIC_API_ID_LOCATION_PUBLISH Error!", e.getMessage());
                  }
                  break;
               // Accepted as a valid id but sends nothing and writes no log line.
               case 43:
                  break;
               // Always sends the constant true.
               case 49:
                  try {
                     Logger.debug("com.fenmezo.ui.util.POCMisc", "----- callingSetCDEGenericAPI() >> KN_GENRIC_API_ID_SET_USER_RGRP_URI_PARTICIPANT_DEPENDENT -----");
                     this.json2.put("value", true);
                     this.args_data.put(this.json2);
                     this.func_type.put(0);
                     this.json.put("apiId", apiId);
                     this.json.put("argCount", 1);
                     this.json.put("argType", this.func_type);
                     this.json.put("argData", this.args_data);
                     Logger.debug("com.fenmezo.ui.util.POCMisc", "----- callingSetCDEGenericAPI() JSON Object " + this.json.toString());
                     ((CdeInterface)ServiceLocator.getInstance().getService(ServiceType.ENUM_CDE_INTERFACE)).setCdeGenericApi(this.json);
                  } catch (JSONException e) {
                     e.printStackTrace();
                     Logger.error("com.fenmezo.ui.util.POCMisc", "Error!", e.getMessage());
                  }
                  break;
               // Unknown ids produce only a log line; no request is built.
               default:
                  Logger.debug("com.fenmezo.ui.util.POCMisc", "----- callingSetCDEGenericAPI() >> ENUM_INVALID_GENERIC_API_ID -----");
            }

         }
      })).start();
   }

   /**
    * Parses one XML source through ConfigXmlHandler. With parseApnFrameworkFile true it reads the
    * bundled APN framework asset and then copies the dedicated-traffic results into AppSettings.
    * Otherwise it parses the client configuration text from CdeEngine once CDE init is done, or
    * the bundled custom asset before that. Any failure, such as a missing asset or malformed XML,
    * is logged and swallowed, so callers get no signal.
    */
   public void loadConfigXml(boolean parseApnFrameworkFile) {
      InputStream fis = null;

      try {
         AssetManager assets = AppRuntime.getContext().getAssets();
         if (!parseApnFrameworkFile) {
            if (AppInitTracker.getInstance().isCdeInitDone()) {
               String configXmlStream = CdeEngine.getInstance().getClientConfigInfo();
               // A null configuration string leaves fis null; the parser is still built but
               // parsing is skipped.
               if (configXmlStream != null) {
                  // The text is turned into UTF-8 bytes for the parser; an encoding error would
                  // land in the outer catch.
                  fis = new ByteArrayInputStream(configXmlStream.getBytes("UTF-8"));
               }
            } else {
               fis = assets.open("kn_up_custom_fenmezo.xml");
            }
         } else {
            fis = assets.open("kn_up_apn_framework.xml");
         }

         SAXParserFactory saxParserFactory = SAXParserFactory.newInstance();
         SAXParser saxParser = saxParserFactory.newSAXParser();
         XMLReader xmlReader = saxParser.getXMLReader();
         try {
            // Turning off external general and parameter entities keeps the parser from loading or
            // expanding outside resources that the XML refers to.
            xmlReader.setFeature("http://xml.org/sax/features/external-general-entities", false);
            xmlReader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
         } catch (Exception ignored) {
            // the platform parser may not support these features
         }
         ConfigXmlHandler generalHandler = new ConfigXmlHandler();
         xmlReader.setContentHandler(generalHandler);
         if (fis != null) {
            xmlReader.parse(new InputSource(fis));
         }

         // Runs after parsing: loadApnFrameworkConfig, then applyApnFrameworkConfig, then the
         // three dedicated-traffic flags are copied. The PTT flag goes to a static field, while
         // PTX and map go to instance fields of the settings object.
         if (parseApnFrameworkFile) {
            AppSettings settings = AppSettings.getInstance();
            settings.loadApnFrameworkConfig();
            settings.applyApnFrameworkConfig();
            AppSettings.pttTrafficDedicated = settings.isPttTrafficDedicated();
            settings.ptxTrafficDedicated = settings.isPtxTrafficDedicated();
            settings.mapTrafficDedicated = settings.isMapTrafficDedicated();
            Logger.debug("com.fenmezo.ui.util.POCMisc", "parseCustomFileXML() isPTTTrafficDedicated : " + AppSettings.pttTrafficDedicated + " isPTXTrafficDedicated : " + settings.ptxTrafficDedicated + " isMapTrafficDedicated : " + settings.mapTrafficDedicated);
         }

         if (fis != null) {
            fis.close();
            // already closed, nothing left for the finally block
            fis = null;
         }
      } catch (Exception e) {
         Logger.error("com.fenmezo.ui.util.POCMisc", "Error!", e.getMessage());
      } finally {
         // Reached with fis non-null only when an exception stopped the normal close, so the
         // stream is still closed on that path.
         if (fis != null) {
            try {
               fis.close();
            } catch (Exception e) {
               Logger.error("com.fenmezo.ui.util.POCMisc", "Error!", e.getMessage());
            }
         }
      }
   }

   /**
    * Hashes bytes with the named MessageDigest algorithm and writes each digest byte as two
    * lowercase hex digits joined by colons. Example: a digest starting with bytes 0x0A, 0xFF gives
    * "0a:ff:..."; a 32-byte digest gives 32 × 2 + 31 = 95 characters. An unknown algorithm name
    * throws NoSuchAlgorithmException to the caller.
    */
   public static String computeHexDigest(byte[] bytes, String algorithm) throws NoSuchAlgorithmException {
      MessageDigest digester = MessageDigest.getInstance(algorithm);
      digester.update(bytes);
      byte[] messageDigest = digester.digest();
      String digest = "";

      for(int i = 0; i < messageDigest.length; ++i) {
         if (i != 0) {
            digest = digest + ":";
         }

         // Masking with 255 drops the sign of Java's signed byte: without it byte -1 would print
         // as "ffffffff" instead of "ff".
         String byteString = Integer.toHexString(255 & messageDigest[i]);
         // Single-digit values are padded so each byte is two characters, e.g. 0x0A gives "a",
         // written as "0a".
         if (byteString.length() == 1) {
            digest = digest + "0";
         }

         digest = digest + byteString;
      }

      return digest;
   }

   /**
    * Reads pairs of hex digits into bytes, e.g. "0aff" gives {10, -1}; upper- and lower-case
    * digits both work through Character.digit. The length must be even, because an odd length
    * makes charAt(i + 1) throw StringIndexOutOfBoundsException on the last pair.
    */
   public static byte[] hexToBytes(String hex) {
      int len = hex.length();
      byte[] data = new byte[len / 2];

      for(int i = 0; i < len; i += 2) {
         // The first digit becomes the high nibble by shifting left 4; for "ff", 15 × 16 + 15 =
         // 255, which the byte cast stores as -1.
         data[i / 2] = (byte)((Character.digit(hex.charAt(i), 16) << 4) + Character.digit(hex.charAt(i + 1), 16));
      }

      return data;
   }

   public String getLastTimestamp() {
      return this.lastTimestamp;
   }

   public void setLastTimestamp(String timeStamp) {
      this.lastTimestamp = timeStamp;
   }

   /**
    * Turns 0 to 7 into a three-character binary string, e.g. 6 gives "110" and 1 gives "001"; any
    * other value returns the empty string.
    */
   public String toThreeBitString(int serviceBit) {
      Logger.debug("com.fenmezo.ui.util.POCMisc", "serviceBit number:   " + serviceBit);
      String ss = "";
      switch (serviceBit) {
         case 0:
            ss = "000";
            break;
         case 1:
            ss = "001";
            break;
         case 2:
            ss = "010";
            break;
         case 3:
            ss = "011";
            break;
         case 4:
            ss = "100";
            break;
         case 5:
            ss = "101";
            break;
         case 6:
            ss = "110";
            break;
         case 7:
            ss = "111";
      }

      return ss;
   }

   /**
    * Formats the current time with Logger.DATE_FORMAT and stores it on the current singleton,
    * where getLastTimestamp and logGroupCallPerf read it.
    */
   public static void updateTimestamp() {
      Date currentTime = new Date();
      String timeStamp = Logger.DATE_FORMAT.format(currentTime);
      getInstance().setLastTimestamp(timeStamp);
   }

   public String getNetworkStatus() {
      return this.networkStatus;
   }

   public void setNetworkStatus(String networkStatus) {
      this.networkStatus = networkStatus;
   }

   /**
    * Sends data to apiId as one array argument with argType 3, with a decryption key placed before
    * the third entry. Example: data [a, b, c, d] becomes [a, b, K, c, d] with "length" 5, which is
    * size + 1. The key comes from InstanceCheckerHolder when secure keys are enabled, otherwise
    * from AppSettings. Runs on the caller's thread; a JSONException is logged and nothing is sent.
    */
   public void sendMcdFilesForDecrypt(int apiId, Vector<String> data) {
      Logger.debug("com.fenmezo.ui.util.POCMisc", "----- sendMCDFilesForDecrypt() --------- ");
      AppSettings appSettings = AppSettings.getInstance();
      JSONObject json = new JSONObject();
      JSONArray func_type = new JSONArray();
      JSONArray args_data = new JSONArray();
      JSONObject json2 = new JSONObject();

      try {
         Logger.debug("com.fenmezo.ui.util.POCMisc", "----- sendMCDFilesForDecrypt() >>> KN_GENERIC_API_ID_DEC_DB -----");
         json2.put("length", data.size() + 1);
         JSONArray valueJson2 = new JSONArray();

         for(int i = 0; i < data.size(); ++i) {
            // The key is put just before data.get(2), so it lands at index 2 and the later entries
            // move up by one; this needs at least three entries in data.
            if (i == 2) {
               valueJson2.put(appSettings.isSecureKeyEnabled() ? InstanceCheckerHolder.getInstance().getDecryptedKey2(AppRuntime.getContext()) : appSettings.getDecryptionKey());
            }

            valueJson2.put(data.get(i));
         }

         json2.put("value", valueJson2);
         args_data.put(json2);
         func_type.put(3);
         json.put("apiId", apiId);
         json.put("argCount", 1);
         json.put("argType", func_type);
         json.put("argData", args_data);
         ((CdeInterface)ServiceLocator.getInstance().getService(ServiceType.ENUM_CDE_INTERFACE)).setCdeGenericApi(json);
      } catch (JSONException e) {
         Logger.error("com.fenmezo.ui.util.POCMisc", "sendMCDFilesForDecrypt() from exception ", e.getMessage());
         e.printStackTrace();
      }

   }

   public void doNothing() {
   }

   /**
    * Restores the audio fields to their initial values: mic and speaker mode 1, route 0, PTT count
    * 0. Gain and volume keep their current values.
    */
   public void resetAudioDefaults() {
      this.micMode = 1;
      this.speakerMode = 1;
      this.audioRoute = 0;
      this.pttCount = 0;
   }

   /**
    * Restores capture size 480 × 640 and bitrate and fps 0; the maximum size fields are not
    * touched.
    */
   public void resetVideoDefaults() {
      this.videoWidth = 480;
      this.videoHeight = 640;
      this.videoBitrate = 0;
      this.videoFps = 0;
   }

   public int getSpeakerVolume() {
      return this.speakerVolume;
   }

   public void setSpeakerMode(int speakerMode) {
      this.speakerMode = speakerMode;
   }

   public int getSpeakerMode() {
      return this.speakerMode;
   }

   public int getMicMode() {
      return this.micMode;
   }

   public void setSpeakerVolume(int speakerVolume) {
      this.speakerVolume = speakerVolume;
   }

   public int getMicGain() {
      return this.micGain;
   }

   public void setMicGain(int micGain) {
      this.micGain = micGain;
   }

   public void setVideoSharingOn(boolean videoSharingOn) {
      this.videoSharingOn = videoSharingOn;
   }

   public boolean isVideoSharingOn() {
      return this.videoSharingOn;
   }

   public void setCallerName(String callerName) {
      this.callerName = callerName;
   }

   public void setMicMode(int micMode) {
      this.micMode = micMode;
   }

   public int getAudioRoute() {
      return this.audioRoute;
   }

   public void setAudioRoute(int audioRoute) {
      this.audioRoute = audioRoute;
   }

   public void setVideoWidth(int videoWidth) {
      this.videoWidth = videoWidth;
   }

   public int getVideoWidth() {
      return this.videoWidth;
   }

   public void setVideoHeight(int videoHeight) {
      this.videoHeight = videoHeight;
   }

   public int getVideoHeight() {
      return this.videoHeight;
   }

   public void setVideoMaxWidth(int videoMaxWidth) {
      this.videoMaxWidth = videoMaxWidth;
   }

   public void setVideoMaxHeight(int videoMaxHeight) {
      this.videoMaxHeight = videoMaxHeight;
   }

   public int getAlertType() {
      return this.alertType;
   }

   public void setAlertType(int incomingAlertType) {
      this.alertType = incomingAlertType;
   }

   public void setVideoBitrate(int videoBitrate) {
      this.videoBitrate = videoBitrate;
   }

   public int getVideoBitrate() {
      return this.videoBitrate;
   }

   public void setVideoFps(int videoFps) {
      this.videoFps = videoFps;
   }

   public int getVideoFps() {
      return this.videoFps;
   }

   public void setAutoAcceptFromNotification(boolean b) {
      Logger.debug("com.fenmezo.ui.util.POCMisc", "setAutoAcceptFromNotification " + b);
      this.autoAcceptFromNotification = b;
   }

   public boolean getAutoAcceptFromNotification() {
      Logger.debug("com.fenmezo.ui.util.POCMisc", "getAutoAcceptFromNotification " + this.autoAcceptFromNotification);
      return this.autoAcceptFromNotification;
   }

   /**
    * Brings the main activity up by sending a PendingIntent. It returns without launching if
    * either FeatureFlags launch switch is set, if background-call mode is on with no emergency
    * call active, or if lock-screen mode is on while the device is locked or a wired headset is
    * in.
    */
   @SuppressLint("WrongConstant")
   public final void launchAppInBackground(Context context) {
      Logger.debug("com.fenmezo.ui.util.POCMisc", "-----------------MobileAPIReceiver :-------- Application in Backgroud Launching the app-------------");
      CameraViewCallbacks mMainActivity = AnalyticsHub.Companion.getInstance().getCameraView();
      if (!FeatureFlags.appLaunchDisabled && !FeatureFlags.appLaunchDisabledOnDevice) {
         // Background-call mode keeps the app out of sight unless an emergency call is running.
         if (BluetoothManager.getInstance().isBackgroundCallModeEnabled() && !AlertSender.emergencyCallActive) {
            return;
         }

         if ((DisplayManager.getInstance().isDeviceLocked() || AppSettings.wiredHeadset) && BluetoothManager.getInstance().isLockScreenEnabled()) {
            Logger.debug("com.fenmezo.ui.util.POCMisc", "-----------------call from lock screen is true and device is locked not Launching the app-------------");
            return;
         }

         // The first setFlags value is replaced entirely by one of the two setFlags calls below,
         // since setFlags overwrites the flags rather than adding to them.
         Intent newIntent = new Intent(context, AppSettings.getMainActivityClass());
         newIntent.setFlags(67108864);
         newIntent.setAction("android.intent.action.MAIN");
         // With init state -1 and no activity created (or no camera view registered), or without
         // permissions, the intent is sent as a launcher start with different flags. Otherwise it
         // reuses the existing task flags.
         if ((AppInitTracker.getInstance().getState() == -1 && (mMainActivity == null || !mMainActivity.isActivityCreated())) || !AppSettings.getInstance().arePermissionsGranted()) {
            Logger.debug("com.fenmezo.ui.util.POCMisc", "perm length is not 0");
            newIntent.addCategory("android.intent.category.LAUNCHER");
            newIntent.setFlags(270532608);
         } else {
            newIntent.setFlags(335544320);
         }

         // Rugged devices get a flag_activity extra: 1 when the app is visible, 21 when it is not;
         // 21 is also the value processEeiEvents passes to launchActivity for ET=144.
         if (DeviceUtils.isRuggedDevice()) {
            if (AppController.isAppVisible(context)) {
               newIntent.putExtra("flag_activity", 1);
            } else {
               newIntent.putExtra("flag_activity", 21);
            }
         }

         try {
            PendingIntent pendingIntent;
            // SDK 31 and later take a different raw flag value than older releases. Both branches
            // use request code 0 and the application context, so the PendingIntent does not depend
            // on the calling component.
            if (Build.VERSION.SDK_INT >= 31) {
               pendingIntent = PendingIntent.getActivity(context.getApplicationContext(), 0, newIntent, 167772160);
            } else {
               pendingIntent = PendingIntent.getActivity(context.getApplicationContext(), 0, newIntent, 134217728);
            }

            // A CanceledException is only logged, and the method then goes on to the launch-source
            // step below.
            pendingIntent.send();
            Logger.debug("com.fenmezo.ui.util.POCMisc", "------Launch app using pendingIntent.send() in XP5S-------");
         } catch (PendingIntent.CanceledException e) {
            Logger.debug("com.fenmezo.ui.util.POCMisc", "-------Exception while Launch app using pendingIntent.send()-------" + e.getMessage());
         }

         // When background launches are restricted and no activity is visible, the camera view is
         // marked with launch source 1.
         if (FeatureFlags.backgroundLaunchRestricted && !AppRuntime.getInstance().isActivityVisible()) {
            mMainActivity.setLaunchSource(1);
         }

      }
   }

   /**
    * Handles an intent carrying mobile-API event text in the PTTData extra. The sender must pass
    * isIntentAllowed; otherwise callFromMobileApi is cleared. Accepted data is sent to the EEI
    * listener for ET=3 events, or otherwise queued, then either answered over Bluetooth before CDE
    * init or passed to PocController, with the app possibly launched. Any exception is logged and
    * dropped.
    */
   public void processEeiEvents(final Context context, Intent intent, boolean isCallFromMobileApi) {
      Logger.debug("com.fenmezo.ui.util.POCMisc", "-----  processEEIEvents called --  isCallFromMobileApi:" + isCallFromMobileApi);

      try {
         // Intents with no action are ignored entirely, and callFromMobileApi is left as it was.
         if (intent.getAction() != null) {
            // The sender is taken as the creator package of the PendingIntent in the
            // "secureintent" extra, which the platform records. Without that extra the package is
            // null and isIntentAllowed returns false unless one of its first two checks passes.
            PendingIntent pendingIntent = (PendingIntent)intent.getParcelableExtra("secureintent");
            String secureIntentSend = null;
            if (pendingIntent != null) {
               secureIntentSend = pendingIntent.getCreatorPackage();
            }

            if (intent.getAction().equals("com.mcx.intent.action.mobileapi") && getInstance().isIntentAllowed(secureIntentSend)) {
               // The mobile-API flag in AppSettings is set here only when isCallFromMobileApi is
               // false; ET=144 and a rejected sender clear it again later.
               if (!isCallFromMobileApi) {
                  AppSettings.getInstance().setCallFromMobileApi(true);
               }

               String pttData = intent.getStringExtra("PTTData");
               Logger.logEvent(Logger.EVENT_LEVEL, Logger.EVENT_MODULE, Logger.EVENT_CATEGORY, "PTT mobile APi Data = " + pttData);
               // Null or empty data is only logged as wrong; nothing is queued.
               if (pttData != null && !pttData.equals("")) {
                  // Any data containing "ET=3", e.g. "ET=301;...", goes to the registered EEI
                  // listener, and processing stops there. With no listener registered, it falls
                  // through to the normal path below.
                  if (pttData.contains("ET=3")) {
                     Logger.debug("com.fenmezo.ui.util.POCMisc", "--- 3XX event ---");
                     EeiListener eeiListener = (EeiListener)ServiceLocator.getInstance().getService(ServiceType.ENUM_ON_EEI_EVENT_INTERFACE);
                     if (eeiListener != null) {
                        Logger.debug("com.fenmezo.ui.util.POCMisc", "----processEEIEvents()--- 3XX--");
                        eeiListener.onEEIEvent(pttData);
                        return;
                     }
                  }

                  // Every event that reaches this point turns on the PBX call flag.
                  getInstance().setPbxCallEnabled(true);
                  // The queue is created on first use and stored back on the singleton, so later
                  // events append to the same queue.
                  LinkedBlockingQueue<String> blockingQueue = getInstance().getEventQueue();
                  if (blockingQueue != null) {
                     blockingQueue.put(pttData);
                  } else {
                     blockingQueue = new LinkedBlockingQueue<>();
                     blockingQueue.put(pttData);
                  }

                  getInstance().setEventQueue(blockingQueue);
                  // Before CDE init, anything but ET=144 is answered over Bluetooth with a reply
                  // built by formatEaEvent using SC=5. For "ET=101;..." that reply is
                  // "EA=101;VI=2;SI=1;TI=1;EE=APP2APP;SC=5", and its length is passed along with
                  // it.
                  if (!AppInitTracker.getInstance().isCdeInitDone() && !pttData.contains("ET=144")) {
                     String formateEEIDataString = getInstance().formatEaEvent(pttData, "5");
                     Logger.debug("com.fenmezo.ui.util.POCMisc", "-----processEEIEvents: ----" + formateEEIDataString);
                     BluetoothHeadsetControl.getInstance().sendBtKapMessage("", formateEEIDataString, formateEEIDataString.length());
                  } else {
                     // ET=144 only clears the mobile-API flag and, when called from the mobile API
                     // with background launches allowed and the app not in the foreground, asks
                     // the camera view to launch with 21.
                     if (pttData.contains("ET=144")) {
                        Logger.debug("com.fenmezo.ui.util.POCMisc", "-----processEEIEvents: ET=144 just bring app to FG ----" + pttData);
                        AppSettings.getInstance().setCallFromMobileApi(false);
                        if (isCallFromMobileApi && !FeatureFlags.backgroundLaunchRestricted && !APIAgent.getInstance().isAppInForeground() && AnalyticsHub.Companion.getInstance().getCameraView() != null) {
                           AnalyticsHub.Companion.getInstance().getCameraView().launchActivity(context, 21);
                        }
                     } else {
                        // A floor event (ET=102) sets floorHandleEvents and stamps the time unless
                        // floor events are suppressed; the flag decides the launch check below and
                        // is cleared once this event is done.
                        if (pttData.contains("ET=102")) {
                           AppSettings.getInstance();
                           if (!AppSettings.isFloorEventSuppressed()) {
                              this.setFloorHandleEvents(true);
                              updateTimestamp();
                           }
                        }

                        // ET=101 from the mobile API launches the app when background launches are
                        // allowed and it is not in the foreground.
                        if (pttData.contains("ET=101") && isCallFromMobileApi && !FeatureFlags.backgroundLaunchRestricted && !APIAgent.getInstance().isAppInForeground()) {
                           this.launchAppInBackground(context);
                        }

                        // Tells the controller that new event data is in the queue.
                        PocController.getInstance().notifyEeiEvent();
                     }

                     // Uses the same conditions as the ET=101 launch but keyed on
                     // floorHandleEvents, which is true here only for a non-suppressed ET=102.
                     // This also runs after the ET=144 branch.
                     if (isCallFromMobileApi && !FeatureFlags.backgroundLaunchRestricted && !APIAgent.getInstance().isAppInForeground() && this.isFloorHandleEvents()) {
                        this.launchAppInBackground(context);
                     } else {
                        Logger.debug("com.fenmezo.ui.util.POCMisc", "-----processEEIEvents: Permission disbaled for andorid Q or app is already in FG or events not of floorHandle events ---- ");
                     }

                     // Clears the floor flag so it does not carry over to the next event.
                     if (pttData.contains("ET=102")) {
                        this.setFloorHandleEvents(false);
                     }
                  }
               } else {
                  Logger.debug("com.fenmezo.ui.util.POCMisc", "-----processEEIEvents :Event data is wrong ---- ");
               }
            } else {
               // Reached when the action differs or the sender is not allowed; the mobile-API flag
               // is cleared so later handling does not treat the app as driven by the mobile API.
               Logger.debug("com.fenmezo.ui.util.POCMisc", "-----processEEIEvents :this is not EEI device ---- ");
               AppSettings.getInstance().setCallFromMobileApi(false);
            }
         }
      } catch (Exception e) {
         // Catches everything, including an interrupted put on the queue, so callers never see an
         // exception from this method.
         Logger.debug("com.fenmezo.ui.util.POCMisc", "-----processEEIEvents : Exception " + e.getMessage());
         e.printStackTrace();
      }

   }

   /**
    * Builds a reply from the event code in ecData: the text before the first ';' is cut after its
    * last '='. Example: "ET=101;VI=2" gives "101", so the result is
    * "EA=101;VI=2;SI=1;TI=1;EE=APP2APP;SC=" + encoderInputString. Data without ';' makes substring
    * throw, which is logged, and the empty string is returned.
    */
   public String formatEaEvent(String ecData, String encoderInputString) {
      String formattedEaEvent = "";
      Logger.debug("com.fenmezo.ui.util.POCMisc", " formateEAEvent  : " + ecData + " SCInputString: " + encoderInputString);

      try {
         String subString1 = ecData.substring(0, ecData.indexOf(";"));
         String subString2 = subString1.substring(subString1.lastIndexOf("=") + 1);
         formattedEaEvent = "EA=" + subString2 + ";VI=2;SI=1;TI=1;EE=APP2APP;SC=" + encoderInputString;
      } catch (Exception e) {
         Logger.debug("com.fenmezo.ui.util.POCMisc", " formateEAEvent  : Exception " + e.getMessage());
      }

      return formattedEaEvent;
   }

   /**
    * Turns the first settings JSON object from BluetoothManager into a document map with type,
    * userId and an _id such as "s42_usersettings_local" for user 42, and saves it through
    * AppSettings. A JSONException is printed and nothing is saved.
    */
   public void formSettingsDoc() {
      Logger.debug("com.fenmezo.ui.util.POCMisc", "formSettingsDoc called...");
      Map mapParamater = new HashMap<>();

      try {
         String userId = AppSettings.getInstance().getUserId();
         JSONObject settingsJSON = (JSONObject)BluetoothManager.getInstance().getSettingsData().get(0);
         mapParamater.put("settings", toMap(settingsJSON));
         mapParamater.put("type", "usersettings");
         mapParamater.put("userId", userId);
         mapParamater.put("_id", "s" + userId + "_" + "usersettings" + "_" + "local");
         AppSettings.getInstance().saveSettingsDoc(mapParamater);
         // Copies both the outer map and the settings map before changing displayname, so only the
         // logged copy gets the tag wrapper and the saved document keeps the plain name.
         Map copyHashMap = new HashMap<>(mapParamater);
         Map copySettingHashMap = new HashMap<>((Map)copyHashMap.get("settings"));
         Object obj = copySettingHashMap.get("displayname");
         copySettingHashMap.replace("displayname", " Tag-NAME:(" + obj + ")");
         copyHashMap.replace("settings", copySettingHashMap);
         Logger.debug("com.fenmezo.ui.util.POCMisc", "hashmap settings value is:=== " + copyHashMap);
      } catch (JSONException e) {
         e.printStackTrace();
      }

   }

   /**
    * Converts a JSONObject into a HashMap, recursing into nested objects and arrays through toMap
    * and toList. Leaf values, including JSONObject.NULL, are kept as returned by get.
    */
   public static Map<String, Object> toMap(JSONObject object) throws JSONException {
      Map<String, Object> map = new HashMap<>();
      Iterator<String> keysItr = object.keys();

      while(keysItr.hasNext()) {
         String key = keysItr.next();
         Object value = object.get(key);
         if (value instanceof JSONArray) {
            value = toList((JSONArray)value);
         } else if (value instanceof JSONObject) {
            value = toMap((JSONObject)value);
         }

         map.put(key, value);
      }

      return map;
   }

   /**
    * Converts a JSONArray into an ArrayList in index order, using the same recursion as toMap for
    * nested values.
    */
   public static List<Object> toList(JSONArray array) throws JSONException {
      List<Object> list = new ArrayList<>();

      for(int i = 0; i < array.length(); ++i) {
         Object value = array.get(i);
         if (value instanceof JSONArray) {
            value = toList((JSONArray)value);
         } else if (value instanceof JSONObject) {
            value = toMap((JSONObject)value);
         }

         list.add(value);
      }

      return list;
   }

   /**
    * Writes the value in binary with the lowest bit first, so character i is bit i. Example: 6 is
    * "110", returned as "011". A negative value gives all 64 bits, with the sign bit last.
    */
   public String getReversedBinaryString(long feature) {
      Logger.debug("com.fenmezo.ui.util.POCMisc", "getReversedBinaryString long: " + feature);
      String reverse = null;

      try {
         reverse = (new StringBuilder(Long.toBinaryString(feature))).reverse().toString();
      } catch (Exception e) {
         Logger.debug("com.fenmezo.ui.util.POCMisc", "getReversedBinaryString Exception: " + e.getMessage());
      }

      Logger.debug("com.fenmezo.ui.util.POCMisc", "getReversedBinaryString: " + reverse);
      return reverse;
   }

   /**
    * Reads the CDE interface's active feature-set string and copies single bits into static
    * AppSettings fields, AppSettings setters and FeatureFlags. A bit that is "1" sets a feature
    * on; any other character turns it off. The exceptions are the guarded and one-way bits noted
    * below.
    */
   public void applyFeatureSetBits() {
      CdeInterface cdeIntf = (CdeInterface)ServiceLocator.getInstance().getService(ServiceType.ENUM_CDE_INTERFACE);
      AppSettings settings = AppSettings.getInstance();
      String activeFeatures = cdeIntf.getActiveFeatureSet();
      Logger.debug("com.fenmezo.ui.util.POCMisc", "------getActiveFeatureSet-----" + activeFeatures);
      // Reversed so that charAt(n) reads bit n when the string is written highest bit first, e.g.
      // "100000" reversed is "000001", where charAt(5) is '1'.
      String activeFeatureSet = (new StringBuilder(activeFeatures)).reverse().toString();
      Logger.debug("com.fenmezo.ui.util.POCMisc", "------getActiveFeatureSet-----After reverse" + activeFeatureSet);
      if (activeFeatureSet != null) {
         // The highest literal index is 81, so the reversed string must hold at least 82
         // characters; a shorter one throws StringIndexOutOfBoundsException, which is not caught
         // here.
         if (Character.toString(activeFeatureSet.charAt(54)).equals("1")) {
            Logger.debug("com.fenmezo.ui.util.POCMisc", "------Ambient Listening Feature bit is ----- True");
            AppSettings.ambientListeningSupported = true;
         } else {
            Logger.debug("com.fenmezo.ui.util.POCMisc", "------Ambient Listening Feature bit is ----- False");
            AppSettings.ambientListeningSupported = false;
         }

         // Bits 54 to 57 set the four listening and user support flags that
         // isAmbientFeatureEnabled combines.
         if (Character.toString(activeFeatureSet.charAt(55)).equals("1")) {
            Logger.debug("com.fenmezo.ui.util.POCMisc", "------Discrete Listening Feature bit is ----- True");
            AppSettings.discreteListeningSupported = true;
         } else {
            Logger.debug("com.fenmezo.ui.util.POCMisc", "------Discrete Listening Feature bit is ----- False");
            AppSettings.discreteListeningSupported = false;
         }

         if (Character.toString(activeFeatureSet.charAt(56)).equals("1")) {
            Logger.debug("com.fenmezo.ui.util.POCMisc", "------User check Feature bit is ----- True");
            AppSettings.userCheckSupported = true;
         } else {
            Logger.debug("com.fenmezo.ui.util.POCMisc", "------User Check Feature bit is ----- False");
            AppSettings.userCheckSupported = false;
         }

         if (Character.toString(activeFeatureSet.charAt(57)).equals("1")) {
            Logger.debug("com.fenmezo.ui.util.POCMisc", "------User Service Feature bit is ----- True");
            AppSettings.userServiceSupported = true;
         } else {
            Logger.debug("com.fenmezo.ui.util.POCMisc", "------User Service Feature bit is ----- False");
            AppSettings.userServiceSupported = false;
         }

         // Bit 28 sets tgscSupported, but bit 44 below runs later and forces it true whenever the
         // radio client bit is set.
         if (Character.toString(activeFeatureSet.charAt(28)).equals("1")) {
            Logger.debug("com.fenmezo.ui.util.POCMisc", "------TGSc Feature bit is ----- True");
            AppSettings.tgscSupported = true;
         } else {
            Logger.debug("com.fenmezo.ui.util.POCMisc", "------TGSc Feature bit is ----- False");
            AppSettings.tgscSupported = false;
         }

         if (Character.toString(activeFeatureSet.charAt(31)).equals("1")) {
            Logger.debug("com.fenmezo.ui.util.POCMisc", "------Camp Group Feature bit is ----- True");
            AppSettings.campGroupSupported = true;
         } else {
            Logger.debug("com.fenmezo.ui.util.POCMisc", "------Camp Group Feature bit is ----- false");
            AppSettings.campGroupSupported = false;
         }

         if (Character.toString(activeFeatureSet.charAt(5)).equals("1")) {
            Logger.debug("com.fenmezo.ui.util.POCMisc", "------BGC Feature bit enabled ? ----- True");
            AppSettings.bgcSupported = true;
         } else {
            Logger.debug("com.fenmezo.ui.util.POCMisc", "------BGC Feature bit enabled ? ----- false");
            AppSettings.bgcSupported = false;
         }

         if (Character.toString(activeFeatureSet.charAt(32)).equals("1")) {
            Logger.debug("com.fenmezo.ui.util.POCMisc", "------Pre call CQI Feature bit enabled ? ----- True");
            AppSettings.preCallCqiSupported = true;
         } else {
            Logger.debug("com.fenmezo.ui.util.POCMisc", "------Pre call CQI Feature bit enabled ? ----- false");
            AppSettings.preCallCqiSupported = false;
         }

         if (Character.toString(activeFeatureSet.charAt(14)).equals("1")) {
            Logger.debug("com.fenmezo.ui.util.POCMisc", "------PRESENCE_ROBUSTNESS_FEATURE Feature bit enabled ? ----- True");
            AppSettings.presenceRobustnessSupported = true;
         } else {
            Logger.debug("com.fenmezo.ui.util.POCMisc", "------PRESENCE_ROBUSTNESS_FEATURE Feature bit enabled ? ----- false");
            AppSettings.presenceRobustnessSupported = false;
         }

         // Bit 37 goes through setPresenceFeatureEnabled instead of a direct field write.
         if (Character.toString(activeFeatureSet.charAt(37)).equals("1")) {
            Logger.debug("com.fenmezo.ui.util.POCMisc", "------PRESENCE_ROBUSTNESS_FEATURE Feature bit enabled ? ----- True");
            AppSettings.setPresenceFeatureEnabled(true);
         } else {
            Logger.debug("com.fenmezo.ui.util.POCMisc", "------PRESENCE_ROBUSTNESS_FEATURE Feature bit enabled ? ----- false");
            AppSettings.setPresenceFeatureEnabled(false);
         }

         if (Character.toString(activeFeatureSet.charAt(27)).equals("1")) {
            Logger.debug("com.fenmezo.ui.util.POCMisc", "------FEATURE_LOCATION_PUBLISH Feature bit enabled ? ----- True");
            AppSettings.locationPublishSupported = true;
         } else {
            Logger.debug("com.fenmezo.ui.util.POCMisc", "------FEATURE_LOCATION_PUBLISH Feature bit enabled ? ----- false");
            AppSettings.locationPublishSupported = false;
         }

         // Bit 45 is stored in two places, the settings object and FeatureFlags, so both stay in
         // step.
         if (Character.toString(activeFeatureSet.charAt(45)).equals("1")) {
            Logger.debug("com.fenmezo.ui.util.POCMisc", "------XCAP COUCH Feature bit enabled ? ----- True");
            settings.setXcapCouchEnabled(true);
            FeatureFlags.xcapCouchEnabled = true;
         } else {
            Logger.debug("com.fenmezo.ui.util.POCMisc", "------XCAP COUCH Feature bit enabled ? ----- false");
            settings.setXcapCouchEnabled(false);
            FeatureFlags.xcapCouchEnabled = false;
         }

         // Turning on the radio client updates the feature state and enables the client; views are
         // refreshed and the client started only when the radio UI is supported. Turning it off
         // updates the state and refreshes views but does not stop anything here.
         if (Character.toString(activeFeatureSet.charAt(44)).equals("1")) {
            Logger.debug("com.fenmezo.ui.util.POCMisc", "------Radio Client Feature bit enabled ? ----- True");
            FeatureFlags.radioClientEnabled = true;
            AppSettings.tgscSupported = true;
            APIAgent.getInstance().updateFeatureState();
            APIAgent.getInstance().enableRadioClient();
            if (CapabilityFlags.radioUiSupported) {
               APIAgent.getInstance().refreshRadioClientViews();
               APIAgent.getInstance().startRadioClient();
            }
         } else {
            Logger.debug("com.fenmezo.ui.util.POCMisc", "------Radio Client Feature bit enabled ? ----- false");
            FeatureFlags.radioClientEnabled = false;
            APIAgent.getInstance().updateFeatureState();
            if (CapabilityFlags.radioUiSupported) {
               APIAgent.getInstance().refreshRadioClientViews();
            }
         }

         // Bit 50 is also read by isInstaDrxFeatureEnabled, which checks it without storing the
         // result.
         if (Character.toString(activeFeatureSet.charAt(50)).equals("1")) {
            Logger.debug("com.fenmezo.ui.util.POCMisc", "------DRX Feature bit enabled ? ----- True");
            settings.setDrxEnabled(true);
         } else {
            Logger.debug("com.fenmezo.ui.util.POCMisc", "------DRX Feature bit enabled ? ----- false");
            settings.setDrxEnabled(false);
         }

         if (Character.toString(activeFeatureSet.charAt(41)).equals("1")) {
            Logger.debug("com.fenmezo.ui.util.POCMisc", "------In call CQI feature bit enabled ? ----- True");
            AppSettings.inCallCqiSupported = true;
         } else {
            Logger.debug("com.fenmezo.ui.util.POCMisc", "------In call CQI feature bit enabled ? ----- false");
            AppSettings.inCallCqiSupported = false;
         }

         if (Character.toString(activeFeatureSet.charAt(59)).equals("1")) {
            Logger.debug("com.fenmezo.ui.util.POCMisc", "------IS_ADBG_FEATURE_ENABLED ? ----- True");
            AppSettings.adbgSupported = true;
         } else {
            Logger.debug("com.fenmezo.ui.util.POCMisc", "------ IS_ADBG_FEATURE_ENABLED ? ----- false");
            AppSettings.adbgSupported = false;
         }

         // Only read when emergency alerts are supported; otherwise the previous
         // emergencyCallAlertsEnabled value is kept.
         if (FeatureFlags.emergencyAlertsSupported) {
            if (Character.toString(activeFeatureSet.charAt(58)).equals("1")) {
               Logger.debug("com.fenmezo.ui.util.POCMisc", "------IS_EMRG_CALLS_ALERTS_ENABLED ?------True");
               AppSettings.emergencyCallAlertsEnabled = true;
            } else {
               Logger.debug("com.fenmezo.ui.util.POCMisc", "------IS_EMRG_CALLS_ALERTS_ENABLED ?-----False");
               AppSettings.emergencyCallAlertsEnabled = false;
            }
         }

         if (Character.toString(activeFeatureSet.charAt(7)).equals("1")) {
            Logger.debug("com.fenmezo.ui.util.POCMisc", "------IS_QPP_PTX_ENABLED ?------True");
            AppSettings.qppPtxEnabled = true;
         } else {
            Logger.debug("com.fenmezo.ui.util.POCMisc", "------IS_QPP_PTX_ENABLED ?-----False");
            AppSettings.qppPtxEnabled = false;
         }

         if (Character.toString(activeFeatureSet.charAt(9)).equals("1")) {
            Logger.debug("com.fenmezo.ui.util.POCMisc", "------IS_STATUS_MESSAGE_ENABLED ?------True");
            AppSettings.statusMessageEnabled = true;
         } else {
            Logger.debug("com.fenmezo.ui.util.POCMisc", "------IS_STATUS_MESSAGE_ENABLED ?-----False");
            AppSettings.statusMessageEnabled = false;
         }

         // A set bit 10 also turns ptxBgSyncSupported off; a clear bit does not turn it back on.
         if (Character.toString(activeFeatureSet.charAt(10)).equals("1")) {
            Logger.debug("com.fenmezo.ui.util.POCMisc", "[KN-PTX] SIP PUSH Notification Feature Bit enabled so Making IS_PTX_SIP_PUSH_NOTIFICATION_ENABLED = True & PoCMacro.ptxBgSyncSupported = false");
            AppSettings.ptxSipPushNotificationEnabled = true;
            FeatureFlags.ptxBgSyncSupported = false;
         } else {
            Logger.debug("com.fenmezo.ui.util.POCMisc", "[KN-PTX] SIP PUSH Notification Feature Bit Disabled so Making IS_PTX_SIP_PUSH_NOTIFICATION_ENABLED = false");
            AppSettings.ptxSipPushNotificationEnabled = false;
         }

         // Bit 63 is only logged; no setting depends on it here.
         if (Character.toString(activeFeatureSet.charAt(63)).equals("1")) {
            Logger.debug("com.fenmezo.ui.util.POCMisc", "------Presence during FG Feature bit enabled ? ----- True");
         } else {
            Logger.debug("com.fenmezo.ui.util.POCMisc", "------Presence during FG Feature bit enabled ? ----- false");
         }

         if (Character.toString(activeFeatureSet.charAt(66)).equals("1")) {
            Logger.debug("com.fenmezo.ui.util.POCMisc", "------IS_ENHANCED_STATUS_MESSAGE_ENABLED ?------True");
            AppSettings.enhancedStatusMessageEnabled = true;
         } else {
            Logger.debug("com.fenmezo.ui.util.POCMisc", "------IS_ENHANCED_STATUS_MESSAGE_ENABLED ?-----False");
            AppSettings.enhancedStatusMessageEnabled = false;
         }

         // Bits 67 to 71 control the video transmit, receive, group receive and the two video pull
         // settings.
         if (Character.toString(activeFeatureSet.charAt(67)).equals("1")) {
            Logger.debug("com.fenmezo.ui.util.POCMisc", "------IS_FEATURE_MC_VIDEO_TX_ENABLED ?------True");
            settings.setMcVideoTxEnabled(true);
         } else {
            Logger.debug("com.fenmezo.ui.util.POCMisc", "------FEATURE_MC_VIDEO_TX_SUPPORT ?-----False");
            settings.setMcVideoTxEnabled(false);
         }

         if (Character.toString(activeFeatureSet.charAt(68)).equals("1")) {
            settings.setMcVideoRxEnabled(true);
            Logger.debug("com.fenmezo.ui.util.POCMisc", "------FEATURE_MC_VIDEO_RX_SUPPORT ?------True");
         } else {
            Logger.debug("com.fenmezo.ui.util.POCMisc", "------FEATURE_MC_VIDEO_RX_SUPPORT ?-----False");
            settings.setMcVideoRxEnabled(false);
         }

         if (Character.toString(activeFeatureSet.charAt(69)).equals("1")) {
            Logger.debug("com.fenmezo.ui.util.POCMisc", "------FEATURE_MC_VIDEO_GRP_RX_SUPPORT ?------True");
            settings.setMcVideoGroupRxEnabled(true);
         } else {
            Logger.debug("com.fenmezo.ui.util.POCMisc", "------FEATURE_MC_VIDEO_GRP_RX_SUPPORT ?-----False");
            settings.setMcVideoGroupRxEnabled(false);
         }

         if (Character.toString(activeFeatureSet.charAt(70)).equals("1")) {
            Logger.debug("com.fenmezo.ui.util.POCMisc", "------FEATURE_MC_VIDEO_CONFIRMED_VIDEO_PULL_SUPPORT ?------True");
            settings.setConfirmedVideoPullEnabled(true);
         } else {
            Logger.debug("com.fenmezo.ui.util.POCMisc", "------FEATURE_MC_VIDEO_CONFIRMED_VIDEO_PULL_SUPPORT ?-----False");
            settings.setConfirmedVideoPullEnabled(false);
         }

         if (Character.toString(activeFeatureSet.charAt(71)).equals("1")) {
            Logger.debug("com.fenmezo.ui.util.POCMisc", "------FEATURE_MC_VIDEO_UNCONFIRMED_VIDEO_PULL_SUPPORT ?------True");
            settings.setUnconfirmedVideoPullEnabled(true);
         } else {
            Logger.debug("com.fenmezo.ui.util.POCMisc", "------FEATURE_MC_VIDEO_UNCONFIRMED_VIDEO_PULL_SUPPORT ?-----False");
            settings.setUnconfirmedVideoPullEnabled(false);
         }

         // These indexes come from the swig values of KN_FEATURE_SET_BITS instead of literals, so
         // they are subject to the same length requirement.
         if (Character.toString(activeFeatureSet.charAt(KN_FEATURE_SET_BITS.FEATURE_HOOK_SIGNALLING.swigValue())).equals("1")) {
            Logger.debug("com.fenmezo.ui.util.POCMisc", "------ FEATURE_HOOK_SIGNALLING Feature bit enabled ? ----- True");
            settings.setHookSignallingEnabled(true);
         } else {
            Logger.debug("com.fenmezo.ui.util.POCMisc", "------ FEATURE_HOOK_SIGNALLING Feature bit enabled ? ----- false");
            settings.setHookSignallingEnabled(false);
         }

         if (Character.toString(activeFeatureSet.charAt(KN_FEATURE_SET_BITS.FEATURE_FULL_DUPLEX.swigValue())).equals("1")) {
            Logger.debug("com.fenmezo.ui.util.POCMisc", "------ FEATURE_FULL_DUPLEX Feature bit enabled ? ----- True");
            settings.setFullDuplexEnabled(true);
         } else {
            Logger.debug("com.fenmezo.ui.util.POCMisc", "------ FEATURE_FULL_DUPLEX Feature bit enabled ? ----- false");
            settings.setFullDuplexEnabled(false);
         }

         if (Character.toString(activeFeatureSet.charAt(KN_FEATURE_SET_BITS.FEATURE_PBX_FULL_DUPLEX.swigValue())).equals("1")) {
            Logger.debug("com.fenmezo.ui.util.POCMisc", "------ FEATURE_PBX Feature bit enabled ? ----- True");
            settings.setPbxEnabled(true);
         } else {
            Logger.debug("com.fenmezo.ui.util.POCMisc", "------ FEATURE_PBX Feature bit enabled ? ----- False");
            settings.setPbxEnabled(false);
         }

         if (Character.toString(activeFeatureSet.charAt(KN_FEATURE_SET_BITS.FEATURE_USER_PROFILE_MANAGMENT.swigValue())).equals("1")) {
            Logger.debug("com.fenmezo.ui.util.POCMisc", "------ FEATURE_User_Profile Feature bit enabled ? ----- True");
            settings.setUserProfileEnabled(true);
         } else {
            Logger.debug("com.fenmezo.ui.util.POCMisc", "------ FEATURE_User_Profile Feature bit enabled ? ----- False");
            settings.setUserProfileEnabled(false);
         }

         // Userless mode is only updated when the build supports it.
         if (FeatureFlags.userlessModeSupported) {
            if (Character.toString(activeFeatureSet.charAt(KN_FEATURE_SET_BITS.FEATURE_USERLESS_MODE_SUPPORT.swigValue())).equals("1")) {
               Logger.debug("com.fenmezo.ui.util.POCMisc", "------ FEATURE_USERLESS_MODE_SUPPORT Feature bit enabled ? ----- True");
               AppSettings.getInstance().setUserlessModeEnabled(true);
            } else {
               Logger.debug("com.fenmezo.ui.util.POCMisc", "------ FEATURE_USERLESS_MODE_SUPPORT Feature bit enabled ? ----- false");
               settings.setUserlessModeEnabled(false);
            }
         }

         if (Character.toString(activeFeatureSet.charAt(KN_FEATURE_SET_BITS.FEATURE_MESSAGE_ONLY.swigValue())).equals("1")) {
            Logger.debug("com.fenmezo.ui.util.POCMisc", "------ FEATURE_MESSAGE_ONLY_SUPPORT Feature bit enabled ? ----- True");
            settings.setMessageOnlyEnabled(true);
         } else {
            Logger.debug("com.fenmezo.ui.util.POCMisc", "------ FEATURE_MESSAGE_ONLY_SUPPORT Feature bit enabled ? ----- false");
            settings.setMessageOnlyEnabled(false);
         }

         if (Character.toString(activeFeatureSet.charAt(KN_FEATURE_SET_BITS.FEATURE_3GPP_GEO_FENCE.swigValue())).equals("1")) {
            Logger.debug("com.fenmezo.ui.util.POCMisc", "------ FEATURE_3GPP_GEO_FENCE Feature bit enabled ? ----- True");
            settings.setGeoFence3gppEnabled(true);
         } else {
            Logger.debug("com.fenmezo.ui.util.POCMisc", "------ FEATURE_3GPP_GEO_FENCE Feature bit enabled ? ----- False");
            settings.setGeoFence3gppEnabled(false);
         }

         // SDS/FDS is switched on when bit 64 or bit 65 is set, but it is never switched off here,
         // so a cleared bit keeps the previous value.
         if (Character.toString(activeFeatureSet.charAt(65)).equals("1") || Character.toString(activeFeatureSet.charAt(64)).equals("1")) {
            Logger.debug("com.fenmezo.ui.util.POCMisc", "------SDS/FDS feature bits are enabled");
            settings.setSdsFdsEnabled(true);
         }

         // Bits 33, 34, 35 and 39 control the PTX text, multimedia, location and geofence
         // settings.
         if (Character.toString(activeFeatureSet.charAt(33)).equals("1")) {
            Logger.debug("com.fenmezo.ui.util.POCMisc", "------ptx text Feature bit enabled ? ----- True");
            AppSettings.getInstance().setPtxTextEnabled(true);
         } else {
            Logger.debug("com.fenmezo.ui.util.POCMisc", "------ptx text Feature bit enabled ? ----- false");
            AppSettings.getInstance().setPtxTextEnabled(false);
         }

         if (Character.toString(activeFeatureSet.charAt(34)).equals("1")) {
            Logger.debug("com.fenmezo.ui.util.POCMisc", "------ptx multimedia Feature bit enabled ? ----- True");
            AppSettings.getInstance().setPtxMultimediaEnabled(true);
         } else {
            Logger.debug("com.fenmezo.ui.util.POCMisc", "------ptx multimedia Feature bit enabled ? ----- false");
            AppSettings.getInstance().setPtxMultimediaEnabled(false);
         }

         if (Character.toString(activeFeatureSet.charAt(35)).equals("1")) {
            Logger.debug("com.fenmezo.ui.util.POCMisc", "------ptx location Feature bit enabled ? ----- True");
            AppSettings.getInstance().setPtxLocationEnabled(true);
         } else {
            Logger.debug("com.fenmezo.ui.util.POCMisc", "------ptx locationFeature bit enabled ? ----- false");
            AppSettings.getInstance().setPtxLocationEnabled(false);
         }

         if (Character.toString(activeFeatureSet.charAt(39)).equals("1")) {
            Logger.debug("com.fenmezo.ui.util.POCMisc", "------ptx geofence Feature bit enabled ? ----- True");
            AppSettings.getInstance().setPtxGeofenceEnabled(true);
         } else {
            Logger.debug("com.fenmezo.ui.util.POCMisc", "------ptx geofence Feature bit enabled ? ----- false");
            AppSettings.getInstance().setPtxGeofenceEnabled(false);
         }

         // Bit 81 is the highest literal index read.
         if (Character.toString(activeFeatureSet.charAt(81)).equals("1")) {
            Logger.debug("com.fenmezo.ui.util.POCMisc", "------ FEATURE_MCPTT_USER Feature bit enabled ? ----- True");
            AppSettings.getInstance().setMcpttUserEnabled(true);
         } else {
            Logger.debug("com.fenmezo.ui.util.POCMisc", "------FEATURE_MCPTT_USER Feature bit enabled  ? ----- false");
            AppSettings.getInstance().setMcpttUserEnabled(false);
         }

         // Man-down and lone-worker are always turned off, whatever bits the string carries.
         Logger.debug("com.fenmezo.ui.util.POCMisc", "------FEATURE_MAN_DOWN Feature bit enabled  ? ----- false");
         AppSettings.getInstance().setManDownEnabled(false);
         Logger.debug("com.fenmezo.ui.util.POCMisc", "------FEATURE_LONE_WORKER Feature bit enabled  ? ----- false");
         AppSettings.getInstance().setLoneWorkerEnabled(false);
      }

   }

   public boolean isCallFlag() {
      return this.callFlag;
   }

   public void setCallFlag(boolean callFlag) {
      this.callFlag = callFlag;
   }

   /**
    * Logs on every read.
    */
   public boolean isActiveCall() {
      Logger.debug("com.fenmezo.ui.util.POCMisc", "-------- getActiveCall ------" + this.activeCall);
      return this.activeCall;
   }

   /**
    * Any call, true or false, also clears the pending call-setup flag in AppSettings.
    */
   public void setActiveCall(boolean activeCall) {
      this.activeCall = activeCall;
      AppSettings.callSetupPending = false;
      Logger.debug("com.fenmezo.ui.util.POCMisc", "-------- setActiveCall ------" + activeCall);
   }

   public boolean isAppActive() {
      return this.appActive;
   }

   public void setAppActive(boolean appActive) {
      this.appActive = appActive;
   }

   /**
    * Records the GSM state, adds or removes the video overlay for it in the call type, and then
    * notifies the GSM call listener. When the GSM call has ended with no PTT call active and a
    * tone still pending, it waits 700 ms, plays a tone chosen by alertType and resets alertType to
    * 0.
    */
   public void handleGsmCall(boolean gsmCall) {
      this.deviceOnGsmCall = gsmCall;
      if (gsmCall) {
         this.setCurrentActiveCallType(CallType.CALL_TYPE_GSM, true);
      } else {
         // Removing GSM takes the overlay its start added back off (see setCurrentActiveCallType).
         this.setCurrentActiveCallType(CallType.CALL_TYPE_GSM, false);
      }

      // The tone is due only when the GSM call is over, no PTT call is running and tonePlayed is
      // false.
      if (!this.deviceOnGsmCall && !getInstance().isActiveCall() && !this.isTonePlayed()) {
         Logger.debug("com.fenmezo.ui.util.POCMisc", "Play tone after GSM CALL start !!!");

         try {
            // The 700 ms wait blocks the calling thread; an interrupt is printed and the tone step
            // goes on at once.
            Thread.sleep(700L);
         } catch (InterruptedException e) {
            e.printStackTrace();
         }

         // An instant personal alert plays one tone, and either missed-call type plays another.
         // Any other alert type plays nothing, yet alertType is still reset to 0 below.
         if (getInstance().getAlertType() == AlertType.ENUM_INSTANT_PERSONAL_ALERT.getValue()) {
            PocController.getInstance().playIPAAlertTone2();
         } else if (getInstance().getAlertType() == AlertType.ENUM_CALL_ALERT_TYPE_MISSED.getValue() || getInstance().getAlertType() == AlertType.ENUM_MISSED_CALL_ALERT.getValue()) {
            PocController.getInstance().playMissedAlertTone2();
         }

         Logger.debug("com.fenmezo.ui.util.POCMisc", "Play tone after GSM CALL  END !!!");
         getInstance().setAlertType(0);
      }

      // The listener hears about the new state only after any tone has played.
      PocController.getInstance().getGsmCallListener().onGsmCallStateChanged(this.deviceOnGsmCall);
   }

   /**
    * Only writes the flag; unlike handleGsmCall it leaves the call type alone and notifies nobody.
    */
   public void setDeviceOnGsmCall(boolean deviceOnGsmCall) {
      this.deviceOnGsmCall = deviceOnGsmCall;
   }

   public boolean isDeviceOnGsmCall() {
      Logger.debug("com.fenmezo.ui.util.POCMisc", "isDeviceOnGSMCall " + this.deviceOnGsmCall);
      return this.deviceOnGsmCall;
   }

   public boolean isTonePlayed() {
      Logger.debug("com.fenmezo.ui.util.POCMisc", "------------- isTonePlayed : -----------" + this.tonePlayed);
      return this.tonePlayed;
   }

   /**
    * The tone state listener is told on every call, even when the value did not change.
    */
   public void setTonePlayed(boolean tonePlayed) {
      this.tonePlayed = tonePlayed;
      PocController.getInstance().getToneStateListener().onTonePlayedChanged(tonePlayed);
   }

   public boolean isVideoCallActive() {
      Logger.debug("com.fenmezo.ui.util.POCMisc", "------------- isVideoCallActive : -----------" + this.videoCallActive);
      return this.videoCallActive;
   }

   /**
    * Feeds the call-type state machine: true adds the video overlay and false removes it, e.g. PTT
    * becomes PTT_VIDEO and then PTT again.
    */
   public void setVideoCallActive(boolean videoCallActive) {
      this.videoCallActive = videoCallActive;
      Logger.debug("com.fenmezo.ui.util.POCMisc", "------------- setVideoCallActive : -----------" + this.videoCallActive);
      if (this.videoCallActive) {
         getInstance().setCurrentActiveCallType(CallType.CALL_TYPE_VIDEO, true);
      } else {
         getInstance().setCurrentActiveCallType(CallType.CALL_TYPE_VIDEO, false);
      }

      Logger.debug("com.fenmezo.ui.util.POCMisc", "------------- setVideoCallActive : -----------" + this.videoCallActive);
   }

   public void setMobileApiFlag(boolean isCallFromMobileApi) {
      this.mobileApiFlag = isCallFromMobileApi;
   }

   public boolean isMobileApiFlag() {
      return this.mobileApiFlag;
   }

   public boolean isShareAllowed() {
      return this.shareAllowed;
   }

   public void setShareAllowed(boolean isShareAllowed) {
      this.shareAllowed = isShareAllowed;
   }

   public boolean isHbServiceAlive() {
      Logger.debug("com.fenmezo.ui.util.POCMisc", "isHBServiceAlive: " + this.hbServiceAlive);
      return this.hbServiceAlive;
   }

   public void setHbServiceAlive(boolean hbServiceAlive) {
      this.hbServiceAlive = hbServiceAlive;
      Logger.debug("com.fenmezo.ui.util.POCMisc", "setHBServiceAlive: " + this.hbServiceAlive);
   }

   public boolean iskeepAlive() {
      return this.keepAlive;
   }

   public void setKeepAlive(boolean keepAlive) {
      this.keepAlive = keepAlive;
   }

   public boolean isServiceStartCalled() {
      Logger.debug("com.fenmezo.ui.util.POCMisc", "isServiceonStartCommandCalled " + this.serviceStartCalled);
      return this.serviceStartCalled;
   }

   public void setServiceStartCalled(boolean isStartCalled) {
      Logger.debug("com.fenmezo.ui.util.POCMisc", "setServiceonStartCommandCalled " + this.serviceStartCalled);
      this.serviceStartCalled = isStartCalled;
   }

   public boolean isStreamPaused() {
      Logger.debug("com.fenmezo.ui.util.POCMisc", "isStreamPaused:" + this.streamPaused);
      return this.streamPaused;
   }

   public void setStreamPaused(boolean streamPaused) {
      this.streamPaused = streamPaused;
   }

   /**
    * Passes the text unchanged to the controller's stack interface.
    */
   public void sendToStack(String str) {
      PocController.getInstance().getStackInterface().send(str);
   }

   /**
    * Wraps a Java string for the engine with bufLen set to its UTF-8 byte count and bufSize one
    * more. Example: "héllo" is 6 bytes, giving length 6 and size 7. If an exception is thrown, it
    * is logged and the object created before the failure is returned.
    */
   public static KN_GenericString javaStringToGenericString(String jData) {
      KN_GenericString genStr = null;

      try {
         genStr = new KN_GenericString();
         genStr.setPbuf(jData);
         genStr.setBufLen(jData.getBytes("UTF-8").length);
         genStr.setBufSize(jData.getBytes("UTF-8").length + 1);
      } catch (Exception e) {
         Logger.error("com.fenmezo.ui.util.POCMisc", "javaStringToGenericString Error!", e.getMessage());
      }

      return genStr;
   }

   public boolean isEeiBypassKey() {
      Logger.debug("com.fenmezo.ui.util.POCMisc", "getisEEIBYPASSKEY=" + this.eeiBypassKey);
      return this.eeiBypassKey;
   }

   public void setEeiBypassKey(boolean isEeiBypassKey) {
      Logger.debug("com.fenmezo.ui.util.POCMisc", "setEEIBYPASSKEY=" + isEeiBypassKey);
      this.eeiBypassKey = isEeiBypassKey;
   }

   public boolean isZipCreatingInBg() {
      Logger.debug("com.fenmezo.ui.util.POCMisc", "isZipCreatingInBG:" + this.zipCreatingInBg);
      return this.zipCreatingInBg;
   }

   public void setZipCreatingInBg(boolean zipCreatingInBg) {
      Logger.debug("com.fenmezo.ui.util.POCMisc", "setIsZipCreatingInBG:" + zipCreatingInBg);
      this.zipCreatingInBg = zipCreatingInBg;
   }

   /**
    * Reads the stored preference, not the locationDialogShown field; returns false when the key is
    * absent or an exception is thrown.
    */
   public boolean isLocationUserDialogShown() {
      boolean isLocationDialogShown = false;

      try {
         Context context = AppRuntime.getInstance().getContext();
         SharedPreferences prefs = PreferencesHelper.getPreferences(context, AppRuntime.getInstance().getContext().getPackageName() + "_preferences_new");
         isLocationDialogShown = prefs.getBoolean("isLocationDialogShown", false);
         Logger.debug("com.fenmezo.ui.util.POCMisc", "isLocationUserDialogShown: " + isLocationDialogShown);
      } catch (Exception e) {
         Logger.debug("com.fenmezo.ui.util.POCMisc", "isLocationUserDialogShown Exception" + e.getMessage());
      }

      return isLocationDialogShown;
   }

   /**
    * Writes with apply, so the value reaches disk asynchronously, while the read-phone-state flag
    * below uses commit.
    */
   public void setLocationUserDialogShown(boolean userDialog) {
      try {
         Logger.debug("com.fenmezo.ui.util.POCMisc", "setLocationUserDialogShown: " + this.locationDialogShown);
         SharedPreferences prefs = PreferencesHelper.getPreferences(AppRuntime.getContext(), AppRuntime.getContext().getPackageName() + "_preferences_new");
         prefs.edit().putBoolean("isLocationDialogShown", userDialog).apply();
      } catch (Exception e) {
         Logger.debug("com.fenmezo.ui.util.POCMisc", "setLocationUserDialogShown Exception" + e.getMessage());
      }

   }

   public boolean isReadPhoneStateDialogShown() {
      boolean readPhoneStateDialog = false;

      try {
         Context context = AppRuntime.getInstance().getContext();
         SharedPreferences prefs = PreferencesHelper.getPreferences(context, AppRuntime.getInstance().getContext().getPackageName() + "_preferences_new");
         readPhoneStateDialog = prefs.getBoolean("isReadPhoneStateDialogShown", false);
         Logger.debug("com.fenmezo.ui.util.POCMisc", "isReadPhoneStateDialogShown: " + readPhoneStateDialog);
      } catch (Exception e) {
         Logger.debug("com.fenmezo.ui.util.POCMisc", "isReadPhoneStateDialogShown Exception" + e.getMessage());
      }

      return readPhoneStateDialog;
   }

   /**
    * Uses commit, which writes synchronously on the calling thread.
    */
   public void setReadPhoneStateDialogShown(boolean userDialog) {
      try {
         Logger.debug("com.fenmezo.ui.util.POCMisc", "setReadPhoneStateDialogShown: " + this.readPhoneDialogShown);
         SharedPreferences prefs = PreferencesHelper.getPreferences(AppRuntime.getContext(), AppRuntime.getContext().getPackageName() + "_preferences_new");
         prefs.edit().putBoolean("isReadPhoneStateDialogShown", userDialog).commit();
      } catch (Exception e) {
         Logger.debug("com.fenmezo.ui.util.POCMisc", "setReadPhoneStateDialogShown Exception" + e.getMessage());
      }

   }

   /**
    * Returns 0 when there is no context, no stored value, or an exception.
    */
   public int getRevisionNumber() {
      int revisionNumber = 0;

      try {
         if (AppRuntime.getContext() != null) {
            revisionNumber = PreferencesHelper.getPreferences(AppRuntime.getContext(), AppRuntime.getContext().getPackageName() + "_preferences_new").getInt("revisionNumber", 0);
            Logger.debug("com.fenmezo.ui.util.POCMisc", "---getRevisionNumber--- " + revisionNumber);
         }
      } catch (Exception e) {
         Logger.debug("com.fenmezo.ui.util.POCMisc", "---------Exception in getRevisionNumber---------" + e.getMessage());
      }

      return revisionNumber;
   }

   /**
    * All three phone permissions must pass. This check treats any result other than -1 as passing,
    * while the location checks below require exactly 0.
    */
   public boolean isReadPhoneStatePermissionGranted() {
      if (AppRuntime.getContext().checkSelfPermission("android.permission.READ_PHONE_STATE") != -1 && AppRuntime.getContext().checkSelfPermission("android.permission.CALL_PHONE") != -1 && AppRuntime.getContext().checkSelfPermission("android.permission.ANSWER_PHONE_CALLS") != -1) {
         Logger.debug("com.fenmezo.ui.util.POCMisc", "isReadPhoneStatePermissionGranted true");
         return true;
      } else {
         Logger.debug("com.fenmezo.ui.util.POCMisc", "isReadPhoneStatePermissionGranted false");
         return false;
      }
   }

   /**
    * Needs both fine and coarse location to return 0.
    */
   public boolean isForeGroundLocationGranted() {
      if (AppRuntime.getContext().checkSelfPermission("android.permission.ACCESS_FINE_LOCATION") == 0 && AppRuntime.getContext().checkSelfPermission("android.permission.ACCESS_COARSE_LOCATION") == 0) {
         Logger.debug("com.fenmezo.ui.util.POCMisc", "isForeGroundLocationGranted:   true");
         return true;
      } else {
         Logger.debug("com.fenmezo.ui.util.POCMisc", "isForeGroundLocationGranted:   false");
         return false;
      }
   }

   /**
    * Maps the current bearer to "wifi", "cellular", "others" or "invalid", or returns null when no
    * branch matches or an exception is caught.
    */
   public String getActiveBearer() {
      Logger.debug("com.fenmezo.ui.util.POCMisc", "getActiveBearer");
      String bType = null;

      try {
         ServiceLocator locator = ServiceLocator.getInstance();
         ServiceType serviceType = ServiceType.ENUM_CDE_INTERFACE;
         BearerType bearer = ((CdeInterface)locator.getService(serviceType)).getBearerType();
         Logger.debug("com.fenmezo.ui.util.POCMisc", "getActiveBearer bearerType :" + bearer);
         Logger.debug("com.fenmezo.ui.util.POCMisc", "getActiveBearer getIpFamily :" + CblClient.getInstance().getIpFamily());
         Logger.debug("com.fenmezo.ui.util.POCMisc", "getActiveBearer ipV4FallbackSupported :false");
         ((CdeInterface)ServiceLocator.getInstance().getService(serviceType)).isIpV4FallbackSupported();
         String radioMode = AppSettings.getInstance().getRadioMode();
         Logger.debug("com.fenmezo.ui.util.POCMisc", "getActiveBearer getCarrier :" + AppSettings.getInstance().getCarrier());
         AppSettings.getInstance();
         // With PTT traffic dedicated but PTX not, the PTX bearer from IpAddressProvider decides.
         // An off-carrier 3G bearer is reported as "wifi", other 3G as "cellular", and Wi-Fi as
         // "wifi".
         if (AppSettings.pttTrafficDedicated && !AppSettings.getInstance().ptxTrafficDedicated) {
            Logger.debug("com.fenmezo.ui.util.POCMisc", "getActiveBearer PTX IMS bearerType :" + IpAddressProvider.getInstance().getPtxBearerType());
            if (AppSettings.getInstance().getCarrier() == CarrierType.ENUM_OFF_CARRIER && IpAddressProvider.getInstance().getPtxBearerType() == BearerType.ENUM_NETWORK_BEARER_3G) {
               bType = "wifi";
            } else if (IpAddressProvider.getInstance().getPtxBearerType() == BearerType.ENUM_NETWORK_BEARER_3G) {
               bType = "cellular";
            } else if (IpAddressProvider.getInstance().getPtxBearerType() == BearerType.ENUM_NETWORK_BEARER_WIFI) {
               bType = "wifi";
            }
         } else if (AppSettings.getInstance().getCarrier() == CarrierType.ENUM_OFF_CARRIER && bearer == BearerType.ENUM_NETWORK_BEARER_3G) {
            bType = "wifi";
         } else if (bearer == BearerType.ENUM_NETWORK_BEARER_3G) {
            // A 3G bearer counts as "wifi" when the bearer preference is 1 and the radio mode is
            // not "2"; otherwise it is "cellular".
            if (AppSettings.getInstance().getBearerPreference() == 1 && !radioMode.equalsIgnoreCase("2")) {
               bType = "wifi";
            } else {
               bType = "cellular";
            }
         } else if (bearer != BearerType.ENUM_NETWORK_BEARER_WIFI) {
            if (bearer == BearerType.ENUM_NETWORK_BEARER_OTHERS) {
               bType = "others";
            } else if (bearer == BearerType.ENUM_NETWORK_BEARER_INVALID) {
               bType = "invalid";
            }
         } else {
            bType = "wifi";
         }
      } catch (Exception e) {
         Logger.debug("com.fenmezo.ui.util.POCMisc", "getActiveBearer Exception" + e.getMessage());
      }

      Logger.debug("com.fenmezo.ui.util.POCMisc", "getActiveBearer bType :" + bType);
      return bType;
   }

   public void setGsmCallRinging(boolean gsmCallRinging) {
      Logger.debug("com.fenmezo.ui.util.POCMisc", "setGSMCallIsRinging: " + gsmCallRinging);
      this.gsmCallRinging = gsmCallRinging;
   }

   public boolean isGsmCallRinging() {
      Logger.debug("com.fenmezo.ui.util.POCMisc", "isGSMCallIsRinging: " + this.gsmCallRinging);
      return this.gsmCallRinging;
   }

   public boolean isMoveAppToBackgroundOnSwipe() {
      Logger.debug("com.fenmezo.ui.util.POCMisc", "isMoveApptoBackgroundOnSwipe: " + this.moveAppToBackgroundOnSwipe);
      return this.moveAppToBackgroundOnSwipe;
   }

   public void setMoveAppToBackgroundOnSwipe(boolean moveAppToBackgroundOnSwipe) {
      Logger.debug("com.fenmezo.ui.util.POCMisc", "setMoveApptoBackgroundOnSwipe: " + moveAppToBackgroundOnSwipe);
      this.moveAppToBackgroundOnSwipe = moveAppToBackgroundOnSwipe;
   }

   public boolean isDeviceGPSState() {
      Logger.debug("com.fenmezo.ui.util.POCMisc", "getDeviceGPSState :" + this.deviceGpsState);
      return this.deviceGpsState;
   }

   public void setDeviceGpsState(boolean isGpsState) {
      Logger.debug("com.fenmezo.ui.util.POCMisc", "setDeviceGPSState :" + isGpsState);
      this.deviceGpsState = isGpsState;
   }

   public boolean isNwkRoamingEnabled() {
      Logger.debug("com.fenmezo.ui.util.POCMisc", "isNwkRoamingStateEnabled=" + this.nwkRoamingEnabled);
      return this.nwkRoamingEnabled;
   }

   public void setNwkRoamingEnabled(boolean isRoaming) {
      Logger.debug("com.fenmezo.ui.util.POCMisc", "setNwkRoamingState :" + isRoaming);
      this.nwkRoamingEnabled = isRoaming;
   }

   /**
    * A null argument clears the stored call; only non-null values are logged.
    */
   public void setCallObject(JSONObject callerObject) {
      if (callerObject != null) {
         Logger.debug("com.fenmezo.ui.util.POCMisc", "setCallObject= " + callerObject.toString());
         this.callObject = callerObject;
      } else {
         this.callObject = null;
      }

   }

   public JSONObject getCallJsonObject() {
      if (this.callObject != null) {
         Logger.debug("com.fenmezo.ui.util.POCMisc", "getCallJsonOject= " + this.callObject.toString());
         return this.callObject;
      } else {
         return null;
      }
   }

   /**
    * The array wrapper exists only for the log line; the argument is stored as given even if
    * logging fails.
    */
   public void setIncomingCallObject(JSONArray callObject) {
      try {
         JSONArray allCalls = new JSONArray();
         allCalls.put(callObject);
         Logger.debug("com.fenmezo.ui.util.POCMisc", "setIncomingCallObject= " + JsonUtils.toLogString(allCalls));
      } catch (Exception e) {
         e.printStackTrace();
      }

      this.incomingCallObject = callObject;
   }

   /**
    * Copies the stored array into incomingCallArray for the log, then returns the same reference.
    */
   public JSONArray getIncomingCallJsonArray() {
      try {
         this.incomingCallArray = this.incomingCallObject;
         Logger.debug("com.fenmezo.ui.util.POCMisc", "getIncomingCallJsonOject= " + JsonUtils.toLogString(this.incomingCallArray));
      } catch (Exception e) {
         e.printStackTrace();
      }

      return this.incomingCallObject;
   }

   public JSONObject getRingingCallObject() {
      try {
         // The array is built only for the log line, so the stored call data is left as it is.
         JSONArray ringingCall = new JSONArray();
         ringingCall.put(this.ringingCallObject);
         Logger.debug("com.fenmezo.ui.util.POCMisc", "getRingingCallObject= " + JsonUtils.toLogString(ringingCall));
      } catch (Exception e) {
         e.printStackTrace();
      }

      return this.ringingCallObject;
   }

   /**
    * Stores the argument after logging, whether or not logging succeeded.
    */
   public void setRingingCallObject(JSONObject callerObject) {
      try {
         JSONArray ringingCall = new JSONArray();
         ringingCall.put(callerObject);
         Logger.debug("com.fenmezo.ui.util.POCMisc", "setRingingCallObject= " + JsonUtils.toLogString(ringingCall));
      } catch (Exception e) {
         e.printStackTrace();
      }

      this.ringingCallObject = callerObject;
   }

   public void setAppStartNeeded(boolean isAppStart) {
      Logger.debug("com.fenmezo.ui.util.POCMisc", "setAppStartNeeded: " + isAppStart);
      this.appStartNeeded = isAppStart;
   }

   public boolean isAppStartNeeded() {
      Logger.debug("com.fenmezo.ui.util.POCMisc", "isAppStartNeeded: " + this.appStartNeeded);
      return this.appStartNeeded;
   }

   public boolean isKapInitDone() {
      Logger.debug("com.fenmezo.ui.util.POCMisc", "-----------------setKapInitDone:------------- " + this.kapInitDone);
      return this.kapInitDone;
   }

   public void setKapInitDone(boolean kapInitDone) {
      Logger.debug("com.fenmezo.ui.util.POCMisc", "-----------------setKapInitDone:------------- " + kapInitDone);
      this.kapInitDone = kapInitDone;
   }

   public void setRoamingDetected(boolean roamingDetected) {
      this.roamingDetected = roamingDetected;
   }

   public boolean isRoamingDetected() {
      return this.roamingDetected;
   }

   public boolean isAmbientListening() {
      return this.ambientListening;
   }

   public void setAmbientListening(boolean ambientListening) {
      this.ambientListening = ambientListening;
   }

   public boolean getHotSimSwapDetected() {
      Logger.debug("com.fenmezo.ui.util.POCMisc", "----------getHotSIMSwapDetected  is " + this.hotSimSwapDetected);
      return this.hotSimSwapDetected;
   }

   public void setHotSimSwapDetected(boolean hotSimSwapDetected) {
      Logger.debug("com.fenmezo.ui.util.POCMisc", "----------setHotSIMSwapDetected state is " + hotSimSwapDetected);
      this.hotSimSwapDetected = hotSimSwapDetected;
   }

   public boolean isAppInitialized() {
      Logger.debug("com.fenmezo.ui.util.POCMisc", "----------appInit state is " + this.appInitialized);
      return this.appInitialized;
   }

   public void setAppInitialized(boolean appInitialized) {
      Logger.debug("com.fenmezo.ui.util.POCMisc", "----------setAppInit state is " + appInitialized);
      this.appInitialized = appInitialized;
   }

   public boolean isPbxCallEnabled() {
      return this.pbxCallEnabled;
   }

   public void setPbxCallEnabled(boolean pbxCallEnabled) {
      this.pbxCallEnabled = pbxCallEnabled;
   }

   public boolean isSimSwapDetected() {
      Logger.debug("com.fenmezo.ui.util.POCMisc", "setSIMSwapDetected " + this.simSwapDetected);
      return this.simSwapDetected;
   }

   public void setSimSwapDetected(boolean simSwapDetected) {
      Logger.debug("com.fenmezo.ui.util.POCMisc", "setSIMSwapDetected :" + simSwapDetected);
      this.simSwapDetected = simSwapDetected;
   }

   public boolean isPttReady() {
      return this.pttReady;
   }

   public void setPttReady(boolean pttReady) {
      this.pttReady = pttReady;
   }

   public boolean isStartedFromBootup() {
      Logger.debug("com.fenmezo.ui.util.POCMisc", "----------get_appStartFromBootup " + this.startedFromBootup);
      return this.startedFromBootup;
   }

   /**
    * Also mirrors the value into the static AppSettings.appStartedFromBootup, so both places agree
    * after each call.
    */
   public void setStartedFromBootup(boolean startedFromBootup) {
      AppSettings.appStartedFromBootup = startedFromBootup;
      Logger.debug("com.fenmezo.ui.util.POCMisc", "----------set_appStartFromBootup " + startedFromBootup);
      this.startedFromBootup = startedFromBootup;
   }

   public boolean isMobileDataMode() {
      return mobileDataMode;
   }

   public void setMobileDataMode(boolean isMobileData) {
      mobileDataMode = isMobileData;
   }

   public boolean isEmergencyActive() {
      return emergencyActive;
   }

   public void setEmergencyActive(boolean isEmergencyActive) {
      emergencyActive = isEmergencyActive;
   }

   public boolean isRecordingFlag() {
      return this.recordingFlag;
   }

   public void setSocketFactory(SocketFactory socketFact) {
      Logger.debug("com.fenmezo.ui.util.POCMisc", "setSocketFactory: " + socketFact);
      this.socketFactory = socketFact;
   }

   public SocketFactory getSocketFactory() {
      Logger.debug("com.fenmezo.ui.util.POCMisc", "getSocketFactory: " + this.socketFactory);
      return this.socketFactory;
   }

   public void setDefaultNetwork(Network network) {
      this.defaultNetwork = network;
   }

   public Network getDefaultNetwork() {
      Logger.debug("com.fenmezo.ui.util.POCMisc", "getDefNetworkPtx: " + this.defaultNetwork);
      return this.defaultNetwork;
   }

   /**
    * True when coarse location alone returns 0, whatever fine location says.
    */
   public boolean isApproximateLocationGranted() {
      if (AppRuntime.getContext().checkSelfPermission("android.permission.ACCESS_COARSE_LOCATION") == 0) {
         Logger.debug("com.fenmezo.ui.util.POCMisc", "isApproximateLocationGranted:   true");
         return true;
      } else {
         Logger.debug("com.fenmezo.ui.util.POCMisc", "isApproximateLocationGranted:   false");
         return false;
      }
   }

   /**
    * Checks only the background location permission for a result of 0.
    */
   public boolean isBackgroundLocationGranted() {
      if (AppRuntime.getContext().checkSelfPermission("android.permission.ACCESS_BACKGROUND_LOCATION") != 0) {
         Logger.debug("com.fenmezo.ui.util.POCMisc", "  isBackgroundLocationGranted:   false");
         return false;
      } else {
         Logger.debug("com.fenmezo.ui.util.POCMisc", " isForeGroundLocationGranted:   true");
         return true;
      }
   }

   /**
    * Below SDK 31 this always returns true; from 31 on, the result depends on the Bluetooth
    * connect permission.
    */
   public boolean isBluetoothConnectGranted() {
      if (Build.VERSION.SDK_INT >= 31 && AppRuntime.getContext().checkSelfPermission("android.permission.BLUETOOTH_CONNECT") != 0) {
         Logger.debug("com.fenmezo.ui.util.POCMisc", "isBackgroundLocationGranted:   false");
         return false;
      } else {
         Logger.debug("com.fenmezo.ui.util.POCMisc", "isForeGroundLocationGranted:   true");
         return true;
      }
   }

   public boolean isBtConnectPermissionDialogShown() {
      Logger.debug("com.fenmezo.ui.util.POCMisc", "isBtConnectPermissionDialogShown: " + this.btConnectPermissionDialogShown);
      return this.btConnectPermissionDialogShown;
   }

   public void setBtConnectPermissionDialogShown(boolean btConnectPermissionDialogShown) {
      this.btConnectPermissionDialogShown = btConnectPermissionDialogShown;
      Logger.debug("com.fenmezo.ui.util.POCMisc", "isBtConnectPermissionDialogShown: " + this.btConnectPermissionDialogShown);
   }

   public void setPlt5GNwkType(int plt5GNwkType) {
      Logger.debug("com.fenmezo.ui.util.POCMisc", "setPlt5GNwkType :: caching PLT nwk type: " + plt5GNwkType);
      this.plt5GNwkType = plt5GNwkType;
   }

   public int getPlt5GNwkType() {
      Logger.debug("com.fenmezo.ui.util.POCMisc", "getPlt5GNwkType: " + this.plt5GNwkType);
      return this.plt5GNwkType;
   }

   public void setLcmsResponseReceived(boolean lcmsResponseReceived) {
      Logger.debug("com.fenmezo.ui.util.POCMisc", "setLCMSResposneReceived:   " + lcmsResponseReceived);
      this.lcmsResponseReceived = lcmsResponseReceived;
   }

   public boolean isInitEventReceivedFromBt() {
      Logger.debug("com.fenmezo.ui.util.POCMisc", "isInitEventReceivedFromBT:   " + this.initEventReceivedFromBt);
      return this.initEventReceivedFromBt;
   }

   public void setInitEventReceivedFromBt(boolean initEventReceivedFromBt) {
      Logger.debug("com.fenmezo.ui.util.POCMisc", "setInitEventReceivedFromBT:   " + initEventReceivedFromBt);
      this.initEventReceivedFromBt = initEventReceivedFromBt;
   }

   public void setInitEventReceivedFromMobileApi(boolean initEventReceivedFromMobileApi) {
      Logger.debug("com.fenmezo.ui.util.POCMisc", "setInitEventReceivedFromMobileApi:   " + initEventReceivedFromMobileApi);
      this.initEventReceivedFromMobileApi = initEventReceivedFromMobileApi;
   }

   public void setIntentFromUsb(boolean isUsbIntent) {
      Logger.debug("com.fenmezo.ui.util.POCMisc", "setIntentIsFromUSB:   " + isUsbIntent);
      this.intentFromUsb = isUsbIntent;
   }

   public boolean isIntentFromUsb() {
      Logger.debug("com.fenmezo.ui.util.POCMisc", "isIntentIsFromUSB:   " + this.initEventReceivedFromBt);
      return this.intentFromUsb;
   }

   /**
    * Reads the JSON object saved under "fingerprintdetails" and returns the entry for packageName.
    * A missing entry, unparsable text or another exception is logged, and the empty default is
    * returned.
    */
   public String getFingerPrint(String packageName) {
      JSONObject pkgJson;
      String value = "";

      try {
         SharedPreferences prefs = PreferencesHelper.getPreferences(AppRuntime.getContext(), AppRuntime.getContext().getPackageName() + "_preferences_new");
         String pkgJsonString = prefs.getString("fingerprintdetails", "");
         Logger.debug("com.fenmezo.ui.util.POCMisc", "fingerprint details:" + pkgJsonString);
         if (pkgJsonString.equals("")) {
            pkgJson = new JSONObject();
         } else {
            pkgJson = new JSONObject(pkgJsonString);
         }
      } catch (Exception e) {
         Logger.debug("com.fenmezo.ui.util.POCMisc", "getProfile Exception" + e.getMessage());
         e.printStackTrace();
         pkgJson = null;
      }

      if (pkgJson != null) {
         try {
            value = pkgJson.getString(packageName);
         } catch (Exception e) {
            Logger.debug("com.fenmezo.ui.util.POCMisc", "getFingerPrint Exception:" + e.getMessage());
         }
      }

      Logger.debug("com.fenmezo.ui.util.POCMisc", "getFingerPrint:" + value);
      return value;
   }

   /**
    * Saves the whole object as one string with commit, replacing every stored package entry at
    * once.
    */
   public void setFingerPrintJsonObject(JSONObject fingerPrintJSONObject) {
      Logger.debug("com.fenmezo.ui.util.POCMisc", "setFingerPrintJsonObject fingerPrintJSONObject.size(): " + fingerPrintJSONObject.length());
      SharedPreferences prefs = PreferencesHelper.getPreferences(AppRuntime.getContext(), AppRuntime.getContext().getPackageName() + "_preferences_new");
      SharedPreferences.Editor prefsEditor = prefs.edit();
      prefsEditor.putString("fingerprintdetails", fingerPrintJSONObject.toString());
      boolean done = prefsEditor.commit();
      Logger.debug("com.fenmezo.ui.util.POCMisc", "setFingerPrintJsonObject" + done);
   }

   public boolean isFloorHandleEvents() {
      Logger.debug("com.fenmezo.ui.util.POCMisc", "isFloorHandleEvents:   " + this.floorHandleEvents);
      return this.floorHandleEvents;
   }

   public void setFloorHandleEvents(boolean floorHandleEvents) {
      Logger.debug("com.fenmezo.ui.util.POCMisc", "setFloorHandleEvents:   " + floorHandleEvents);
      this.floorHandleEvents = floorHandleEvents;
   }

   public void setPttCount(int pttCount) {
      this.pttCount = pttCount;
   }

   public int getPttCount() {
      return this.pttCount;
   }

   public void setCatoCalled(boolean isCatoCalled) {
      this.catoCalled = isCatoCalled;
   }

   public boolean isCatoCalled() {
      Logger.debug("com.fenmezo.ui.util.POCMisc", "isCatoCalled : " + this.catoCalled);
      return this.catoCalled;
   }

   /**
    * Maps the engine's form and instant message types to local values; anything else maps to the
    * invalid value.
    */
   public int toStatusMessageTypeValue(KN_STATUSMESSAGE_TYPE kn_statusmessagetype) {
      int statusMessageType = StatusMessageType.ENUM_STATUSMESSAGE_TYPE_INVALID.getValue();
      if (kn_statusmessagetype == KN_STATUSMESSAGE_TYPE.KN_STATUSMESSAGE_TYPE_FORM) {
         statusMessageType = StatusMessageType.ENUM_STATUSMESSAGE_TYPE_FORM.getValue();
      } else if (kn_statusmessagetype == KN_STATUSMESSAGE_TYPE.KN_STATUSMESSAGE_TYPE_INSTANT) {
         statusMessageType = StatusMessageType.ENUM_STATUSMESSAGE_TYPE_INSTANT.getValue();
      }

      return statusMessageType;
   }

   /**
    * Builds an empty status message value for the engine to fill: ids 0, type invalid, a
    * 1201-character long description and a 61-character short description. A 61-character form
    * text is added only when withFormText is true. Each buffer is full of zero characters, with
    * bufLen and bufSize both set to its capacity.
    */
   public KN_StatusMessageValue createStatusMessageValue(boolean withFormText) {
      KN_StatusMessageValue value = new KN_StatusMessageValue();
      value.setOrderID(0);
      value.setStatusMsgID(0);
      value.setStatusMsgType(KN_STATUSMESSAGE_TYPE.KN_STATUSMESSAGE_TYPE_INVALID);
      KN_StatusMessageText text = new KN_StatusMessageText();
      KN_GenericString longDesc = new KN_GenericString();
      char[] longDescBuffer = new char[1201];
      longDesc.setPbuf(new String(longDescBuffer));
      longDesc.setBufLen(1201);
      longDesc.setBufSize(1201);
      text.setLongDescText(longDesc);
      KN_GenericString shortDesc = new KN_GenericString();
      char[] shortDescBuffer = new char[61];
      shortDesc.setPbuf(new String(shortDescBuffer));
      shortDesc.setBufLen(61);
      shortDesc.setBufSize(61);
      text.setShortDescText(shortDesc);
      if (withFormText) {
         KN_GenericString formText = new KN_GenericString();
         char[] formTextBuffer = new char[61];
         formText.setPbuf(new String(formTextBuffer));
         formText.setBufLen(61);
         formText.setBufSize(61);
         text.setFormText(formText);
      }

      value.setStatusMsgText(text);
      return value;
   }

   public void setPtxRecordingStarted(boolean ptxRecordingStarted) {
      Logger.debug("com.fenmezo.ui.util.POCMisc", "--------- setPtxAudioRecordingStarted : " + ptxRecordingStarted);
      this.ptxRecordingStarted = ptxRecordingStarted;
   }

   public boolean isPtxRecordingStarted() {
      Logger.debug("com.fenmezo.ui.util.POCMisc", "--------- isPtxAudioRecordingStarted : " + this.ptxRecordingStarted);
      return this.ptxRecordingStarted;
   }

   public void setPtxPreviewStarted(boolean ptxPreviewStarted) {
      Logger.debug("com.fenmezo.ui.util.POCMisc", "--------- setPtxAudioRecordingStarted : " + ptxPreviewStarted);
      this.ptxPreviewStarted = ptxPreviewStarted;
   }

   public boolean isPtxPreviewStarted() {
      Logger.debug("com.fenmezo.ui.util.POCMisc", "--------- isPtxAudioPreviewStarted : " + this.ptxPreviewStarted);
      return this.ptxPreviewStarted;
   }

   public void setConnectionState(CallStatus connectionState) {
      this.connectionState = connectionState;
   }

   public CallStatus getConnectionState() {
      return this.connectionState;
   }

   public void setLocationPublishEnabled(boolean enabled) {
      Logger.debug("com.fenmezo.ui.util.POCMisc", "--------- setLocationPublishedEnbled : " + enabled);
      this.locationPublishEnabled = enabled;
   }

   /**
    * Returns false whenever neither a PTT call nor an AppSettings call is in progress, whatever
    * ambientCallActive holds.
    */
   public boolean isAmbientCallActive() {
      if (!this.activeCall && !AppSettings.callInProgress) {
         return false;
      }

      Logger.debug("com.fenmezo.ui.util.POCMisc", "isAmbientCallActive() = " + this.ambientCallActive);
      return this.ambientCallActive;
   }

   public boolean isRemoteAmbientCallActive() {
      Logger.debug("com.fenmezo.ui.util.POCMisc", "isRemoteAmbientCallActive() = " + this.remoteAmbientCallActive);
      return this.remoteAmbientCallActive;
   }

   /**
    * Needs the build-level ambient switch plus at least one of the four support flags that
    * applyFeatureSetBits sets from bits 54 to 57.
    */
   public boolean isAmbientFeatureEnabled() {
      return FeatureFlags.ambientFeatureSupported && (AppSettings.ambientListeningSupported || AppSettings.discreteListeningSupported || AppSettings.userServiceSupported || AppSettings.userCheckSupported);
   }

   /**
    * True only when the build supports this mode and the configured action is anything other than
    * opening PTT.
    */
   public boolean isPkaModeSet() {
      Logger.debug("com.fenmezo.ui.util.POCMisc", "isPKAModeSet() " + AppSettings.pkaAction);
      return FeatureFlags.pkaModeSupported && AppSettings.pkaAction != PttAction.ENUM_ACTION_OPEN_PTT;
   }

   /**
    * Compares against the swig values of the four local and remote ambient types, including the
    * rejoin forms; the plain ambient type does not count.
    */
   public boolean isAmbientCallType(int kn_suppl_serv_call_type) {
      if (kn_suppl_serv_call_type != KN_SUPPL_SERV_CALL_TYPE.KN_SUPPL_SERV_CALL_TYPE_LOCAL_AMBIENT.swigValue() && kn_suppl_serv_call_type != KN_SUPPL_SERV_CALL_TYPE.KN_SUPPL_SERV_CALL_TYPE_REMOTE_AMBIENT.swigValue() && kn_suppl_serv_call_type != KN_SUPPL_SERV_CALL_TYPE.KN_SUPPL_SERV_CALL_TYPE_LOCAL_AMBIENT_REJOIN.swigValue() && kn_suppl_serv_call_type != KN_SUPPL_SERV_CALL_TYPE.KN_SUPPL_SERV_CALL_TYPE_REMOTE_AMBIENT_REJOIN.swigValue()) {
         Logger.debug("com.fenmezo.ui.util.POCMisc", "isAmbientCallTU is false");
         return false;
      }

      Logger.debug("com.fenmezo.ui.util.POCMisc", "isAmbientCallTU is true");
      return true;
   }

   /**
    * Maps the supplementary service type to a CallType and adds or removes it according to status.
    * A NONE service type counts as a PTT call, and unlisted types change nothing.
    */
   public void updateCallTypeFromSupplInfo(KN_CallSupplInfo kn_CallSupplInfo, boolean status) {
      if (kn_CallSupplInfo.getESuppServCallType() == KN_SUPPL_SERV_CALL_TYPE.KN_SUPPL_SERV_CALL_TYPE_EMERGENCY) {
         this.setCurrentActiveCallType(CallType.CALL_TYPE_EMERGENCY, status);
      } else if (kn_CallSupplInfo.getESuppServCallType() == KN_SUPPL_SERV_CALL_TYPE.KN_SUPPL_SERV_CALL_TYPE_AMBIENT) {
         this.setCurrentActiveCallType(CallType.CALL_TYPE_AMBIENT, status);
      } else if (kn_CallSupplInfo.getESuppServCallType() == KN_SUPPL_SERV_CALL_TYPE.KN_SUPPL_SERV_CALL_TYPE_REMOTE_AMBIENT) {
         this.setCurrentActiveCallType(CallType.CALL_TYPE_REMOTE_AMBIENT, status);
      } else if (kn_CallSupplInfo.getESuppServCallType() == KN_SUPPL_SERV_CALL_TYPE.KN_SUPPL_SERV_CALL_TYPE_NONE) {
         this.setCurrentActiveCallType(CallType.CALL_TYPE_PTT, status);
      } else if (kn_CallSupplInfo.getESuppServCallType() == KN_SUPPL_SERV_CALL_TYPE.KN_SUPPL_SERV_CALL_TYPE_REMOTE_AMBIENT_REJOIN) {
         this.setCurrentActiveCallType(CallType.CALL_TYPE_REMOTE_AMBIENT_REJOIN, status);
      } else if (kn_CallSupplInfo.getESuppServCallType() == KN_SUPPL_SERV_CALL_TYPE.KN_SUPPL_SERV_CALL_TYPE_LOCAL_AMBIENT) {
         this.setCurrentActiveCallType(CallType.CALL_TYPE_LOCAL_AMBIENT, status);
      } else if (kn_CallSupplInfo.getESuppServCallType() == KN_SUPPL_SERV_CALL_TYPE.KN_SUPPL_SERV_CALL_TYPE_LOCAL_AMBIENT_REJOIN) {
         this.setCurrentActiveCallType(CallType.CALL_TYPE_LOCAL_AMBIENT_REJOIN, status);
      } else if (kn_CallSupplInfo.getESuppServCallType() == KN_SUPPL_SERV_CALL_TYPE.KN_SUPPL_SERV_CALL_TYPE_DISCRETE) {
         this.setCurrentActiveCallType(CallType.CALL_TYPE_DISCREET, status);
      }

   }

   /**
    * With status true and one of the four local or remote ambient types, it marks an ambient call
    * and also a remote one for the remote types. A local type does not clear an earlier remote
    * flag. Any other input, including the plain ambient type, clears both flags.
    */
   public void updateAmbientState(boolean status, KN_SUPPL_SERV_CALL_TYPE ssCallType) {
      Logger.debug("com.fenmezo.ui.util.POCMisc", "ssCallType = " + ssCallType);
      if (status && (ssCallType.equals(KN_SUPPL_SERV_CALL_TYPE.KN_SUPPL_SERV_CALL_TYPE_LOCAL_AMBIENT) || ssCallType.equals(KN_SUPPL_SERV_CALL_TYPE.KN_SUPPL_SERV_CALL_TYPE_REMOTE_AMBIENT) || ssCallType.equals(KN_SUPPL_SERV_CALL_TYPE.KN_SUPPL_SERV_CALL_TYPE_LOCAL_AMBIENT_REJOIN) || ssCallType.equals(KN_SUPPL_SERV_CALL_TYPE.KN_SUPPL_SERV_CALL_TYPE_REMOTE_AMBIENT_REJOIN))) {
         Logger.debug("com.fenmezo.ui.util.POCMisc", "setAmbientCall True ");
         this.ambientCallActive = true;
         if (ssCallType.equals(KN_SUPPL_SERV_CALL_TYPE.KN_SUPPL_SERV_CALL_TYPE_REMOTE_AMBIENT) || ssCallType.equals(KN_SUPPL_SERV_CALL_TYPE.KN_SUPPL_SERV_CALL_TYPE_REMOTE_AMBIENT_REJOIN)) {
            Logger.debug("com.fenmezo.ui.util.POCMisc", "isRemoteAmbientCall True ");
            this.remoteAmbientCallActive = true;
         }
      } else {
         Logger.debug("com.fenmezo.ui.util.POCMisc", "setAmbientCall False ");
         this.ambientCallActive = false;
         this.remoteAmbientCallActive = false;
      }

   }

   public void setCameraCount(int noOfCameras) {
      this.cameraCount = noOfCameras;
      Logger.debug("com.fenmezo.ui.util.POCMisc", "setCameraCount. No of Cameras:" + noOfCameras);
   }

   public void setTransmissionStatus(KN_VIDEO_TRANSMISSION_STATUS status) {
      Logger.debug("com.fenmezo.ui.util.POCMisc", "setTransmissionStatus: " + status.ordinal());
      this.transmissionStatus = status;
   }

   public KN_VIDEO_TRANSMISSION_STATUS getTransmissionStatus() {
      Logger.debug("com.fenmezo.ui.util.POCMisc", "getTransmissionStatus: " + this.transmissionStatus.ordinal());
      return this.transmissionStatus;
   }

   public boolean isContactUpdated() {
      Logger.debug("com.fenmezo.ui.util.POCMisc", "isContactupdated:" + this.contactUpdated);
      return this.contactUpdated;
   }

   public void setContactUpdated(boolean isContactupdated) {
      Logger.debug("com.fenmezo.ui.util.POCMisc", "setisContactupdated:" + isContactupdated);
      this.contactUpdated = isContactupdated;
   }

   public boolean isGroupUpdated() {
      Logger.debug("com.fenmezo.ui.util.POCMisc", "isGroupupdated:" + this.groupUpdated);
      return this.groupUpdated;
   }

   public void setGroupUpdated(boolean isGroupupdated) {
      Logger.debug("com.fenmezo.ui.util.POCMisc", "setisGroupupdated:" + isGroupupdated);
      this.groupUpdated = isGroupupdated;
   }

   /**
    * Pads a stored last location of at most 9 ';'-separated fields by appending 18 default fields,
    * one being the current network type, so 9 fields become 27. Longer or empty values are left as
    * they are; once padded, later calls find more than 9 fields and do nothing.
    */
   public void appendLocationMetaData() {
      SharedPreferences prefs = PreferencesHelper.getPreferences(AppRuntime.getContext(), AppRuntime.getContext().getPackageName() + "_preferences_new");
      StringBuffer location_buffer = new StringBuffer();
      String lastLocation = prefs.getString("last_lat_lng", "");
      Logger.debug("com.fenmezo.ui.util.POCMisc", "appendLocationMetaData before append shared preference data : " + lastLocation);
      boolean updatePrefs;
      if (!lastLocation.equalsIgnoreCase("")) {
         String[] lastLocationArray = lastLocation.split(";");
         int size = lastLocationArray.length;
         Logger.debug("com.fenmezo.ui.util.POCMisc", "appendLocationMetaData LAST_LAT_LNG is not empty size : " + size);
         if (size <= 9) {
            Logger.debug("com.fenmezo.ui.util.POCMisc", "appendLocationMetaData LAST_LAT_LNG size is less than or equal " + 9);
            location_buffer.append(lastLocation);
            String networkType = APIAgent.getInstance().getNetworkType();
            String tempString = ";0.0;0.0;0;" + networkType + ";0.0;0.0;0;0.0;0.0;UNSUPPORTED;UNSUPPORTED;0.0;UNSUPPORTED;UNSUPPORTED;UNSUPPORTED;UNSUPPORTED;UNSUPPORTED;UNSUPPORTED";
            location_buffer.append(tempString);
            updatePrefs = true;
         } else {
            Logger.debug("com.fenmezo.ui.util.POCMisc", "appendLocationMetaData LAST_LAT_LNG size is greater than " + 9);
            updatePrefs = false;
         }

         if (updatePrefs) {
            SharedPreferences.Editor prefsEditor = PreferencesHelper.getPreferences(AppRuntime.getContext(), AppRuntime.getContext().getPackageName() + "_preferences_new").edit();
            prefsEditor.putString("last_lat_lng", location_buffer.toString());
            prefsEditor.commit();
            Logger.debug("com.fenmezo.ui.util.POCMisc", "appendLocationMetaData after append shared preference data : " + prefs.getString("last_lat_lng", ""));
         } else {
            Logger.debug("com.fenmezo.ui.util.POCMisc", "appendLocationMetaData not updating prefs");
         }
      } else {
         Logger.debug("com.fenmezo.ui.util.POCMisc", "appendLocationMetaData LAST_LAT_LNG is empty");
      }

   }

   public boolean isDrxEnabled() {
      return this.drxEnabled;
   }

   /**
    * Reads bit 50 of the reversed feature string, the same bit applyFeatureSetBits uses for DRX,
    * and returns it without storing anything. The string must be at least 51 characters.
    */
   public boolean isInstaDrxFeatureEnabled() {
      String activeFeatures = ((CdeInterface)ServiceLocator.getInstance().getService(ServiceType.ENUM_CDE_INTERFACE)).getActiveFeatureSet();
      Logger.debug("com.fenmezo.ui.util.POCMisc", "------isInstaDrxActiveFSEnabled: getActiveFeatureSet-----" + activeFeatures);
      String activeFeatureSet = (new StringBuilder(activeFeatures)).reverse().toString();
      Logger.debug("com.fenmezo.ui.util.POCMisc", "------isInstaDrxActiveFSEnabled: getActiveFeatureSet-----After reverse" + activeFeatureSet);
      if (activeFeatureSet != null) {
         if (Character.toString(activeFeatureSet.charAt(50)).equals("1")) {
            Logger.debug("com.fenmezo.ui.util.POCMisc", "------isInstaDrxActiveFSEnabled: DRX Feature bit enabled ? ----- True");
            return true;
         }

         Logger.debug("com.fenmezo.ui.util.POCMisc", "------isInstaDrxActiveFSEnabled: DRX Feature bit enabled ? ----- false");
      }

      return false;
   }

   public void setDrxEnabled(boolean isEnabled) {
      this.drxEnabled = isEnabled;
   }

   public void setHideSurfaceView(boolean shouldHide) {
      this.hideSurfaceView = shouldHide;
      Logger.debug("com.fenmezo.ui.util.POCMisc", "setHideSurfaceViewRequested: " + this.hideSurfaceView);
   }

   public boolean isHideSurfaceViewRequested() {
      Logger.debug("com.fenmezo.ui.util.POCMisc", "isHideSurfaceViewRequested: " + this.hideSurfaceView);
      return this.hideSurfaceView;
   }

   /**
    * Synchronized on the instance, so only one decode runs at a time through this object. A null
    * array gives null, and BitmapFactory also returns null for data it cannot decode.
    */
   public synchronized Bitmap decodeBitmap(byte[] byteArrayBitMap) {
      if (byteArrayBitMap == null) {
         return null;
      }

      return BitmapFactory.decodeByteArray(byteArrayBitMap, 0, byteArrayBitMap.length);
   }

   public boolean isInteractive() {
      return this.interactive;
   }

   public void setInteractive(boolean isInteractive) {
      this.interactive = isInteractive;
   }

   public boolean isNewIntentReceived() {
      Logger.debug("com.fenmezo.ui.util.POCMisc", "isNewIntentReceived: " + this.newIntentReceived);
      return this.newIntentReceived;
   }

   public void setNewIntentReceived(boolean newIntent) {
      Logger.debug("com.fenmezo.ui.util.POCMisc", "setNewIntentReceived: " + newIntent);
      this.newIntentReceived = newIntent;
   }

   public boolean isWindowShared() {
      Logger.debug("com.fenmezo.ui.util.POCMisc", "isWindowShared:" + this.windowShared);
      return this.windowShared;
   }

   public void setWindowShared(boolean isShareWindow) {
      Logger.debug("com.fenmezo.ui.util.POCMisc", "setWindowShared:" + isShareWindow);
      this.windowShared = isShareWindow;
   }

   public LinkedBlockingQueue<String> getEventQueue() {
      return this.eventQueue;
   }

   public void setEventQueue(LinkedBlockingQueue<String> eventQueue) {
      this.eventQueue = eventQueue;
   }

   /**
    * Logs the stored last timestamp only while a PTT call is active and the session is a
    * pre-arranged group call.
    */
   public void logGroupCallPerf() {
      if (getInstance().isActiveCall() && CallSessionManager.getInstance().getSessionType() == SessionType.ENUM_PRE_ARRANGED_GROUP_CALL) {
         Logger.debug("[KOD_PERF]", "KOD PERF: Type:11 Status:2 TS:" + getInstance().getLastTimestamp());
      }
   }

   /**
    * The length argument 36 matches the message exactly: 35 visible characters plus the trailing
    * carriage return. Change both together.
    */
   public void sendApp2AppEvent() {
      BluetoothHeadsetControl.getInstance().sendBtKapMessage("", "ET=202;VI=2;SI=1;TI=729;EE=APP2APP;\r", 36);
   }

   /**
    * Keeps only the "mobileApiFingerPrintsPackages" object from the given JSON and stores it
    * through setFingerPrintJsonObject. Text that does not parse, or lacks that key, is logged and
    * the stored fingerprints stay unchanged.
    */
   public void parseFingerPrint(String jsonFromBase) {
      try {
         Logger.trace("com.fenmezo.ui.util.POCMisc", "parseFingerPrint stringFromBase: " + jsonFromBase);
         JSONObject jsonObject = (new JSONObject(jsonFromBase)).getJSONObject("mobileApiFingerPrintsPackages");
         Logger.trace("com.fenmezo.ui.util.POCMisc", "parseFingerPrint mobileApiAppFingerPrintObject:   " + jsonObject.toString());
         this.setFingerPrintJsonObject(jsonObject);
      } catch (Exception e) {
         Logger.debug("com.fenmezo.ui.util.POCMisc", "parseFingerPrint: " + e.getMessage());
      }

   }

   /**
    * Returns true at once when bit 2 of the application flags is set or the bypass key is on.
    * Otherwise a null package is rejected. Then each signer certificate of the sending package is
    * hashed with computeHexDigest and lowercased, and the call succeeds only if one digest equals
    * the stored fingerprint for that package, also lowercased.
    */
   public boolean isIntentAllowed(String packageNameSend) {
      Logger.debug("com.fenmezo.ui.util.POCMisc", "isIntentAllowed packageName: " + packageNameSend);
      if ((AppRuntime.getContext().getApplicationInfo().flags & 2) != 0) {
         return true;
      }

      if (this.isEeiBypassKey()) {
         return true;
      }

      if (packageNameSend == null) {
         return false;
      }

      boolean isPresent;

      try {
         // Asks the package manager for the package's signing info and takes the APK content
         // signers; an unknown package throws NameNotFoundException, which is handled below.
         Signature[] signatures = AppRuntime.getContext().getPackageManager().getPackageInfo(packageNameSend, 134217728).signingInfo.getApkContentsSigners();
         List<String> signaturesList = new ArrayList<>();

         for (Signature signature : signatures) {
            Logger.debug("com.fenmezo.ui.util.POCMisc", "signature: " + signature);
            signaturesList.add(computeHexDigest(signature.toByteArray(), "SHA256").toLowerCase());
         }

         Logger.debug("com.fenmezo.ui.util.POCMisc", "signaturesList: " + signaturesList.toString());
         // The stored fingerprint must use the same colon-separated hex form that computeHexDigest
         // produces, or no signer will match.
         isPresent = signaturesList.contains(this.getFingerPrint(packageNameSend).toLowerCase());
      } catch (PackageManager.NameNotFoundException | NoSuchAlgorithmException e) {
         Logger.debug("com.fenmezo.ui.util.POCMisc", "Exception NameNotFoundException |NoSuchAlgorithmException ");
         isPresent = false;
      } catch (Exception e) {
         Logger.debug("com.fenmezo.ui.util.POCMisc", "isIntentAllowed: " + e.getMessage());
         isPresent = false;
      }

      Logger.debug("com.fenmezo.ui.util.POCMisc", "isFingerPrintPresent: " + isPresent);
      return isPresent;
   }

}
