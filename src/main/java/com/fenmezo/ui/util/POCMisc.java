/*
 * Keeps process-wide call, video, network, alert and lifecycle flags in one lazily created
 * singleton, together with helpers that other components call for shared decisions. Feature checks
 * read a feature-set string that syncFeatureSetFromCde reverses from the engine's session id, so
 * character n holds bit n. Mobile API intents pass through processEeiEvents, which checks the
 * sender's signing-certificate digest against fingerprints stored in encrypted preferences and
 * then forwards the event, answers it or relaunches the app. The active call type and the
 * background/foreground state are each changed by a transition method that combines the current
 * value with an incoming event. Generic engine requests are built as JSON objects with apiId,
 * argCount, argType and argData.
 */
package com.fenmezo.ui.util;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Network;
import android.os.Build;
import android.os.PowerManager;

import com.sylenor.apis.CCFActivityLifeCycleAPIDelegator;
import com.sylenor.apis.IActivityObserver;
import com.sylenor.apis.InterfaceEEIEventHandler;
import com.sylenor.apis.LifecycleAPIImpls;
import com.sylenor.enums.EnumActiveCallType;
import com.sylenor.enums.EnumAlertType;
import com.sylenor.enums.EnumFloorStatus;
import com.sylenor.enums.EnumStatusMessageType;
import com.sylenor.enums.EnumUserType;
import com.sylenor.receivers.AudioCallbackReceiver;
import com.kn.jni.KN_CallSupplInfo;
import com.kn.jni.KN_FEATURE_SET_BITS;
import com.kn.jni.KN_GENERIC_API_ID;
import com.kn.jni.KN_GenericString;
import com.kn.jni.KN_STATUSMESSAGE_TYPE;
import com.kn.jni.KN_SUPPL_SERV_CALL_TYPE;
import com.kn.jni.KN_StatusMessageText;
import com.kn.jni.KN_StatusMessageValue;
import com.kn.jni.KN_VIDEO_TRANSMISSION_STATUS;
import com.fenmezo.AppInitMgr;
import com.fenmezo.MultimediaOpearations.MultimediaOpearations;
import com.fenmezo.api.AppInterfaceFactory;
import com.fenmezo.api.EnumAppInterface;
import com.fenmezo.api.EnumBearerType;
import com.fenmezo.api.EnumCallStatus;
import com.fenmezo.api.EnumCarrierType;
import com.fenmezo.api.EnumPTTKeyFeatureAction;
import com.fenmezo.api.interfaces.IPocEngineManager;
import com.fenmezo.calls.CallHandler;
import com.fenmezo.calls.EmrgCallsManager;
import com.fenmezo.cde.CdeLifecycleManager;
import com.fenmezo.kap.accessory.KapAccessoryApiManager;
import com.fenmezo.keystore.EncryptionUtils;
import com.fenmezo.multiSim.MultiSimManager;
import com.fenmezo.platform.APIAgent;
import com.fenmezo.platform.DeviceSpecificConfiguration;
import com.fenmezo.platform.DroidApiManager;
import com.fenmezo.platform.PtxIpAddressHolder;
import com.fenmezo.ui.controller.UIController;
import com.fenmezo.ui.macro.PoCMacro;
import com.fenmezo.ui.util.logger.CustomLogPrinter;
import com.fenmezo.ui.util.security.ObscuredSharedPreferences;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.StringReader;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Date;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.net.SocketFactory;
import javax.xml.parsers.SAXParserFactory;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

public class POCMisc {
    /**
     * Created on the first getInstance call and dropped by clearInstance. The static fields below
     * do not belong to the instance, so they keep their values across that reset.
     */
    public static POCMisc instance;
    /**
     * Reversed feature-bit string in which character n is '1' when feature bit n is on. It stays
     * null until setActiveFeatureSet runs, and until then every bit reads as off.
     */
    public static String featureSet;
    public static boolean featureSetReady = false;
    /**
     * Static, although it is read and written through instance methods, so it survives
     * clearInstance.
     */
    public static boolean sessionFlag;
    public boolean btConnectDialogShown;
    public int plt5GNwkType;
    /**
     * Changed only through the transition table in setAppBgFgStatus or directly through
     * setCurrentAppBgState. The constructor starts it at APP_STATE_UNKNOWN.
     */
    public EnumAppBGState appBgState;
    public boolean secureCallFlag;
    public boolean keyGuardFlag;
    public boolean autoSubscribeFlag = true;
    public boolean appStartNeeded;
    public boolean newIntentReceived;
    public JSONObject callData;
    public boolean kapInitDone;
    public boolean activeCall;
    public boolean wifiCallFlag;
    public Network defaultNetwork;
    public int retryCount;
    public boolean deviceOnGsmCall = false;
    /**
     * Starts true, so handleGsmCallChange plays no held-back alert tone until setTonePlayed(false)
     * marks one as pending.
     */
    public boolean tonePlayed = true;
    public boolean recordingFlag = false;
    public boolean audioRoutedFlag = false;
    public boolean videoCallActive = false;
    public boolean vibrationEnabled = false;
    public boolean mcxEventFlag = false;
    public boolean hbServiceAlive = false;
    public String currentMode = "none";
    public boolean mobileApiEnabled = false;
    public boolean serviceOnStartCommandCalled = false;
    public boolean streamPaused = false;
    /**
     * When true, isIntentAllowed accepts any sender without checking its certificate digest.
     */
    public boolean eeiBypassKey = false;
    public boolean zipCreatingInBg;
    public JSONObject pendingJson = null;
    public boolean pendingFlag;
    public boolean locationDialogShown;
    public boolean readPhoneStateDialogShown;
    public boolean ptxAllowed;
    /**
     * Holds the EnumAlertType code of a tone that has not been played yet. handleGsmCallChange
     * matches this code once the GSM call ends and then resets it to 0.
     */
    public int alertType;
    public boolean appInit;
    public boolean appStartFromBootup;
    public boolean ambientAllowed;
    public boolean autoAcceptFromNotification;
    public JSONArray incomingCallArray;
    public boolean hotSimSwapDetected = false;
    public boolean simSwapDetected = false;
    public boolean cellularFlag = false;
    /**
     * The preview defaults are 480 by 640 with rotation 0. resetDisplayDefaults restores these
     * values and callSlot.
     */
    public int previewWidth = 480;
    public int previewHeight = 640;
    public int previewRotation = 0;
    public int callSlot = 0;
    public boolean hideSurfaceViewRequested = false;
    public int maxWidth = 1280;
    public int maxHeight = 720;
    public boolean configReady = false;
    public boolean pinRequired = false;
    public int contactCount = 0;
    public int stateCount = 0;
    public boolean windowShared = false;
    public boolean contactUpdated = false;
    public boolean groupUpdated = false;
    /**
     * simSlotA and simSlotB start at 1, and floorCount and flowIndex start at 0. resetCounters
     * restores these four values.
     */
    public int simSlotA = 1;
    public int simSlotB = 1;
    public int floorCount = 0;
    public int flowIndex = 0;
    public String eeiPttData = "";
    public EnumFloorStatus floorStatus = EnumFloorStatus.ENUM_FLOOR_TAKEN;
    public EnumUserType userType = EnumUserType.ENUM_USER_NORMAL;
    public boolean ptxAudioRecordingStarted = false;
    public boolean ptxAudioPreviewStarted = false;
    public EnumCallStatus callStatus = EnumCallStatus.ENUM_UNKNOWN;
    public boolean locationPublishedEnabled = false;
    public boolean ambientCallActive = false;
    /**
     * Written only by setAmbientCallState. isLedUpdateAllowed returns its negation.
     */
    public boolean remoteAmbientCallActive = false;
    public boolean dualModeFlag = false;
    public boolean catoCalled = false;
    /**
     * isVideoCallEnding reads this value to decide whether the video transmission is stopping or
     * over.
     */
    public KN_VIDEO_TRANSMISSION_STATUS transmissionStatus = KN_VIDEO_TRANSMISSION_STATUS.KN_TRANSMISSION_UNKNOWN;
    public boolean gsmCallRinging = false;
    public long lastEventTimestamp = 0L;
    public int ringCount = 0;
    public boolean moveAppToBgOnSwipe = false;
    public boolean deviceGpsEnabled = true;
    public boolean nwkRoamingState = false;
    public JSONObject callJsonObject = null;
    public JSONArray incomingCallJson = null;
    public JSONObject ringingCallJson = null;
    public JSONArray pendingJsonArray = null;
    public SocketFactory socketFactory = null;
    public boolean lcmsResponseReceived;
    public boolean initEventFromBt = false;
    public boolean initEventFromMobileApi = false;
    public boolean intentFromUsb = false;
    /**
     * Empty until storeCurrentTimestamp runs. logPerfType11 prints whatever is held here, so its
     * TS part can be empty.
     */
    public String timestampString = "";
    /**
     * processEeiEvents raises this for an ET=102 event only while it handles that event, and
     * lowers it again at the end.
     */
    public boolean floorHandleEvents = false;
    /**
     * Combined call type. updateActiveCallType folds each start or end event into it; for example,
     * PTT plus video gives CALL_TYPE_PTT_VIDEO.
     */
    public EnumActiveCallType activeCallType;
    public int videoLeft = 0;
    public int videoTop = 0;
    public boolean minimizedView = false;
    public boolean alertShowing = false;
    public boolean incomingCallPending = false;
    public boolean registrationError = false;
    public boolean registrationInProgress = false;
    public boolean pendingAudioFocus = false;
    public boolean pendingBluetoothRoute = false;
    public boolean phoneStateListening = false;
    public boolean pttPanelClickedAppForeground = false;
    public boolean bleEnabled = true;

    /**
     * Field initializers run first, and this body then assigns the starting values, repeating
     * several of the initializers. It also gives plt5GNwkType -1, activeCallType CALL_TYPE_NONE
     * and appBgState APP_STATE_UNKNOWN, which have no initializer of their own.
     */
    public POCMisc() {
        this.incomingCallArray = null;
        this.autoAcceptFromNotification = false;
        this.ambientAllowed = false;
        this.appStartFromBootup = false;
        this.appInit = false;
        this.alertType = 0;
        this.ptxAllowed = false;
        this.readPhoneStateDialogShown = false;
        this.locationDialogShown = false;
        this.pendingFlag = false;
        this.zipCreatingInBg = false;
        this.eeiBypassKey = false;
        this.streamPaused = false;
        this.serviceOnStartCommandCalled = false;
        this.mobileApiEnabled = false;
        this.currentMode = "none";
        this.hbServiceAlive = false;
        this.mcxEventFlag = false;
        this.vibrationEnabled = false;
        this.videoCallActive = false;
        this.audioRoutedFlag = false;
        this.recordingFlag = false;
        this.tonePlayed = true;
        this.deviceOnGsmCall = false;
        this.retryCount = 0;
        this.plt5GNwkType = -1;
        this.activeCallType = EnumActiveCallType.CALL_TYPE_NONE;
        this.appBgState = EnumAppBGState.APP_STATE_UNKNOWN;
    }

    /**
     * Creation is synchronized, so concurrent first callers get the same object. After
     * clearInstance, the next call builds a new instance with the constructor defaults. Every
     * instance flag is lost at that point, while the static feature set, featureSetReady and
     * sessionFlag remain.
     */
    public static synchronized POCMisc getInstance() {
        if (POCMisc.instance == null && POCMisc.instance == null) {
            POCMisc.instance = new POCMisc();
        }
        return POCMisc.instance;
    }

    public void clearInstance() {
        // Runs without the getInstance lock. Callers that still hold the old reference keep
        // reading and writing that detached object.
        POCMisc.instance = null;
    }

    public String getTimestampString() {
        return this.timestampString;
    }

    public void setTimestampString(final String timestampString) {
        this.timestampString = timestampString;
    }

    public static void storeCurrentTimestamp() {
        final Date now = new Date();
        final String ts;
        // The shared Logger formatter is used under the Logger.class lock, so this format does not
        // interleave with other code that formats under the same lock. The resulting text is kept
        // for logPerfType11.
        synchronized (Logger.class) {
            ts = Logger.timestampFormat.format(now);
        }
        getInstance().setTimestampString(ts);
    }

    public void logPerfType11() {
        // Prints only while a PTT call is marked active. The TS part is the text from the last
        // storeCurrentTimestamp, which processEeiEvents records for ET=102 events.
        if (getInstance().isActiveCall()) {
            String logString = "KOD PERF: Type:11 Status:" + CallHandler.getInstance().getCallType().getValue() + " TS:" + getInstance().getTimestampString();
            Logger.logInfo("[KOD_PERF]", logString);
        }
    }

    public static void setActiveFeatureSet(String value) {
        // The string must be stored before the dual-SIM check, because isFeatureBitEnabled reads
        // the static field rather than the argument.
        POCMisc.featureSet = value;
        MultiSimManager.getInstance().setDualSimFeatureEnabled(getInstance().isFeatureBitEnabled(KN_FEATURE_SET_BITS.FEATURE_DUAL_SIM_SUPPORT));
    }

    public static String getActiveFeatureSet() {
        return POCMisc.featureSet;
    }

    /**
     * Reads the character at index swigValue of the feature string. An index past the end throws,
     * and the catch turns that into false. Example: with the string "0100", bit 1 is on, bit 3 is
     * off, and bit 7 is off through the exception.
     */
    public boolean isFeatureBitEnabled(KN_FEATURE_SET_BITS bit) {
        boolean isEnabled = false;
        try {
            if (POCMisc.featureSet == null) {
                Logger.logInfo("com.fenmezo.ui.util.POCMisc", "checkFeatureBitValue() is null ");
                return false;
            }
            // The enum is matched by its name string, so renaming the constant would drop the bit
            // 44 fallback without any error.
            if (bit.toString().equals("FEATURE_SCAN_LIST_SUPPORT")) {
                // Scan list support is also enabled by bit 44
                if (Character.toString(getActiveFeatureSet().charAt(bit.swigValue())).equals("1")) {
                    isEnabled = true;
                } else if (Character.toString(getActiveFeatureSet().charAt(44)).equals("1")) {
                    isEnabled = true;
                }
            } else if (Character.toString(getActiveFeatureSet().charAt(bit.swigValue())).equals("1")) {
                isEnabled = true;
            } else {
                isEnabled = false;
            }
        }
        catch (Exception e) {
            Logger.logInfo("com.fenmezo.ui.util.POCMisc", "checkFeatureBitValue exception occured ");
            isEnabled = false;
        }
        return isEnabled;
    }

    public void syncFeatureSetFromCde() {
        // Re-reads the session id from the engine on each call, so the cached feature string
        // follows the latest session. If the id is null, the StringBuilder constructor throws a
        // NullPointerException that nothing here catches.
        final IPocEngineManager pocEngine = (IPocEngineManager) AppInterfaceFactory.getInstance().getInterface(EnumAppInterface.ENUM_CDE_INTERFACE);
        final GlobalSettingsAgent globalSettings = GlobalSettingsAgent.getInstance();
        final String sessionId = pocEngine.getSessionId();
        Logger.logInfo("com.fenmezo.ui.util.POCMisc", "------getActiveFeatureSet-----" + sessionId);
        // Reversed so that the character index equals the feature bit number
        final String reversedSessionId = new StringBuilder(sessionId).reverse().toString();
        Logger.logInfo("com.fenmezo.ui.util.POCMisc", "------getActiveFeatureSet-----After reverse" + reversedSessionId);
        // Example: the session id "1100" reverses to "0011", so bits 2 and 3 are on. Storing the
        // string here also refreshes the dual-SIM setting through setActiveFeatureSet.
        setActiveFeatureSet(reversedSessionId);
        // Logs each enum bit in declaration order. The first bit whose index lies past the end of
        // the string throws in charAt and ends the loop, so any bits declared after it are not
        // logged, even if they fit.
        for (final KN_FEATURE_SET_BITS kn_feature_set_bits : EnumSet.allOf(KN_FEATURE_SET_BITS.class)) {
            try {
                Logger.logInfo("com.fenmezo.ui.util.POCMisc", " Feature Bit Number: " + kn_feature_set_bits.swigValue() + "  Status: " + reversedSessionId.charAt(kn_feature_set_bits.swigValue()) + " \t ActiveFs: " + kn_feature_set_bits.toString());
                continue;
            }
            catch (Exception e) {
                Logger.logInfo("com.fenmezo.ui.util.POCMisc", "reached max");
                break;
            }
        }
        // The direct charAt reads below need indexes 44, 45 and 81. A shorter string throws a
        // StringIndexOutOfBoundsException out of this method, after the feature string has already
        // been stored.
        if (reversedSessionId != null) {
            if (Character.toString(reversedSessionId.charAt(45)).equals("1")) {
                PoCMacro.featureBit45Enabled = true;
            }
            else {
                PoCMacro.featureBit45Enabled = false;
            }
            // Bit 44 drives the radio client mode. The rocker receiver is unregistered before the
            // PTT rocker receiver is registered, and the LED receivers are touched only once
            // AppInitMgr.initialized is set.
            if (Character.toString(reversedSessionId.charAt(44)).equals("1")) {
                Logger.logInfo("com.fenmezo.ui.util.POCMisc", "------Radio Client Feature bit enabled ? ----- " + "True");
                PoCMacro.radioClientEnabled = true;
                APIAgent.getOrCreateInstance().unregisterRockerReceiver();
                APIAgent.getOrCreateInstance().registerPttRockerReceiver();
                if (AppInitMgr.initialized) {
                    APIAgent.getOrCreateInstance().unregisterRockerButtonLedReceiver();
                    APIAgent.getOrCreateInstance().registerRockerButtonLedOptionsReceiver();
                }
            }
            else {
                Logger.logInfo("com.fenmezo.ui.util.POCMisc", "------Radio Client Feature bit enabled ? ----- " + "false");
                PoCMacro.radioClientEnabled = false;
                APIAgent.getOrCreateInstance().unregisterRockerReceiver();
                if (AppInitMgr.initialized) {
                    APIAgent.getOrCreateInstance().unregisterRockerButtonLedReceiver();
                }
            }
            // Bit 81 sets MCPTT support in GlobalSettingsAgent on both branches, so a session
            // without the bit clears a value left over from an earlier session.
            if (Character.toString(reversedSessionId.charAt(81)).equals("1")) {
                Logger.logInfo("com.fenmezo.ui.util.POCMisc", "------ " + "FEATURE_MCPTT_USER" + " Feature bit enabled ? ----- " + "True");
                globalSettings.setMcpttSupported(true);
            }
            else {
                Logger.logInfo("com.fenmezo.ui.util.POCMisc", "------" + "FEATURE_MCPTT_USER" + " Feature bit enabled  ? ----- " + "false");
                globalSettings.setMcpttSupported(false);
            }
        }
    }

    /**
     * Decoding is serialized on this instance. A null array gives null, and BitmapFactory also
     * returns null for bytes it cannot decode.
     */
    public Bitmap decodeBitmap(final byte[] bhideImage) {
        synchronized (this) {
            if (bhideImage != null) {
                return BitmapFactory.decodeByteArray(bhideImage, 0, bhideImage.length);
            }
        }
        return null;
    }

    public boolean isMobileApiEnabled() {
        return this.mobileApiEnabled;
    }

    public void setMobileApiEnabled(final boolean mobileApiEnabled) {
        this.mobileApiEnabled = mobileApiEnabled;
    }

    public int getAlertType() {
        return this.alertType;
    }

    public void setAlertType(final int alertType) {
        this.alertType = alertType;
    }

    public String getCurrentMode() {
        return this.currentMode;
    }

    public void setCurrentMode(final String currentMode) {
        this.currentMode = currentMode;
    }

    public void setVibrationEnabled(final boolean value) {
        this.vibrationEnabled = value;
    }

    public boolean isVibrationEnabled() {
        return this.vibrationEnabled;
    }

    public boolean isInstaDrxActiveFsEnabled() {
        boolean isInstDrxFsEnabled = false;
        // Reads the engine's session id directly instead of the cached feature string, so the
        // answer reflects the engine even before syncFeatureSetFromCde runs. A string shorter than
        // 51 characters makes charAt(50) throw, and that exception is not caught.
        final IPocEngineManager pocEngine = (IPocEngineManager) AppInterfaceFactory.getInstance().getInterface(EnumAppInterface.ENUM_CDE_INTERFACE);
        String sessionId = pocEngine.getSessionId();
        Logger.logInfo("com.fenmezo.ui.util.POCMisc", "------isInstaDrxActiveFSEnabled: getActiveFeatureSet-----" + sessionId);
        sessionId = new StringBuilder(sessionId).reverse().toString();
        Logger.logInfo("com.fenmezo.ui.util.POCMisc", "------isInstaDrxActiveFSEnabled: getActiveFeatureSet-----After reverse" + sessionId);
        if (sessionId != null) {
            if (Character.toString(sessionId.charAt(50)).equals("1")) {
                Logger.logInfo("com.fenmezo.ui.util.POCMisc", "------isInstaDrxActiveFSEnabled: DRX Feature bit enabled ? ----- " + "True");
                isInstDrxFsEnabled = true;
            }
            else {
                Logger.logInfo("com.fenmezo.ui.util.POCMisc", "------isInstaDrxActiveFSEnabled: DRX Feature bit enabled ? ----- " + "false");
            }
        }
        return isInstDrxFsEnabled;
    }

    public boolean isPkaModeSet() {
        Logger.logInfo("com.fenmezo.ui.util.POCMisc", "isPKAModeSet() " + GlobalSettingsAgent.pttKeyFeatureAction);
        // PKA mode counts as set when the build supports it and the PTT key action is anything
        // other than ENUM_ACTION_OPEN_PTT.
        return PoCMacro.pkaModeSupported && GlobalSettingsAgent.pttKeyFeatureAction != EnumPTTKeyFeatureAction.ENUM_ACTION_OPEN_PTT;
    }

    public boolean isListeningFeatureEnabled() {
        // Needs the build macro plus at least one of four listening bits. Each bit goes through
        // isFeatureBitEnabled, so an unset feature string yields false.
        return PoCMacro.listeningFeaturesSupported && (getInstance().isFeatureBitEnabled(KN_FEATURE_SET_BITS.FEATURE_AMBIENT_LISTENING) || getInstance().isFeatureBitEnabled(KN_FEATURE_SET_BITS.FEATURE_REM_DISCRETE_LISTENING) || getInstance().isFeatureBitEnabled(KN_FEATURE_SET_BITS.FEATURE_REM_USER_SERVICE_CHANGE) || getInstance().isFeatureBitEnabled(KN_FEATURE_SET_BITS.FEATURE_REM_USER_CHECK));
    }

    /**
     * Returns the bits lowest first, matching the feature-string layout. For example, 6 is "110"
     * in binary and comes back as "011", so index 0 is bit 0. Zero gives "0", and a negative value
     * gives all 64 bits with the sign bit last.
     */
    public String getReversedBinaryString(final long value) {
        Logger.logInfo("com.fenmezo.ui.util.POCMisc", "getReversedBinaryString long: " + value);
        String reversed;
        try {
            reversed = new StringBuilder(Long.toBinaryString(value)).reverse().toString();
        }
        catch (Exception e) {
            Logger.logInfo("com.fenmezo.ui.util.POCMisc", "getReversedBinaryString Exception: " + e.getMessage());
            reversed = null;
        }
        Logger.logInfo("com.fenmezo.ui.util.POCMisc", "getReversedBinaryString: " + reversed);
        return reversed;
    }

    /**
     * Expects JSON text whose "mobileApiFingerPrintsPackages" object maps package names to
     * fingerprints, and that object replaces the whole stored map. Invalid JSON or a missing key
     * is only logged, and the stored map stays as it was.
     */
    public void parseFingerPrintJson(final String stringFromBase64) {
        try {
            Logger.log("com.fenmezo.ui.util.POCMisc", "parseFingerPrint stringFromBase: " + stringFromBase64);
            final JSONObject jSONObject = new JSONObject(stringFromBase64);
            final JSONObject mobileApiAppFingerPrintObject = jSONObject.getJSONObject("mobileApiFingerPrintsPackages");
            Logger.log("com.fenmezo.ui.util.POCMisc", "parseFingerPrint mobileApiAppFingerPrintObject:   " + mobileApiAppFingerPrintObject.toString());
            this.setFingerPrintJson(mobileApiAppFingerPrintObject);
        }
        catch (Exception e) {
            Logger.logInfo("com.fenmezo.ui.util.POCMisc", "parseFingerPrint: " + e.getMessage());
        }
    }

    public void setFlowIndex(final int index) {
        this.flowIndex = index;
    }

    public int getFlowIndex() {
        return this.flowIndex;
    }

    public boolean isStreamPaused() {
        Logger.logInfo("com.fenmezo.ui.util.POCMisc", "isStreamPaused:" + this.streamPaused);
        return this.streamPaused;
    }

    public void setStreamPaused(final boolean streamPaused) {
        this.streamPaused = streamPaused;
    }

    public JSONObject getCallData() {
        // Each read logs the call data through sanitizeJson.
        Logger.logInfo("com.fenmezo.ui.util.POCMisc", "callData: " + CustomLogPrinter.sanitizeJson(this.callData));
        return this.callData;
    }

    public void setCallData(final JSONObject callData) {
        this.callData = callData;
        Logger.logInfo("com.fenmezo.ui.util.POCMisc", "callData: " + CustomLogPrinter.sanitizeJson(this.callData));
    }

    /**
     * Returns the stored fingerprint for a package, or "" when the store is empty, unreadable or
     * has no entry for it. An empty store becomes an empty JSON object whose getString throws, and
     * that exception is caught.
     */
    public String getFingerPrint(final String packageName) {
        String signatureStr = "";
        JSONObject SignatureObject = null;
        try {
            final String signatureLen = ObscuredSharedPreferences.getEncryptedPreferences(DroidApiManager.getAppContext(), DroidApiManager.getAppContext().getPackageName() + "_preferences_new").getString("fingerprintdetails", "");
            Logger.logInfo("com.fenmezo.ui.util.POCMisc", "fingerprint details:" + signatureLen);
            if (signatureLen.equals("")) {
                SignatureObject = new JSONObject();
            }
            else {
                SignatureObject = new JSONObject(signatureLen);
            }
        }
        catch (Exception e) {
            Logger.logInfo("com.fenmezo.ui.util.POCMisc", "getProfile Exception" + e.getMessage());
            e.printStackTrace();
        }
        if (SignatureObject != null) {
            try {
                signatureStr = SignatureObject.getString(packageName);
            }
            catch (Exception e) {
                Logger.logInfo("com.fenmezo.ui.util.POCMisc", "getFingerPrint Exception:" + e.getMessage());
            }
        }
        Logger.logInfo("com.fenmezo.ui.util.POCMisc", "getFingerPrint:" + signatureStr);
        return signatureStr;
    }

    /**
     * Formats the digest as lower-case, two-digit, colon-separated hex, which is the form
     * isIntentAllowed compares against stored fingerprints. Example: the digest bytes 0x0A and
     * 0xFF give "0a:ff". The & 0xff mask keeps the byte 0xFF from becoming "ffffffff".
     */
    public static String digestToHexString(final byte[] data, final String algorithm) throws NoSuchAlgorithmException {
        final MessageDigest messageDigest = MessageDigest.getInstance(algorithm);
        messageDigest.update(data);
        final byte[] digest = messageDigest.digest();
        String hexString = "";
        for (int i = 0; i < digest.length; i++) {
            if (i != 0) {
                hexString = hexString + ":";
            }
            final String hexByte = Integer.toHexString(digest[i] & 0xff);
            // Pads single-digit bytes, so 0x0A becomes "0a" rather than "a".
            if (hexByte.length() == 1) {
                hexString = hexString + "0";
            }
            hexString = hexString + hexByte;
        }
        return hexString;
    }

    public boolean isIntentAllowed(final String packageName) {
        Logger.logInfo("com.fenmezo.ui.util.POCMisc", "isIntentAllowed packageName: " + packageName);
        // Debuggable builds and the bypass key skip the signature check
        if ((DroidApiManager.getAppContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            return true;
        }
        if (isEeiBypassKey()) {
            return true;
        }
        if (packageName == null) {
            return false;
        }
        boolean isFingerPrintPresent;
        try {
            // GET_SIGNING_CERTIFICATES and signingInfo exist from API 28. Each current signer's
            // certificate is hashed, and a match with the stored fingerprint for any one signer is
            // enough.
            final Signature[] apkContentsSigners = DroidApiManager.getAppContext().getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNING_CERTIFICATES).signingInfo.getApkContentsSigners();
            final List<String> signaturesList = new ArrayList<>();
            for (final Signature signature : apkContentsSigners) {
                Logger.logInfo("com.fenmezo.ui.util.POCMisc", "signature: " + signature);
                signaturesList.add(digestToHexString(signature.toByteArray(), "SHA256").toLowerCase());
            }
            Logger.logInfo("com.fenmezo.ui.util.POCMisc", "signaturesList: " + signaturesList.toString());
            // An unknown package has the stored fingerprint "", which equals no digest, so the
            // result is false. Both sides are lower-cased, so a fingerprint stored in upper-case
            // hex still matches.
            isFingerPrintPresent = signaturesList.contains(getFingerPrint(packageName).toLowerCase());
        }
        catch (PackageManager.NameNotFoundException | NoSuchAlgorithmException e) {
            Logger.logInfo("com.fenmezo.ui.util.POCMisc", "Exception NameNotFoundException |NoSuchAlgorithmException ");
            isFingerPrintPresent = false;
        }
        catch (Exception e) {
            Logger.logInfo("com.fenmezo.ui.util.POCMisc", "isIntentAllowed: " + e.getMessage());
            isFingerPrintPresent = false;
        }
        Logger.logInfo("com.fenmezo.ui.util.POCMisc", "isFingerPrintPresent: " + isFingerPrintPresent);
        return isFingerPrintPresent;
    }

    public boolean isFeatureSetReady() {
        return POCMisc.featureSetReady;
    }

    public void setFeatureSetReady(final boolean value) {
        POCMisc.featureSetReady = value;
    }

    public void setAutoAcceptFromNotification(final boolean autoAcceptFromNotification) {
        Logger.logInfo("com.fenmezo.ui.util.POCMisc", "setAutoAcceptFromNotification " + autoAcceptFromNotification);
        this.autoAcceptFromNotification = autoAcceptFromNotification;
    }

    public boolean isAutoAcceptFromNotification() {
        Logger.logInfo("com.fenmezo.ui.util.POCMisc", "getAutoAcceptFromNotification " + this.autoAcceptFromNotification);
        return this.autoAcceptFromNotification;
    }

    public boolean isHideSurfaceViewRequested() {
        Logger.logInfo("com.fenmezo.ui.util.POCMisc", "isHideSurfaceViewRequested: " + this.hideSurfaceViewRequested);
        return this.hideSurfaceViewRequested;
    }

    public void setHideSurfaceViewRequested(final boolean hideSurfaceView) {
        this.hideSurfaceViewRequested = hideSurfaceView;
        Logger.logInfo("com.fenmezo.ui.util.POCMisc", "setHideSurfaceViewRequested: " + this.hideSurfaceViewRequested);
    }

    public int getSimSlotA() {
        return this.simSlotA;
    }

    public int getSimSlotB() {
        return this.simSlotB;
    }

    /**
     * Keeps only the value after the last '=' of the first field ending in ';' and puts it after
     * "EA=". Example: "EA=7;ET=102;" with SC "5" gives "EA=7;VI=2;SI=1;TI=1;EE=APP2APP;SC=5".
     * Input with no ';' makes substring throw, and the result is then "".
     */
    public String formatEaEvent(final String EaEventString, final String SCInputString) {
        String eaDataEE;
        try {
            Logger.logInfo("com.fenmezo.ui.util.POCMisc", " formateEAEvent  : " + EaEventString + " SCInputString: " + SCInputString);
            final String subString = EaEventString.substring(0, EaEventString.indexOf(";"));
            final String tempString = subString.substring(subString.lastIndexOf("=") + 1);
            eaDataEE = "EA=" + tempString + ";VI=2;SI=1;TI=1;EE=APP2APP;SC=" + SCInputString;
        }
        catch (Exception e) {
            Logger.logInfo("com.fenmezo.ui.util.POCMisc", " formateEAEvent  : Exception " + e.getMessage());
            eaDataEE = "";
        }
        return eaDataEE;
    }

    public boolean isDeviceOnGsmCall() {
        Logger.logInfo("com.fenmezo.ui.util.POCMisc", "isDeviceOnGSMCall " + this.deviceOnGsmCall);
        return this.deviceOnGsmCall;
    }

    public boolean isKapInitDone() {
        Logger.logInfo("com.fenmezo.ui.util.POCMisc", "-----------------setKapInitDone:------------- " + this.kapInitDone);
        return this.kapInitDone;
    }

    public void setKapInitDone(final boolean kapInitDone) {
        Logger.logInfo("com.fenmezo.ui.util.POCMisc", "-----------------setKapInitDone:------------- " + kapInitDone);
        this.kapInitDone = kapInitDone;
    }

    public void setDeviceOnGsmCall(final boolean deviceOnGsmCall) {

        this.deviceOnGsmCall = deviceOnGsmCall;

    }

    public void handleGsmCallChange(final boolean calstatus) {

        // Stores the new GSM state first, because both the tone check below and the audio callback
        // read the field.
        this.deviceOnGsmCall = calstatus;

        // A held-back alert tone is played only when the GSM call has just ended, no PTT call is
        // active and the tone is still marked as unplayed.
        if (!deviceOnGsmCall && !POCMisc.getInstance().isActiveCall() && !isTonePlayed()) {

            Logger.logInfo("com.fenmezo.ui.util.POCMisc", "Play tone after GSM CALL start !!!");

            try {
                // Blocks the calling thread for 700 ms before the tone plays, so the caller's
                // thread stalls for that time.
                Thread.sleep(700);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            // Instant personal alerts get the IPA tone, and both missed-call codes get the missed
            // tone. Any other code plays nothing but is still cleared below.
            if (POCMisc.getInstance().getAlertType() == EnumAlertType.ENUM_INSTANT_PERSONAL_ALERT.getAlertCode()) {
                final UIController uiCntlr = UIController.getInstance();
                uiCntlr.playIPAAlertTone();
            } else if (POCMisc.getInstance().getAlertType() == EnumAlertType.ENUM_CALL_ALERT_TYPE_MISSED.getAlertCode() || POCMisc.getInstance().getAlertType() == EnumAlertType.ENUM_MISSED_CALL_ALERT.getAlertCode()) {
                final UIController uiCntlr = UIController.getInstance();
                uiCntlr.playMissedAlertTone();
            }

            Logger.logInfo("com.fenmezo.ui.util.POCMisc", "Play tone after GSM CALL  END !!!");

            // Clearing the alert type to 0 keeps the same tone from replaying on the next GSM
            // state change.
            POCMisc.getInstance().setAlertType(0);

        }

        // The audio receiver is told the GSM state on every change, whether or not a tone was
        // played. If there is no receiver, this step is skipped.
        final AudioCallbackReceiver audioReceiver = UIController.getInstance().getAudioCallbackReceiver();
        if (audioReceiver != null) {
            audioReceiver.onAudioEnabled(deviceOnGsmCall);
        }
    }

    public void setRoaming(final boolean state) {
        Logger.logInfo("com.fenmezo.ui.util.POCMisc", "setNwkRoamingState :" + state);
        this.nwkRoamingState = state;
    }

    public boolean isNwkRoamingStateEnabled() {
        Logger.logInfo("com.fenmezo.ui.util.POCMisc", "isNwkRoamingStateEnabled=" + this.nwkRoamingState);
        return this.nwkRoamingState;
    }

    public void setWifiCallFlag(final boolean wifiCallFlag) {
        this.wifiCallFlag = wifiCallFlag;
    }

    public boolean isWifiCallFlag() {
        return this.wifiCallFlag;
    }

    public void setDefaultNetwork(final Network defaultNetwork) {
        this.defaultNetwork = defaultNetwork;
    }

    public Network getDefaultNetwork() {
        Logger.logInfo("com.fenmezo.ui.util.POCMisc", "getDefNetworkPtx: " + this.defaultNetwork);
        return this.defaultNetwork;
    }

    public void setServiceOnStartCommandCalled(final boolean isServiceOnStartCommandCalled) {
        Logger.logInfo("com.fenmezo.ui.util.POCMisc", "setServiceonStartCommandCalled " + this.serviceOnStartCommandCalled);
        this.serviceOnStartCommandCalled = isServiceOnStartCommandCalled;
    }

    public boolean isServiceOnStartCommandCalled() {
        Logger.logInfo("com.fenmezo.ui.util.POCMisc", "isServiceonStartCommandCalled " + this.serviceOnStartCommandCalled);
        return this.serviceOnStartCommandCalled;
    }

    public void setPreviewWidth(final int previewWidth) {
        this.previewWidth = previewWidth;
    }

    public void setPreviewHeight(final int previewHeight) {
        this.previewHeight = previewHeight;
    }

    public void setPreviewRotation(final int previewRotation) {
        this.previewRotation = previewRotation;
    }

    public void setCallSlot(final int callSlot) {
        this.callSlot = callSlot;
    }

    public int getPreviewWidth() {
        return this.previewWidth;
    }

    public int getPreviewHeight() {
        return this.previewHeight;
    }

    public int getPreviewRotation() {
        return this.previewRotation;
    }

    public int getCallSlot() {
        return this.callSlot;
    }

    public void resetDisplayDefaults() {
        this.previewWidth = 480;
        this.previewHeight = 640;
        this.previewRotation = 0;
        this.callSlot = 0;
    }

    public void setMaxWidth(final int maxWidth) {
        this.maxWidth = maxWidth;
    }

    public void setMaxHeight(final int maxHeight) {
        this.maxHeight = maxHeight;
    }

    public boolean isConfigReady() {
        return this.configReady;
    }

    public void setConfigReady(final boolean configReady) {
        this.configReady = configReady;
    }

    public void setPinRequired(final boolean requireUserPin) {
        this.pinRequired = requireUserPin;
    }

    public boolean isPinRequired() {
        return this.pinRequired;
    }

    public void setContactCount(final int contactCount) {
        this.contactCount = contactCount;
    }

    public int getContactCount() {
        return this.contactCount;
    }

    public void setStateCount(final int stateCount) {
        this.stateCount = stateCount;
    }

    public int getStateCount() {
        return this.stateCount;
    }

    public boolean isWindowShared() {
        Logger.logInfo("com.fenmezo.ui.util.POCMisc", "isWindowShared:" + this.windowShared);
        return this.windowShared;
    }

    public void setWindowShared(final boolean isWindowShared) {
        Logger.logInfo("com.fenmezo.ui.util.POCMisc", "setWindowShared:" + isWindowShared);
        this.windowShared = isWindowShared;
    }

    public boolean isContactUpdated() {
        Logger.logInfo("com.fenmezo.ui.util.POCMisc", "isContactupdated:" + this.contactUpdated);
        return this.contactUpdated;
    }

    public boolean isGroupUpdated() {
        Logger.logInfo("com.fenmezo.ui.util.POCMisc", "isGroupupdated:" + this.groupUpdated);
        return this.groupUpdated;
    }

    public void setContactUpdated(final boolean contactUpdated) {
        Logger.logInfo("com.fenmezo.ui.util.POCMisc", "setisContactupdated:" + contactUpdated);
        this.contactUpdated = contactUpdated;
    }

    public void setGroupUpdated(final boolean groupUpdated) {
        Logger.logInfo("com.fenmezo.ui.util.POCMisc", "setisGroupupdated:" + groupUpdated);
        this.groupUpdated = groupUpdated;
    }

    public void setEeiPttData(final String tData) {
        this.eeiPttData = tData;
    }

    public String getEeiPttData() {
        return this.eeiPttData;
    }

    public boolean isFloorHandleEvents() {
        Logger.logInfo("com.fenmezo.ui.util.POCMisc", "isFloorHandleEvents:   " + this.floorHandleEvents);
        return this.floorHandleEvents;
    }

    public void setFloorHandleEvents(final boolean floorHandleEvents) {
        Logger.logInfo("com.fenmezo.ui.util.POCMisc", "setFloorHandleEvents:   " + floorHandleEvents);
        this.floorHandleEvents = floorHandleEvents;
    }

    public void resetCounters() {
        this.simSlotA = 1;
        this.simSlotB = 1;
        this.floorCount = 0;
        this.flowIndex = 0;
    }

    public void setSimSlotA(final int simSlotA) {
        this.simSlotA = simSlotA;
    }

    public void setSimSlotB(final int simSlotB) {
        this.simSlotB = simSlotB;
    }

    public void setFloorCount(final int floorCount) {
        this.floorCount = floorCount;
    }

    public int getFloorCount() {
        return this.floorCount;
    }

    public void processEeiEvents(final Context Context, final Intent intent, final boolean isCallFromMobileApi) {
        Logger.logInfo("com.fenmezo.ui.util.POCMisc", "-----  processEEIEvents called --  isCallFromMobileApi:" + isCallFromMobileApi);
        // Entry point for mobile API intents. An intent without an action is ignored, and every
        // failure inside is logged and swallowed, so callers never see an exception.
        try {
            if (intent.getAction() != null) {
                // The sender is identified by the creator package of the PendingIntent carried as
                // "secureintent". With no PendingIntent the package stays null, and only a
                // debuggable build or the bypass key lets it through.
                final PendingIntent pendingIntent = (PendingIntent) intent.getParcelableExtra("secureintent");
                String packageName = null;
                if (pendingIntent != null) {
                    packageName = pendingIntent.getCreatorPackage();
                }
                // A wrong action or an unverified sender also turns EEI off. A single rejected
                // intent therefore disables EEI until a later accepted intent sets it again.
                if (!intent.getAction().equals("com.mcx.intent.action.mobileapi") || !getInstance().isIntentAllowed(packageName)) {
                    Logger.logInfo("com.fenmezo.ui.util.POCMisc", "-----processEEIEvents :this is not EEI device ---- ");
                    GlobalSettingsAgent.getInstance().setPttEeiEnabled(false);
                    return;
                }

                // Only callers that are not the mobile API turn EEI on here. Mobile API calls
                // leave the setting as it is.
                if (!isCallFromMobileApi) {
                    GlobalSettingsAgent.getInstance().setPttEeiEnabled(true);
                }

                final String tData = intent.getStringExtra("PTTData");
                Logger.logAlaSignalIfEnabled(Logger.tagCplt, Logger.tagExtlibPlt, Logger.tagSystemPlt, "PTT mobile APi Data = " + tData);

                // Empty or missing PTTData ends processing before the cellular flag or the stored
                // data change.
                if (tData == null || tData.equals("")) {
                    Logger.logInfo("com.fenmezo.ui.util.POCMisc", "-----processEEIEvents :Event data is wrong ---- ");
                    return;
                }

                // Any data containing "ET=3", such as ET=301, goes to the registered EEI event
                // handler and processing stops there. Without a handler, the event falls through
                // to the normal path.
                if (tData.contains("ET=3")) {
                    Logger.logInfo("com.fenmezo.ui.util.POCMisc", "--- 3XX event ---");
                    final InterfaceEEIEventHandler eeiEventHandler = (InterfaceEEIEventHandler) AppInterfaceFactory.getInstance().getInterface(EnumAppInterface.ENUM_ON_EEI_EVENT_INTERFACE);
                    if (eeiEventHandler != null) {
                        Logger.logInfo("com.fenmezo.ui.util.POCMisc", "----processEEIEvents()--- 3XX--");
                        eeiEventHandler.onEEIEvent(tData);
                        return;
                    }
                }
                // The cellular flag and the raw data are stored before the init check, so the
                // stored data reflects this event even when the event is only answered below.
                getInstance().setCellularFlag(true);
                getInstance().setEeiPttData(tData);
                // Before the engine finishes init, every event except ET=144 is answered over the
                // Bluetooth KAP link with a reply built by formatEaEvent using SC=5, and nothing
                // more is done. Example: "EA=7;ET=101;" is answered with
                // "EA=7;VI=2;SI=1;TI=1;EE=APP2APP;SC=5".
                if (!UIEventStateMachine.getInstance().isCdeInitDone() && !tData.contains("ET=144")) {
                    final String bridgeSCByte = "5";
                    final String eaEe = getInstance().formatEaEvent(tData, bridgeSCByte);
                    Logger.logInfo("com.fenmezo.ui.util.POCMisc", "-----processEEIEvents: ----" + eaEe);
                    final KapAccessoryApiManager kapInstance = KapAccessoryApiManager.getInstance();
                    kapInstance.sendBtKapMessage("", eaEe, eaEe.length());
                    return;
                }
                // ET=144 only brings the app forward. EEI is switched off, and for a mobile API
                // call outside observer launch mode with no active session, the activity observer
                // shows toast 21.
                if (tData.contains("ET=144")) {
                    Logger.logInfo("com.fenmezo.ui.util.POCMisc", "-----processEEIEvents: ET=144 just bring app to FG ----" + tData);
                    GlobalSettingsAgent.getInstance().setPttEeiEnabled(false);
                    if (isCallFromMobileApi && !PoCMacro.observerLaunchMode && !APIAgent.getOrCreateInstance().isSessionActive()
                            && LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getActivityObserver() != null) {
                        LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getActivityObserver().showToast(Context, 21);
                    }
                }
                else {
                    // ET=102 raises floorHandleEvents and records a timestamp for logPerfType11,
                    // unless the messages-only bit is on.
                    if (tData.contains("ET=102") && !getInstance().isFeatureBitEnabled(KN_FEATURE_SET_BITS.FEATURE_MESSAGE_ONLY)) {
                        setFloorHandleEvents(true);
                        storeCurrentTimestamp();
                    }
                    // ET=101 from the mobile API relaunches the app here when no session is
                    // active. ET=102 reaches the relaunch below through floorHandleEvents instead.
                    if (tData.contains("ET=101") && isCallFromMobileApi && !PoCMacro.observerLaunchMode && !APIAgent.getOrCreateInstance().isSessionActive()) {
                        relaunchAppInBackground(Context);
                    }

                    // Every event other than ET=144 is passed on to the accessory path after the
                    // steps above.
                    UIController.getInstance().forwardAccessoryMessage();
                }
                // This relaunch fires for floor-handling events. In this method those are ET=102
                // events with the messages-only bit off, unless another caller had already set
                // floorHandleEvents.
                if (isCallFromMobileApi && (!PoCMacro.observerLaunchMode) && (!APIAgent.getOrCreateInstance().isSessionActive()) && isFloorHandleEvents()) {
                    relaunchAppInBackground(Context);
                }
                else {
                    Logger.logInfo("com.fenmezo.ui.util.POCMisc", "-----processEEIEvents: Permission disbaled for andorid Q or app is already in FG or events not of floorHandle events ---- ");
                }
                // Lowering the flag at the end keeps it raised only for the duration of one ET=102
                // event.
                if (tData.contains("ET=102")) {
                    setFloorHandleEvents(false);
                }
            }
        }
        catch (Exception e) {
            Logger.logInfo("com.fenmezo.ui.util.POCMisc", "-----processEEIEvents : Exception " + e.getMessage());
            e.printStackTrace();
        }
    }

    public final void relaunchAppInBackground(final Context Context) {
        Logger.logInfo("com.fenmezo.ui.util.POCMisc", "-----------------MobileAPIReceiver :-------- Application in Backgroud Launching the app-------------");
        final IActivityObserver activityObserver = LifecycleAPIImpls.FenmezoAPIImplsHelper.getInstance().getActivityObserver();
        // The launch is skipped when either launch macro forbids it. It is also skipped in
        // background call mode, unless an emergency call is running.
        if (PoCMacro.launchFromBackgroundDisabled || PoCMacro.launchFromMobileApiDisabled || (SettingsMgr.getInstance().isBackgroundCallMode() && !EmrgCallsManager.emrgCallInProgress)) {
            return;
        }
        // By Java precedence this reads as (not keyguard-locked and no keyguard call) or
        // lock-screen setting off. With the lock-screen setting off, the app launches even over a
        // locked device.
        if (!KeyGaurdManager.getInstance().isKeyguardLocked() && !GlobalSettingsAgent.keyguardCallActive || !SettingsMgr.getInstance().isLockScreenOn()) {
            final Intent startActivityIntent = new Intent(Context, GlobalSettingsAgent.getMainActivityClass());
            startActivityIntent.setFlags(67108864);
            startActivityIntent.setAction("android.intent.action.MAIN");
            final int perm_len = UIEventStateMachine.getInstance().getState();
            // A UI state other than -1 or full permissions, together with launch being allowed,
            // keeps the plain MAIN intent with one flag set. Otherwise the intent also gets the
            // LAUNCHER category and a different flag set.
            if ((perm_len != -1 || AppInitMgr.getInstance().isAllPermissionGranted()) && GlobalSettingsAgent.getInstance().isLaunchAllowed()) {
                startActivityIntent.setFlags(335544320);
            }
            else {
                Logger.logInfo("com.fenmezo.ui.util.POCMisc", "perm length is not 0");
                startActivityIntent.addCategory("android.intent.category.LAUNCHER");
                startActivityIntent.setFlags(270532608);
            }
            // On XP series devices the activity receives flag_activity 1 when the keyguard is
            // locked, and 21 otherwise.
            if (DeviceSpecificConfiguration.isXpSeriesDevice()) {
                if (CCFActivityLifeCycleAPIDelegator.isKeyguardLocked(Context)) {
                    startActivityIntent.putExtra("flag_activity", 1);
                }
                else {
                    startActivityIntent.putExtra("flag_activity", 21);
                }
            }
            try {
                // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent slot and
                // replaces the extras of any earlier launch intent. API 31 and later require
                // either FLAG_MUTABLE or FLAG_IMMUTABLE to be given.
                final PendingIntent pi = PendingIntent.getActivity(Context.getApplicationContext(), 0, startActivityIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
                pi.send();
                Logger.logInfo("com.fenmezo.ui.util.POCMisc", "------Launch app using pendingIntent.send() in XP5S-------");
            }
            catch (PendingIntent.CanceledException e) {
                Logger.logInfo("com.fenmezo.ui.util.POCMisc", "-------Exception while Launch app using pendingIntent.send()-------" + e.getMessage());
            }
            // In observer launch mode, the observer is told page state 1 while DroidApiManager
            // reports that the app is not ready.
            if (PoCMacro.observerLaunchMode && !DroidApiManager.getInstance().isAppReady()) {
                activityObserver.onPageStateChanged(1);
            }
            return;
        }
        Logger.logInfo("com.fenmezo.ui.util.POCMisc", "-----------------call from lock screen is true and device is locked not Launching the app-------------");
    }

    /**
     * Returns the three-bit binary form of 0 to 7, most significant bit first: 5 gives "101" and 2
     * gives "010". Any other value, including negatives and 8, gives "".
     */
    public String toServiceBitString(final int bit) {
        Logger.logInfo("com.fenmezo.ui.util.POCMisc", "serviceBit number:   " + bit);
        String serviceBitStr = "";
        switch (bit) {
            case 0: {
                serviceBitStr = "000";
                break;
            }
            case 1: {
                serviceBitStr = "001";
                break;
            }
            case 2: {
                serviceBitStr = "010";
                break;
            }
            case 3: {
                serviceBitStr = "011";
                break;
            }
            case 4: {
                serviceBitStr = "100";
                break;
            }
            case 5: {
                serviceBitStr = "101";
                break;
            }
            case 6: {
                serviceBitStr = "110";
                break;
            }
            case 7: {
                serviceBitStr = "111";
                break;
            }
        }
        return serviceBitStr;
    }

    public void setAppInit(final boolean value) {
        Logger.logInfo("com.fenmezo.ui.util.POCMisc", "----------setAppInit state is " + value);
        this.appInit = value;
    }

    public boolean isAppInit() {
        Logger.logInfo("com.fenmezo.ui.util.POCMisc", "----------appInit state is " + this.appInit);
        return this.appInit;
    }

    public void setAppStartFromBootup(final boolean val) {
        // Also writes the value to GlobalSettingsAgent.appStartFromBootupSetting so both copies
        // change together. The getter reads back only the field.
        GlobalSettingsAgent.appStartFromBootupSetting = val;
        Logger.logInfo("com.fenmezo.ui.util.POCMisc", "----------set_appStartFromBootup " + val);
        this.appStartFromBootup = val;
    }

    public boolean isAppStartFromBootup() {
        Logger.logInfo("com.fenmezo.ui.util.POCMisc", "----------get_appStartFromBootup " + this.appStartFromBootup);
        return this.appStartFromBootup;
    }

    public void setAmbientAllowed(final boolean value) {
        this.ambientAllowed = value;
    }

    public boolean isAmbientAllowed() {
        return this.ambientAllowed;
    }

    public void setLastEventTimestamp(final long value) {
        this.lastEventTimestamp = value;
    }

    public long getLastEventTimestamp() {
        return this.lastEventTimestamp;
    }

    public void setSecureCallFlag(final boolean flag) {
        this.secureCallFlag = flag;
    }

    public boolean isSecureCallFlag() {
        return this.secureCallFlag;
    }

    public void setKeyGuardFlag(final boolean keyGuardFlag) {
        this.keyGuardFlag = keyGuardFlag;
    }

    public boolean isKeyGuardFlag() {
        return this.keyGuardFlag;
    }

    public void setAppStartNeeded(final boolean value) {
        Logger.logInfo("com.fenmezo.ui.util.POCMisc", "setAppStartNeeded: " + value);
        this.appStartNeeded = value;
    }

    public boolean isAppStartNeeded() {
        Logger.logInfo("com.fenmezo.ui.util.POCMisc", "isAppStartNeeded: " + this.appStartNeeded);
        return this.appStartNeeded;
    }

    public void setNewIntentReceived(final boolean value) {
        Logger.logInfo("com.fenmezo.ui.util.POCMisc", "setNewIntentReceived: " + value);
        this.newIntentReceived = value;
    }

    public boolean isNewIntentReceived() {
        Logger.logInfo("com.fenmezo.ui.util.POCMisc", "isNewIntentReceived: " + this.newIntentReceived);
        return this.newIntentReceived;
    }

    public void setAutoSubscribeFlag(final boolean autoSubscribeFlag) {
        this.autoSubscribeFlag = autoSubscribeFlag;
    }

    public boolean isAutoSubscribeFlag() {
        return this.autoSubscribeFlag;
    }

    public void setSessionFlag(final boolean sessionFlag) {
        POCMisc.sessionFlag = sessionFlag;
    }

    public boolean isSessionFlag() {
        return POCMisc.sessionFlag;
    }

    public void noOperation() {
    }

    public void setCallJsonObject(final JSONObject callJsonOject) {
        // A non-null object is logged through sanitizeJson before it is kept. Null simply clears
        // the stored call.
        if (callJsonOject != null) {
            Logger.logInfo("com.fenmezo.ui.util.POCMisc", "setCallObject= " + CustomLogPrinter.sanitizeJson(callJsonOject));
            this.callJsonObject = callJsonOject;
        }
        else {
            this.callJsonObject = null;
        }
    }

    public JSONObject getCallJsonObject() {
        if (this.callJsonObject != null) {
            Logger.logInfo("com.fenmezo.ui.util.POCMisc", "getCallJsonOject= " + this.callJsonObject);
            return this.callJsonObject;
        }
        return null;
    }

    public void setAmbientCallState(final boolean isAmbientCall, final KN_SUPPL_SERV_CALL_TYPE ssCallType) {
        Logger.logInfo("com.fenmezo.ui.util.POCMisc", "ssCallType = " + ssCallType);
        // Ambient is marked active only for the four local or remote ambient subtypes; plain
        // KN_SUPPL_SERV_CALL_TYPE_AMBIENT is not one of them. A local subtype leaves
        // remoteAmbientCallActive as it was, and only the else branch clears both flags.
        if (isAmbientCall && (ssCallType.equals(KN_SUPPL_SERV_CALL_TYPE.KN_SUPPL_SERV_CALL_TYPE_LOCAL_AMBIENT) || ssCallType.equals(KN_SUPPL_SERV_CALL_TYPE.KN_SUPPL_SERV_CALL_TYPE_REMOTE_AMBIENT) || ssCallType.equals(KN_SUPPL_SERV_CALL_TYPE.KN_SUPPL_SERV_CALL_TYPE_LOCAL_AMBIENT_REJOIN) || ssCallType.equals(KN_SUPPL_SERV_CALL_TYPE.KN_SUPPL_SERV_CALL_TYPE_REMOTE_AMBIENT_REJOIN))) {
            Logger.logInfo("com.fenmezo.ui.util.POCMisc", "setAmbientCall True ");
            this.ambientCallActive = true;
            if (ssCallType.equals(KN_SUPPL_SERV_CALL_TYPE.KN_SUPPL_SERV_CALL_TYPE_REMOTE_AMBIENT) || ssCallType.equals(KN_SUPPL_SERV_CALL_TYPE.KN_SUPPL_SERV_CALL_TYPE_REMOTE_AMBIENT_REJOIN)) {
                Logger.logInfo("com.fenmezo.ui.util.POCMisc", "isRemoteAmbientCall True ");
                this.remoteAmbientCallActive = true;
            }
        }
        else {
            Logger.logInfo("com.fenmezo.ui.util.POCMisc", "setAmbientCall False ");
            this.ambientCallActive = false;
            this.remoteAmbientCallActive = false;
        }
    }

    public boolean isAmbientCallTU(final int callType) {
        // Compares raw engine call-type numbers with the swig values of the four ambient subtypes.
        // isTtsAllowedForCallType uses the negation of this result.
        if (callType == KN_SUPPL_SERV_CALL_TYPE.KN_SUPPL_SERV_CALL_TYPE_LOCAL_AMBIENT.swigValue() || callType == KN_SUPPL_SERV_CALL_TYPE.KN_SUPPL_SERV_CALL_TYPE_REMOTE_AMBIENT.swigValue() || callType == KN_SUPPL_SERV_CALL_TYPE.KN_SUPPL_SERV_CALL_TYPE_LOCAL_AMBIENT_REJOIN.swigValue() || callType == KN_SUPPL_SERV_CALL_TYPE.KN_SUPPL_SERV_CALL_TYPE_REMOTE_AMBIENT_REJOIN.swigValue()) {
            Logger.logInfo("com.fenmezo.ui.util.POCMisc", "isAmbientCallTU is true");
            return true;
        }
        Logger.logInfo("com.fenmezo.ui.util.POCMisc", "isAmbientCallTU is false");
        return false;
    }

    public boolean isAmbientCallActive() {
        // Returns false without reading ambientCallActive when no PTT call is active and the
        // ambient setting is not allowed. Otherwise the stored flag decides.
        if (!this.activeCall && !GlobalSettingsAgent.ambientSettingAllowed) {
            return false;
        }
        Logger.logInfo("com.fenmezo.ui.util.POCMisc", "isAmbientCallActive() = " + this.ambientCallActive);
        return this.ambientCallActive;
    }

    public boolean isRemoteAmbientCall(final int callType) {
        // Only the two remote variants count, so a local ambient call type gives false.
        if (callType == KN_SUPPL_SERV_CALL_TYPE.KN_SUPPL_SERV_CALL_TYPE_REMOTE_AMBIENT.swigValue() || callType == KN_SUPPL_SERV_CALL_TYPE.KN_SUPPL_SERV_CALL_TYPE_REMOTE_AMBIENT_REJOIN.swigValue()) {
            Logger.logInfo("com.fenmezo.ui.util.POCMisc", "isRemoteAmbientCall is true");
            return true;
        }
        Logger.logInfo("com.fenmezo.ui.util.POCMisc", "isRemoteAmbientCall is false");
        return false;
    }

    public boolean isRemoteAmbientCallActive() {
        Logger.logInfo("com.fenmezo.ui.util.POCMisc", "isRemoteAmbientCallActive() = " + this.remoteAmbientCallActive);
        return this.remoteAmbientCallActive;
    }

    public void setPlt5GNwkType(final int type) {
        Logger.logInfo("com.fenmezo.ui.util.POCMisc", "setPlt5GNwkType :: caching PLT nwk type: " + type);
        this.plt5GNwkType = type;
    }

    public int getPlt5GNwkType() {
        Logger.logInfo("com.fenmezo.ui.util.POCMisc", "getPlt5GNwkType: " + this.plt5GNwkType);
        // -1, set by the constructor, means no network type has been cached yet.
        return this.plt5GNwkType;
    }

    public boolean isDualModeFlag() {
        return this.dualModeFlag;
    }

    public void setDualModeFlag(final boolean dualModeFlag) {
        this.dualModeFlag = dualModeFlag;
    }

    public void setPtxAudioRecordingStarted(final boolean ptxAudio) {
        Logger.logInfo("com.fenmezo.ui.util.POCMisc", "--------- setPtxAudioRecordingStarted : " + ptxAudio);
        this.ptxAudioRecordingStarted = ptxAudio;
    }

    public boolean isPtxAudioRecordingStarted() {
        Logger.logInfo("com.fenmezo.ui.util.POCMisc", "--------- isPtxAudioRecordingStarted : " + this.ptxAudioRecordingStarted);
        return this.ptxAudioRecordingStarted;
    }

    public void setPtxAudioPreviewStarted(final boolean ptxAudioPreview) {
        Logger.logInfo("com.fenmezo.ui.util.POCMisc", "--------- setPtxAudioRecordingStarted : " + ptxAudioPreview);
        this.ptxAudioPreviewStarted = ptxAudioPreview;
    }

    public boolean isPtxAudioPreviewStarted() {
        Logger.logInfo("com.fenmezo.ui.util.POCMisc", "--------- isPtxAudioPreviewStarted : " + this.ptxAudioPreviewStarted);
        return this.ptxAudioPreviewStarted;
    }

    public void setCallStatus(final EnumCallStatus callStatus) {
        this.callStatus = callStatus;
    }

    public EnumCallStatus getCallStatus() {
        return this.callStatus;
    }

    public void setLocationPublishedEnabled(final boolean isPublishEnabled) {
        Logger.logInfo("com.fenmezo.ui.util.POCMisc", "--------- setLocationPublishedEnbled : " + isPublishEnabled);
        this.locationPublishedEnabled = isPublishEnabled;
    }

    public int getRingCount() {
        return this.ringCount;
    }

    public void setRingCount(final int ringCount) {
        this.ringCount = ringCount;
    }

    public boolean isLocationUserDialogShown() {
        boolean isLocationDialogShown = false;
        try {
            // The value lives in the encrypted preferences, not in locationDialogShown. A failure
            // to open the preferences is logged and reads as false.
            isLocationDialogShown = ObscuredSharedPreferences.getEncryptedPreferences(DroidApiManager.getInstance().getAppContext(), DroidApiManager.getInstance().getAppContext().getPackageName() + "_preferences_new").getBoolean("isLocationDialogShown", false);
            Logger.logInfo("com.fenmezo.ui.util.POCMisc", "isLocationUserDialogShown: " + isLocationDialogShown);
        }
        catch (Exception e) {
            Logger.logInfo("com.fenmezo.ui.util.POCMisc", "isLocationUserDialogShown Exception" + e.getMessage());
        }
        return isLocationDialogShown;
    }

    public void setLocationUserDialogShown(final boolean isLocationDialogShown) {
        try {
            Logger.logInfo("com.fenmezo.ui.util.POCMisc", "setLocationUserDialogShown: " + this.locationDialogShown);
            // Stored with apply(), whereas setReadPhoneStateDialogShown stores its value with
            // commit(). The locationDialogShown field is not written here.
            ObscuredSharedPreferences.getEncryptedPreferences(DroidApiManager.getAppContext(), DroidApiManager.getAppContext().getPackageName() + "_preferences_new").edit().putBoolean("isLocationDialogShown", isLocationDialogShown).apply();
        }
        catch (Exception e) {
            Logger.logInfo("com.fenmezo.ui.util.POCMisc", "setLocationUserDialogShown Exception" + e.getMessage());
        }
    }

    public boolean isReadPhoneStateDialogShown() {
        boolean isReadPhoneStateDialogShown = false;
        try {
            isReadPhoneStateDialogShown = ObscuredSharedPreferences.getEncryptedPreferences(DroidApiManager.getInstance().getAppContext(), DroidApiManager.getInstance().getAppContext().getPackageName() + "_preferences_new").getBoolean("isReadPhoneStateDialogShown", false);
            Logger.logInfo("com.fenmezo.ui.util.POCMisc", "isReadPhoneStateDialogShown: " + isReadPhoneStateDialogShown);
        }
        catch (Exception e) {
            Logger.logInfo("com.fenmezo.ui.util.POCMisc", "isReadPhoneStateDialogShown Exception" + e.getMessage());
        }
        return isReadPhoneStateDialogShown;
    }

    public void setReadPhoneStateDialogShown(final boolean isReadPhoneStateDialogShown) {
        try {
            Logger.logInfo("com.fenmezo.ui.util.POCMisc", "setReadPhoneStateDialogShown: " + this.readPhoneStateDialogShown);
            ObscuredSharedPreferences.getEncryptedPreferences(DroidApiManager.getAppContext(), DroidApiManager.getAppContext().getPackageName() + "_preferences_new").edit().putBoolean("isReadPhoneStateDialogShown", isReadPhoneStateDialogShown).commit();
        }
        catch (Exception e) {
            Logger.logInfo("com.fenmezo.ui.util.POCMisc", "setReadPhoneStateDialogShown Exception" + e.getMessage());
        }
    }

    public int getRevisionNumber() {
        int revisionNumber = 0;
        try {
            // Returns 0 when there is no app context, when the key is absent or when reading
            // fails.
            if (DroidApiManager.getAppContext() != null) {
                revisionNumber = ObscuredSharedPreferences.getEncryptedPreferences(DroidApiManager.getAppContext(), DroidApiManager.getAppContext().getPackageName() + "_preferences_new").getInt("revisionNumber", 0);
                Logger.logInfo("com.fenmezo.ui.util.POCMisc", "---getRevisionNumber--- " + revisionNumber);
                return revisionNumber;
            }
            return 0;
        }
        catch (Exception e) {
            Logger.logInfo("com.fenmezo.ui.util.POCMisc", "---------Exception in getRevisionNumber---------" + e.getMessage());
            return revisionNumber;
        }
    }

    public boolean isPtxAllowed() {
        return this.ptxAllowed;
    }

    public boolean isEeiBypassKey() {
        Logger.logInfo("com.fenmezo.ui.util.POCMisc", "getisEEIBYPASSKEY=" + this.eeiBypassKey);
        return this.eeiBypassKey;
    }

    public void setEeiBypassKey(final boolean eeiBypassKey) {
        Logger.logInfo("com.fenmezo.ui.util.POCMisc", "setEEIBYPASSKEY=" + eeiBypassKey);
        this.eeiBypassKey = eeiBypassKey;
    }

    public boolean isIntentIsFromUSB() {
        Logger.logInfo("com.fenmezo.ui.util.POCMisc", "isIntentIsFromUSB:   " + this.initEventFromBt);
        return this.intentFromUsb;
    }

    public void setIntentIsFromUsb(final boolean intentIsFromUSB) {
        Logger.logInfo("com.fenmezo.ui.util.POCMisc", "setIntentIsFromUSB:   " + intentIsFromUSB);
        this.intentFromUsb = intentIsFromUSB;
    }

    public boolean isReadPhoneStatePermissionGranted() {
        // Requires all three telephony permissions. checkSelfPermission returns -1
        // (PERMISSION_DENIED) for a permission not granted, so any single denial makes the result
        // false.
        if (DroidApiManager.getAppContext().checkSelfPermission("android.permission.READ_PHONE_STATE") != -1 && DroidApiManager.getAppContext().checkSelfPermission("android.permission.CALL_PHONE") != -1 && DroidApiManager.getAppContext().checkSelfPermission("android.permission.ANSWER_PHONE_CALLS") != -1) {
            Logger.logInfo("com.fenmezo.ui.util.POCMisc", "isReadPhoneStatePermissionGranted true");
            return true;
        }
        Logger.logInfo("com.fenmezo.ui.util.POCMisc", "isReadPhoneStatePermissionGranted false");
        return false;
    }

    public boolean isBtConnectDialogShown() {
        Logger.logInfo("com.fenmezo.ui.util.POCMisc", "isBtConnectPermissionDialogShown: " + this.btConnectDialogShown);
        return this.btConnectDialogShown;
    }

    public boolean hasBluetoothConnectPermission() {
        // Before API 31 (Build.VERSION_CODES.S), BLUETOOTH_CONNECT is not a runtime permission, so
        // this method returns true on those releases.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && DroidApiManager.getAppContext().checkSelfPermission("android.permission.BLUETOOTH_CONNECT") != 0) {
            Logger.logInfo("com.fenmezo.ui.util.POCMisc", "isBackgroundLocationGranted:   false");
            return false;
        }
        Logger.logInfo("com.fenmezo.ui.util.POCMisc", "isForeGroundLocationGranted:   true");
        return true;
    }

    public void setBtConnectDialogShown(final boolean btConnectDialogShown) {
        this.btConnectDialogShown = btConnectDialogShown;
        Logger.logInfo("com.fenmezo.ui.util.POCMisc", "isBtConnectPermissionDialogShown: " + this.btConnectDialogShown);
    }

    public boolean hasPreciseLocationPermission() {
        // Both fine and coarse location must be granted, where 0 is PERMISSION_GRANTED.
        // isApproximateLocationGranted checks coarse location alone.
        if (DroidApiManager.getAppContext().checkSelfPermission("android.permission.ACCESS_FINE_LOCATION") == 0 && DroidApiManager.getAppContext().checkSelfPermission("android.permission.ACCESS_COARSE_LOCATION") == 0) {
            Logger.logInfo("com.fenmezo.ui.util.POCMisc", "isForeGroundLocationGranted:   true");
            return true;
        }
        Logger.logInfo("com.fenmezo.ui.util.POCMisc", "isForeGroundLocationGranted:   false");
        return false;
    }

    public boolean isApproximateLocationGranted() {
        if (DroidApiManager.getAppContext().checkSelfPermission("android.permission.ACCESS_COARSE_LOCATION") == 0) {
            Logger.logInfo("com.fenmezo.ui.util.POCMisc", "isApproximateLocationGranted:   true");
            return true;
        }
        Logger.logInfo("com.fenmezo.ui.util.POCMisc", "isApproximateLocationGranted:   false");
        return false;
    }

    public boolean isBackgroundLocationGranted() {
        if (DroidApiManager.getAppContext().checkSelfPermission("android.permission.ACCESS_BACKGROUND_LOCATION") != 0) {
            Logger.logInfo("com.fenmezo.ui.util.POCMisc", "  isBackgroundLocationGranted:   false");
            return false;
        }
        Logger.logInfo("com.fenmezo.ui.util.POCMisc", " isForeGroundLocationGranted:   true");
        return true;
    }

    public void setTonePlayed(final boolean tonePlayed) {
        this.tonePlayed = tonePlayed;
        // Also pushes the value to the alert callback receiver so both hold the same played state.
        // handleGsmCallChange plays a held-back tone only while this value is false.
        UIController.getInstance().getAlertCallbackReceiver().setAlertTonePlayed(tonePlayed);
    }

    public boolean isTonePlayed() {
        Logger.logInfo("com.fenmezo.ui.util.POCMisc", "------------- isTonePlayed : -----------" + this.tonePlayed);
        return this.tonePlayed;
    }

    public void setVideoCallActive(final boolean videoCallActive) {
        this.videoCallActive = videoCallActive;
        Logger.logInfo("com.fenmezo.ui.util.POCMisc", "------------- setVideoCallActive : -----------" + this.videoCallActive);
        // Mirrors the video flag into the combined call type. With PTT active, true gives
        // CALL_TYPE_PTT_VIDEO, and false returns it to CALL_TYPE_PTT.
        if (this.videoCallActive) {
            getInstance().updateActiveCallType(EnumActiveCallType.CALL_TYPE_VIDEO, true);
        }
        else {
            getInstance().updateActiveCallType(EnumActiveCallType.CALL_TYPE_VIDEO, false);
        }
        Logger.logInfo("com.fenmezo.ui.util.POCMisc", "------------- setVideoCallActive : -----------" + this.videoCallActive);
    }

    public boolean isVideoCallActive() {
        Logger.logInfo("com.fenmezo.ui.util.POCMisc", "------------- isVideoCallActive : -----------" + this.videoCallActive);
        return this.videoCallActive;
    }

    /**
     * Every call, true or false, resets GlobalSettingsAgent.isCallPending.
     */
    public void setActiveCall(final boolean activeFlag) {
        this.activeCall = activeFlag;
        GlobalSettingsAgent.isCallPending = false;
        Logger.logInfo("com.fenmezo.ui.util.POCMisc", "-------- setActiveCall ------" + this.activeCall);
    }

    public boolean isActiveCall() {
        Logger.logInfo("com.fenmezo.ui.util.POCMisc", "-------- getActiveCall ------" + this.activeCall);
        return this.activeCall;
    }

    public void setMcxEventFlag(final boolean mcxEventFlag) {
        this.mcxEventFlag = mcxEventFlag;
    }

    public boolean getMcxEventFlag() {
        return this.mcxEventFlag;
    }

    public void setIncomingCallJson(final JSONArray incomingCallJsonOject) {
        try {
            final JSONArray incomingCallJsonOjectArray = new JSONArray();
            // The array is kept by reference. The one-element wrapper exists only so it can be
            // logged through processArray.
            incomingCallJsonOjectArray.put(incomingCallJsonOject);
            Logger.logInfo("com.fenmezo.ui.util.POCMisc", "setIncomingCallObject= " + CustomLogPrinter.processArray(incomingCallJsonOjectArray));
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        this.incomingCallJson = incomingCallJsonOject;
    }

    /**
     * Also points incomingCallArray at the stored array.
     */
    public JSONArray getIncomingCallArray() {
        try {
            this.incomingCallArray = this.incomingCallJson;
            Logger.logInfo("com.fenmezo.ui.util.POCMisc", "getIncomingCallJsonOject= " + CustomLogPrinter.processArray(this.incomingCallArray));
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return this.incomingCallJson;
    }

    public void setRingingCallObject(final JSONObject ringCallObject) {
        try {
            final JSONArray ringingCallJsonOjectArray = new JSONArray();
            ringingCallJsonOjectArray.put(ringCallObject);
            Logger.logInfo("com.fenmezo.ui.util.POCMisc", "setRingingCallObject= " + CustomLogPrinter.processArray(ringingCallJsonOjectArray));
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        this.ringingCallJson = ringCallObject;
    }

    /**
     * The one-element array exists only for the log line; the stored call data is left as it is.
     */
    public JSONObject getRingingCallObject() {
        try {
            final JSONArray ringingCallJsonOjectArray = new JSONArray();
            ringingCallJsonOjectArray.put(this.ringingCallJson);
            Logger.logInfo("com.fenmezo.ui.util.POCMisc", "getRingingCallObject= " + CustomLogPrinter.processArray(ringingCallJsonOjectArray));
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return this.ringingCallJson;
    }

    public boolean isMoveAppToBackgroundOnSwipe() {
        Logger.logInfo("com.fenmezo.ui.util.POCMisc", "isMoveApptoBackgroundOnSwipe: " + this.moveAppToBgOnSwipe);
        return this.moveAppToBgOnSwipe;
    }

    public void setMoveAppToBackgroundOnSwipe(final boolean value) {
        Logger.logInfo("com.fenmezo.ui.util.POCMisc", "setMoveApptoBackgroundOnSwipe: " + value);
        this.moveAppToBgOnSwipe = value;
    }

    public void setDeviceGpsEnabled(final boolean value) {
        Logger.logInfo("com.fenmezo.ui.util.POCMisc", "setDeviceGPSState :" + value);
        this.deviceGpsEnabled = value;
    }

    public boolean isDeviceGpsEnabled() {
        Logger.logInfo("com.fenmezo.ui.util.POCMisc", "getDeviceGPSState :" + this.deviceGpsEnabled);
        return this.deviceGpsEnabled;
    }

    public void setSocketFactory(final SocketFactory socketFactory) {
        Logger.logInfo("com.fenmezo.ui.util.POCMisc", "setSocketFactory: " + socketFactory);
        this.socketFactory = socketFactory;
    }

    public SocketFactory getSocketFactory() {
        Logger.logInfo("com.fenmezo.ui.util.POCMisc", "getSocketFactory: " + this.socketFactory);
        return this.socketFactory;
    }

    public void setLcmsResponseReceived(final boolean value) {
        Logger.logInfo("com.fenmezo.ui.util.POCMisc", "setLCMSResposneReceived:   " + value);
        this.lcmsResponseReceived = value;
    }

    public void setLogZipInProgress(final boolean value) {
        Logger.logInfo("com.fenmezo.ui.util.POCMisc", "setIsZipCreatingInBG:" + value);
        this.zipCreatingInBg = value;
    }

    public boolean isZipCreatingInBg() {
        Logger.logInfo("com.fenmezo.ui.util.POCMisc", "isZipCreatingInBG:" + this.zipCreatingInBg);
        return this.zipCreatingInBg;
    }

    public void setAppBgFgStatus(final EnumAppBGState bgfgState) {

        // Moves appBgState from its current value according to the incoming event, and any pair
        // not listed leaves it unchanged. From APP_STATE_UNKNOWN, the constructor's value, only
        // the four directly stored states move it. A FOREGROUND, BACKGROUND or
        // BACKGROUND_TO_FOREGROUND event alone leaves the state unknown.
        final EnumAppBGState tempAppBGState = this.getCurrentAppBgState();
        Logger.logInfo("com.fenmezo.ui.util.POCMisc", "setAPPBGFGStatus: Present Incoming state " + bgfgState + " Previous Current State: " + tempAppBGState);
        switch (bgfgState) {
            // A background event is ignored while the app is behind the lock screen or doing PTX
            // audio work. An app in the foreground, or one brought up for a call, goes to
            // BACKGROUND. One that broke through the lock goes back to BACKGROUND_LOCKSCREEN.
            case APP_STATE_BACKGROUND: {
                switch (tempAppBGState) {
                    case APP_STATE_BACKGROUND_LOCKSCREEN:
                    case APP_STATE_PTX_AUDIO_PREVIEW_IN_FG:
                    case APP_STATE_PTX_AUDIO_RECORDING_IN_FG: {
                        Logger.logInfo("com.fenmezo.ui.util.POCMisc", "App is going to BG for PTX operations. Ignore this event");
                        break;
                    }
                    case APP_STATE_BG_PTX_ALLOWED_BG: {
                        this.setCurrentAppBgState(EnumAppBGState.APP_STATE_BACKGROUND);
                        break;
                    }
                    case APP_STATE_BACKGROUND_TO_FOREGROUND:
                    case APP_STATE_FOREGROUND: {
                        this.setCurrentAppBgState(EnumAppBGState.APP_STATE_BACKGROUND);
                        Logger.logInfo("com.fenmezo.ui.util.POCMisc", "App was in FG or it was brought up for calls, going to BG");
                        break;
                    }
                    case APP_STATE_LOCKSCREEN_TO_FOREGROUND: {
                        this.setCurrentAppBgState(EnumAppBGState.APP_STATE_BACKGROUND_LOCKSCREEN);
                        Logger.logInfo("com.fenmezo.ui.util.POCMisc", "App came to FG, braking the lock for call. Now going behind the lock screen again");
                        break;
                    }
                }
                break;
            }
            // These four states are stored as they are, whatever the current state is.
            case APP_STATE_BACKGROUND_LOCKSCREEN:
            case APP_STATE_PTX_AUDIO_PREVIEW_IN_FG:
            case APP_STATE_PTX_AUDIO_RECORDING_IN_FG:
            case APP_STATE_BG_PTX_ALLOWED_BG: {
                this.setCurrentAppBgState(bgfgState);
                break;
            }
            // Coming forward for a call: BACKGROUND becomes BACKGROUND_TO_FOREGROUND, which
            // isAppBgMovementRequired reports. BACKGROUND_LOCKSCREEN becomes
            // LOCKSCREEN_TO_FOREGROUND, and the PTX audio states go straight to FOREGROUND.
            case APP_STATE_BACKGROUND_TO_FOREGROUND: {
                switch (tempAppBGState) {
                    case APP_STATE_BACKGROUND: {
                        this.setCurrentAppBgState(bgfgState);
                        Logger.logInfo("com.fenmezo.ui.util.POCMisc", "App was in BG. App is bringing it to FG due to incoming calls/other operation");
                        break;
                    }
                    case APP_STATE_BACKGROUND_LOCKSCREEN: {
                        Logger.logInfo("com.fenmezo.ui.util.POCMisc", "App is coming to FG breaking the lock.");
                        this.setCurrentAppBgState(EnumAppBGState.APP_STATE_LOCKSCREEN_TO_FOREGROUND);
                        break;
                    }
                    case APP_STATE_PTX_AUDIO_PREVIEW_IN_FG:
                    case APP_STATE_PTX_AUDIO_RECORDING_IN_FG: {
                        this.setCurrentAppBgState(EnumAppBGState.APP_STATE_FOREGROUND);
                        Logger.logInfo("com.fenmezo.ui.util.POCMisc", "App was in BG due to PTX operation. Moving it back to FG");
                        break;
                    }
                }
                break;
            }
            // A user-driven foreground event yields FOREGROUND from every listed state except the
            // two transitional ones, which are kept; a later BACKGROUND event maps them back.
            // Example: BACKGROUND_LOCKSCREEN followed by BACKGROUND_TO_FOREGROUND gives
            // LOCKSCREEN_TO_FOREGROUND. FOREGROUND keeps that state, and BACKGROUND then returns
            // it to BACKGROUND_LOCKSCREEN.
            case APP_STATE_FOREGROUND: {
                switch (tempAppBGState) {
                    case APP_STATE_BACKGROUND: {
                        this.setCurrentAppBgState(EnumAppBGState.APP_STATE_FOREGROUND);
                        Logger.logInfo("com.fenmezo.ui.util.POCMisc", "App was in BG. User is manually bringing it to FG");
                        break;
                    }
                    case APP_STATE_BACKGROUND_LOCKSCREEN: {
                        this.setCurrentAppBgState(EnumAppBGState.APP_STATE_FOREGROUND);
                        Logger.logInfo("com.fenmezo.ui.util.POCMisc", "APP is coming to FG by breaking the lock");
                        break;
                    }
                    case APP_STATE_PTX_AUDIO_PREVIEW_IN_FG:
                    case APP_STATE_PTX_AUDIO_RECORDING_IN_FG:
                    case APP_STATE_BG_PTX_ALLOWED_BG: {
                        // bgfgState is FOREGROUND in this branch, so these three states also
                        // become FOREGROUND.
                        this.setCurrentAppBgState(bgfgState);
                        Logger.logInfo("com.fenmezo.ui.util.POCMisc", "App was in background due to PTX operations by the user. Coming back to FG");
                        break;
                    }
                    case APP_STATE_BACKGROUND_TO_FOREGROUND:
                    case APP_STATE_LOCKSCREEN_TO_FOREGROUND: {
                        Logger.logInfo("com.fenmezo.ui.util.POCMisc", "Current state is APP_STATE_BACKGROUND_TO_FOREGROUND. Ignore this state");
                        Logger.logInfo("com.fenmezo.ui.util.POCMisc", "App was in background, brought to FG by for the incoming calls");
                        break;
                    }
                }
                break;
            }
        }
    }

    public final void setCurrentAppBgState(final EnumAppBGState currentState) {
        // Stores the value without any transition check. setAppBgFgStatus routes every change it
        // makes through this method.
        this.appBgState = currentState;
        Logger.logInfo("com.fenmezo.ui.util.POCMisc", "setCurrentAppBGState:  " + this.appBgState.toString());
    }

    public EnumAppBGState getCurrentAppBgState() {
        Logger.logInfo("com.fenmezo.ui.util.POCMisc", "getCurrentAppBGState:  " + this.appBgState.toString());
        return this.appBgState;
    }

    public boolean isAppBgMovementRequired() {
        // True only in BACKGROUND_TO_FOREGROUND, the state reached when a backgrounded app was
        // brought up for a call.
        if (getCurrentAppBgState() == EnumAppBGState.APP_STATE_BACKGROUND_TO_FOREGROUND) {
            Logger.logInfo("com.fenmezo.ui.util.POCMisc", "isAppBGMovementReqd: true ");
            return true;
        }
        Logger.logInfo("com.fenmezo.ui.util.POCMisc", "isAppBGMovementReqd: false ");
        return false;
    }

    public EnumActiveCallType getCurrentActiveCallType() {
        Logger.logInfo("com.fenmezo.ui.util.POCMisc", "getCurrentActiveCallType:   " + this.activeCallType.toString());
        return this.activeCallType;
    }

    public void updateActiveCallType(final EnumActiveCallType incomingCallType, final boolean isCallActive) {
        // Folds one start event (isCallActive true) or end event of a call type into
        // activeCallType. On start, a listed current type is combined or replaced, and any other
        // current type stays. On end, only the matching plain type or its video combination is
        // unwound; for example, ending video from CALL_TYPE_PTT_VIDEO gives CALL_TYPE_PTT.
        Logger.logInfo("com.fenmezo.ui.util.POCMisc", "setActiveCallType: incomingCallType  " + incomingCallType.toString());
        Logger.logInfo("com.fenmezo.ui.util.POCMisc", ": isCallActive  " + isCallActive);
        if (isCallActive) {
            switch (incomingCallType) {
                case CALL_TYPE_PTT: {
                    // PTT replaces none, emergency and the remote ambient types, and joins plain
                    // or emergency video as CALL_TYPE_PTT_VIDEO. With any other current type, such
                    // as a local ambient call, the type stays unchanged.
                    if (this.activeCallType == EnumActiveCallType.CALL_TYPE_NONE
                            || this.activeCallType == EnumActiveCallType.CALL_TYPE_EMERGENCY
                            || this.activeCallType == EnumActiveCallType.CALL_TYPE_REMOTE_AMBIENT
                            || this.activeCallType == EnumActiveCallType.CALL_TYPE_REMOTE_AMBIENT_REJOIN) {
                        this.activeCallType = EnumActiveCallType.CALL_TYPE_PTT;
                    }
                    else if (this.activeCallType == EnumActiveCallType.CALL_TYPE_VIDEO
                            || this.activeCallType == EnumActiveCallType.CALL_TYPE_EMERGENCY_VIDEO) {
                        this.activeCallType = EnumActiveCallType.CALL_TYPE_PTT_VIDEO;
                    }
                    break;
                }
                case CALL_TYPE_EMERGENCY: {
                    // Emergency takes over every listed non-video call type and turns each listed
                    // video combination into CALL_TYPE_EMERGENCY_VIDEO.
                    if (this.activeCallType == EnumActiveCallType.CALL_TYPE_NONE
                            || this.activeCallType == EnumActiveCallType.CALL_TYPE_PTT
                            || this.activeCallType == EnumActiveCallType.CALL_TYPE_LOCAL_AMBIENT
                            || this.activeCallType == EnumActiveCallType.CALL_TYPE_LOCAL_AMBIENT_REJOIN
                            || this.activeCallType == EnumActiveCallType.CALL_TYPE_REMOTE_AMBIENT
                            || this.activeCallType == EnumActiveCallType.CALL_TYPE_REMOTE_AMBIENT_REJOIN
                            || this.activeCallType == EnumActiveCallType.CALL_TYPE_BGC
                            || this.activeCallType == EnumActiveCallType.CALL_TYPE_AMBIENT) {
                        this.activeCallType = EnumActiveCallType.CALL_TYPE_EMERGENCY;
                    }
                    else if (this.activeCallType == EnumActiveCallType.CALL_TYPE_VIDEO
                            || this.activeCallType == EnumActiveCallType.CALL_TYPE_PTT_VIDEO
                            || this.activeCallType == EnumActiveCallType.CALL_TYPE_LOCAL_AMBIENT_VIDEO
                            || this.activeCallType == EnumActiveCallType.CALL_TYPE_REMOTE_AMBIENT_VIDEO
                            || this.activeCallType == EnumActiveCallType.CALL_TYPE_REMOTE_AMBIENT_REJOIN_VIDEO
                            || this.activeCallType == EnumActiveCallType.CALL_TYPE_LOCAL_AMBIENT_REJOIN_VIDEO) {
                        // The new type is assigned inside the log expression, so deleting or
                        // moving this log line would also drop the transition to
                        // CALL_TYPE_EMERGENCY_VIDEO.
                        Logger.logInfo("com.fenmezo.ui.util.POCMisc", "Current active call type is set to " + (this.activeCallType = EnumActiveCallType.CALL_TYPE_EMERGENCY_VIDEO));
                    }
                    break;
                }
                case CALL_TYPE_AMBIENT: {
                    // Plain ambient joins only none, PTT or plain video. The remote, local and
                    // rejoin variants below join only none or plain video.
                    if (this.activeCallType == EnumActiveCallType.CALL_TYPE_NONE
                            || this.activeCallType == EnumActiveCallType.CALL_TYPE_PTT) {
                        this.activeCallType = EnumActiveCallType.CALL_TYPE_AMBIENT;
                    }
                    else if (this.activeCallType == EnumActiveCallType.CALL_TYPE_VIDEO) {
                        this.activeCallType = EnumActiveCallType.CALL_TYPE_AMBIENT_VIDEO;
                    }
                    break;
                }
                case CALL_TYPE_REMOTE_AMBIENT: {
                    switch (this.activeCallType) {
                        case CALL_TYPE_VIDEO: {
                            this.activeCallType = EnumActiveCallType.CALL_TYPE_REMOTE_AMBIENT_VIDEO;
                            break;
                        }
                        case CALL_TYPE_NONE: {
                            this.activeCallType = EnumActiveCallType.CALL_TYPE_REMOTE_AMBIENT;
                            break;
                        }
                    }
                    break;
                }
                case CALL_TYPE_LOCAL_AMBIENT: {
                    switch (this.activeCallType) {
                        case CALL_TYPE_VIDEO: {
                            this.activeCallType = EnumActiveCallType.CALL_TYPE_LOCAL_AMBIENT_VIDEO;
                            break;
                        }
                        case CALL_TYPE_NONE: {
                            this.activeCallType = EnumActiveCallType.CALL_TYPE_LOCAL_AMBIENT;
                            break;
                        }
                    }
                    break;
                }
                case CALL_TYPE_LOCAL_AMBIENT_REJOIN: {
                    switch (this.activeCallType) {
                        case CALL_TYPE_VIDEO: {
                            this.activeCallType = EnumActiveCallType.CALL_TYPE_LOCAL_AMBIENT_REJOIN_VIDEO;
                            break;
                        }
                        case CALL_TYPE_NONE: {
                            this.activeCallType = EnumActiveCallType.CALL_TYPE_LOCAL_AMBIENT_REJOIN;
                            break;
                        }
                    }
                    break;
                }
                case CALL_TYPE_REMOTE_AMBIENT_REJOIN: {
                    switch (this.activeCallType) {
                        case CALL_TYPE_NONE: {
                            this.activeCallType = EnumActiveCallType.CALL_TYPE_REMOTE_AMBIENT_REJOIN;
                            break;
                        }
                        case CALL_TYPE_VIDEO: {
                            this.activeCallType = EnumActiveCallType.CALL_TYPE_REMOTE_AMBIENT_REJOIN_VIDEO;
                            break;
                        }
                    }
                    break;
                }
                case CALL_TYPE_BGC: {
                    switch (this.activeCallType) {
                        case CALL_TYPE_NONE: {
                            this.activeCallType = EnumActiveCallType.CALL_TYPE_BGC;
                            break;
                        }
                        case CALL_TYPE_VIDEO: {
                            this.activeCallType = EnumActiveCallType.CALL_TYPE_BGC_VIDEO;
                            break;
                        }
                    }
                    break;
                }
                case CALL_TYPE_VIDEO: {
                    // Video adds to each single non-video type listed; for example, CALL_TYPE_BGC
                    // becomes CALL_TYPE_BGC_VIDEO. A type that already includes video is left
                    // unchanged.
                    switch (this.activeCallType) {
                        case CALL_TYPE_PTT: {
                            this.activeCallType = EnumActiveCallType.CALL_TYPE_PTT_VIDEO;
                            break;
                        }
                        case CALL_TYPE_EMERGENCY: {
                            this.activeCallType = EnumActiveCallType.CALL_TYPE_EMERGENCY_VIDEO;
                            break;
                        }
                        case CALL_TYPE_AMBIENT: {
                            this.activeCallType = EnumActiveCallType.CALL_TYPE_AMBIENT_VIDEO;
                            break;
                        }
                        case CALL_TYPE_REMOTE_AMBIENT: {
                            this.activeCallType = EnumActiveCallType.CALL_TYPE_REMOTE_AMBIENT_VIDEO;
                            break;
                        }
                        case CALL_TYPE_LOCAL_AMBIENT: {
                            this.activeCallType = EnumActiveCallType.CALL_TYPE_LOCAL_AMBIENT_VIDEO;
                            break;
                        }
                        case CALL_TYPE_LOCAL_AMBIENT_REJOIN: {
                            this.activeCallType = EnumActiveCallType.CALL_TYPE_LOCAL_AMBIENT_REJOIN_VIDEO;
                            break;
                        }
                        case CALL_TYPE_REMOTE_AMBIENT_REJOIN: {
                            this.activeCallType = EnumActiveCallType.CALL_TYPE_REMOTE_AMBIENT_REJOIN_VIDEO;
                            break;
                        }
                        case CALL_TYPE_BGC: {
                            this.activeCallType = EnumActiveCallType.CALL_TYPE_BGC_VIDEO;
                            break;
                        }
                        case CALL_TYPE_NONE: {
                            this.activeCallType = EnumActiveCallType.CALL_TYPE_VIDEO;
                            break;
                        }
                    }
                    break;
                }
                case CALL_TYPE_DISCREET: {
                    // Discreet starts only when nothing else is active, and it is never combined
                    // with video.
                    if (this.activeCallType == EnumActiveCallType.CALL_TYPE_NONE) {
                        this.activeCallType = EnumActiveCallType.CALL_TYPE_DISCREET;
                    }
                    break;
                }
            }
            Logger.logInfo("com.fenmezo.ui.util.POCMisc", " currentActiveCallTypeCallActive " + this.activeCallType);
        }
        else {
            // Ending video strips the video part from whichever combined type holds it. Ending
            // another type turns its video form into CALL_TYPE_VIDEO and its plain form into
            // CALL_TYPE_NONE.
            switch (incomingCallType) {
                case CALL_TYPE_VIDEO: {
                    switch (this.activeCallType) {
                        case CALL_TYPE_VIDEO: {
                            this.activeCallType = EnumActiveCallType.CALL_TYPE_NONE;
                            break;
                        }
                        case CALL_TYPE_PTT_VIDEO: {
                            this.activeCallType = EnumActiveCallType.CALL_TYPE_PTT;
                            break;
                        }
                        case CALL_TYPE_EMERGENCY_VIDEO: {
                            this.activeCallType = EnumActiveCallType.CALL_TYPE_EMERGENCY;
                            break;
                        }
                        case CALL_TYPE_AMBIENT_VIDEO: {
                            this.activeCallType = EnumActiveCallType.CALL_TYPE_AMBIENT;
                            break;
                        }
                        case CALL_TYPE_REMOTE_AMBIENT_VIDEO: {
                            this.activeCallType = EnumActiveCallType.CALL_TYPE_REMOTE_AMBIENT;
                            break;
                        }
                        case CALL_TYPE_LOCAL_AMBIENT_VIDEO: {
                            this.activeCallType = EnumActiveCallType.CALL_TYPE_LOCAL_AMBIENT;
                            break;
                        }
                        case CALL_TYPE_LOCAL_AMBIENT_REJOIN_VIDEO: {
                            this.activeCallType = EnumActiveCallType.CALL_TYPE_LOCAL_AMBIENT_REJOIN;
                            break;
                        }
                        case CALL_TYPE_REMOTE_AMBIENT_REJOIN_VIDEO: {
                            this.activeCallType = EnumActiveCallType.CALL_TYPE_REMOTE_AMBIENT_REJOIN;
                            break;
                        }
                        case CALL_TYPE_BGC_VIDEO: {
                            this.activeCallType = EnumActiveCallType.CALL_TYPE_BGC;
                            break;
                        }
                    }
                    break;
                }
                case CALL_TYPE_DISCREET: {
                    if (this.activeCallType == EnumActiveCallType.CALL_TYPE_DISCREET) {
                        this.activeCallType = EnumActiveCallType.CALL_TYPE_NONE;
                    }
                    break;
                }
                case CALL_TYPE_PTT: {
                    switch (this.activeCallType) {
                        case CALL_TYPE_PTT_VIDEO: {
                            this.activeCallType = EnumActiveCallType.CALL_TYPE_VIDEO;
                            break;
                        }
                        case CALL_TYPE_PTT: {
                            this.activeCallType = EnumActiveCallType.CALL_TYPE_NONE;
                            break;
                        }
                    }
                    break;
                }
                case CALL_TYPE_EMERGENCY: {
                    switch (this.activeCallType) {
                        case CALL_TYPE_EMERGENCY_VIDEO: {
                            this.activeCallType = EnumActiveCallType.CALL_TYPE_VIDEO;
                            break;
                        }
                        case CALL_TYPE_EMERGENCY: {
                            this.activeCallType = EnumActiveCallType.CALL_TYPE_NONE;
                            break;
                        }
                    }
                    break;
                }
                case CALL_TYPE_AMBIENT: {
                    switch (this.activeCallType) {
                        case CALL_TYPE_AMBIENT_VIDEO: {
                            this.activeCallType = EnumActiveCallType.CALL_TYPE_VIDEO;
                            break;
                        }
                        case CALL_TYPE_AMBIENT: {
                            this.activeCallType = EnumActiveCallType.CALL_TYPE_NONE;
                            break;
                        }
                    }
                    break;
                }
                case CALL_TYPE_REMOTE_AMBIENT: {
                    switch (this.activeCallType) {
                        case CALL_TYPE_REMOTE_AMBIENT_VIDEO: {
                            this.activeCallType = EnumActiveCallType.CALL_TYPE_VIDEO;
                            break;
                        }
                        case CALL_TYPE_REMOTE_AMBIENT: {
                            this.activeCallType = EnumActiveCallType.CALL_TYPE_NONE;
                            break;
                        }
                    }
                    break;
                }
                case CALL_TYPE_LOCAL_AMBIENT: {
                    switch (this.activeCallType) {
                        case CALL_TYPE_LOCAL_AMBIENT_VIDEO: {
                            this.activeCallType = EnumActiveCallType.CALL_TYPE_VIDEO;
                            break;
                        }
                        case CALL_TYPE_LOCAL_AMBIENT: {
                            this.activeCallType = EnumActiveCallType.CALL_TYPE_NONE;
                            break;
                        }
                    }
                    break;
                }
                case CALL_TYPE_LOCAL_AMBIENT_REJOIN: {
                    switch (this.activeCallType) {
                        case CALL_TYPE_LOCAL_AMBIENT_REJOIN_VIDEO: {
                            this.activeCallType = EnumActiveCallType.CALL_TYPE_VIDEO;
                            break;
                        }
                        case CALL_TYPE_LOCAL_AMBIENT_REJOIN: {
                            this.activeCallType = EnumActiveCallType.CALL_TYPE_NONE;
                            break;
                        }
                    }
                    break;
                }
                case CALL_TYPE_REMOTE_AMBIENT_REJOIN: {
                    switch (this.activeCallType) {
                        case CALL_TYPE_REMOTE_AMBIENT_REJOIN_VIDEO: {
                            this.activeCallType = EnumActiveCallType.CALL_TYPE_VIDEO;
                            break;
                        }
                        case CALL_TYPE_REMOTE_AMBIENT_REJOIN: {
                            this.activeCallType = EnumActiveCallType.CALL_TYPE_NONE;
                            break;
                        }
                    }
                    break;
                }
                case CALL_TYPE_BGC: {
                    switch (this.activeCallType) {
                        case CALL_TYPE_BGC_VIDEO: {
                            this.activeCallType = EnumActiveCallType.CALL_TYPE_VIDEO;
                            break;
                        }
                        // Ending BGC also clears a plain PTT type to CALL_TYPE_NONE, while the
                        // other end events clear only their own type.
                        case CALL_TYPE_BGC:
                        case CALL_TYPE_PTT: {
                            this.activeCallType = EnumActiveCallType.CALL_TYPE_NONE;
                            break;
                        }
                    }
                    break;
                }
            }
            Logger.logInfo("com.fenmezo.ui.util.POCMisc", "currentActiveCallTypeCallnotActive  " + this.activeCallType);
        }
        Logger.logInfo("com.fenmezo.ui.util.POCMisc", "setActiveCallType: after  " + this.getCurrentActiveCallType().toString());
    }

    public void dispatchSuppServCallType(final KN_CallSupplInfo callSupplInfo, final boolean isCallActive) {
        // Translates the engine's supplementary-service type into a call type: NONE counts as a
        // PTT call and DISCRETE as CALL_TYPE_DISCREET. Types not listed here change nothing.
        if (callSupplInfo.getESuppServCallType() == KN_SUPPL_SERV_CALL_TYPE.KN_SUPPL_SERV_CALL_TYPE_EMERGENCY) {
            this.updateActiveCallType(EnumActiveCallType.CALL_TYPE_EMERGENCY, isCallActive);
        }
        else if (callSupplInfo.getESuppServCallType() == KN_SUPPL_SERV_CALL_TYPE.KN_SUPPL_SERV_CALL_TYPE_AMBIENT) {
            this.updateActiveCallType(EnumActiveCallType.CALL_TYPE_AMBIENT, isCallActive);
        }
        else if (callSupplInfo.getESuppServCallType() == KN_SUPPL_SERV_CALL_TYPE.KN_SUPPL_SERV_CALL_TYPE_REMOTE_AMBIENT) {
            this.updateActiveCallType(EnumActiveCallType.CALL_TYPE_REMOTE_AMBIENT, isCallActive);
        }
        else if (callSupplInfo.getESuppServCallType() == KN_SUPPL_SERV_CALL_TYPE.KN_SUPPL_SERV_CALL_TYPE_NONE) {
            this.updateActiveCallType(EnumActiveCallType.CALL_TYPE_PTT, isCallActive);
        }
        else if (callSupplInfo.getESuppServCallType() == KN_SUPPL_SERV_CALL_TYPE.KN_SUPPL_SERV_CALL_TYPE_REMOTE_AMBIENT_REJOIN) {
            this.updateActiveCallType(EnumActiveCallType.CALL_TYPE_REMOTE_AMBIENT_REJOIN, isCallActive);
        }
        else if (callSupplInfo.getESuppServCallType() == KN_SUPPL_SERV_CALL_TYPE.KN_SUPPL_SERV_CALL_TYPE_LOCAL_AMBIENT) {
            this.updateActiveCallType(EnumActiveCallType.CALL_TYPE_LOCAL_AMBIENT, isCallActive);
        }
        else if (callSupplInfo.getESuppServCallType() == KN_SUPPL_SERV_CALL_TYPE.KN_SUPPL_SERV_CALL_TYPE_LOCAL_AMBIENT_REJOIN) {
            this.updateActiveCallType(EnumActiveCallType.CALL_TYPE_LOCAL_AMBIENT_REJOIN, isCallActive);
        }
        else if (callSupplInfo.getESuppServCallType() == KN_SUPPL_SERV_CALL_TYPE.KN_SUPPL_SERV_CALL_TYPE_DISCRETE) {
            this.updateActiveCallType(EnumActiveCallType.CALL_TYPE_DISCREET, isCallActive);
        }
    }

    public boolean isHotSimSwapDetected() {
        Logger.logInfo("com.fenmezo.ui.util.POCMisc", "----------getHotSIMSwapDetected  is " + this.hotSimSwapDetected);
        return this.hotSimSwapDetected;
    }

    public void setHotSimSwapDetected(final boolean value) {
        Logger.logInfo("com.fenmezo.ui.util.POCMisc", "----------setHotSIMSwapDetected state is " + value);
        this.hotSimSwapDetected = value;
    }

    public void setSimSwapDetected(final boolean value) {
        Logger.logInfo("com.fenmezo.ui.util.POCMisc", "setSIMSwapDetected :" + value);
        this.simSwapDetected = value;
    }

    public boolean isSimSwapDetected() {
        Logger.logInfo("com.fenmezo.ui.util.POCMisc", "setSIMSwapDetected " + this.simSwapDetected);
        return this.simSwapDetected;
    }

    public void setCellularFlag(final boolean cellularFlag) {
        this.cellularFlag = cellularFlag;
    }

    public boolean isCellularFlag() {
        return this.cellularFlag;
    }

    public void showStatusText(final String textParam) {
        UIController.getInstance().getContactsReceiver().updateStatusText(textParam);
    }

    public static Map toMap(final JSONObject object) throws JSONException {
        // Recursively converts nested objects and arrays into HashMaps and ArrayLists. Other
        // values, including org.json's JSONObject.NULL marker, are stored unchanged. Example:
        // {"a":[1,{"b":2}]} becomes a=[1, {b=2}].
        final Map<String, Object> map = new HashMap<String, Object>();
        final Iterator<String> keysItr = object.keys();
        while (keysItr.hasNext()) {
            final String key = keysItr.next();
            Object value = object.get(key);
            if (value instanceof JSONArray) {
                value = toList((JSONArray) value);
            }
            else if (value instanceof JSONObject) {
                value = toMap((JSONObject) value);
            }
            map.put(key, value);
        }
        return map;
    }

    public static List toList(final JSONArray array) throws JSONException {
        // Keeps the array order: list index i holds element i after the same recursive conversion.
        final List<Object> list = new ArrayList<Object>();
        for (int i = 0; i < array.length(); ++i) {
            Object value = array.get(i);
            if (value instanceof JSONArray) {
                value = toList((JSONArray) value);
            }
            else if (value instanceof JSONObject) {
                value = toMap((JSONObject) value);
            }
            list.add(value);
        }
        return list;
    }

    public static byte[] hexStringToBytes(final String s) {
        // Reads two hex digits per byte, high nibble first, so "0aff" gives {0x0A, (byte) 0xFF}.
        // The length must be even, because an odd length makes the last charAt(i + 1) run past the
        // end and throw.
        final int len = s.length();
        final byte[] data = new byte[len / 2];
        for (int i = 0; i < len; i += 2) {
            data[i / 2] = (byte) ((Character.digit(s.charAt(i), 16) << 4) + Character.digit(s.charAt(i + 1), 16));
        }
        return data;
    }

    public static KN_GenericString javaStringToGenericString(final String str) {
        KN_GenericString genericStr = null;
        try {
            // The length is the UTF-8 byte count and the size is one more. For example, "né" takes
            // 3 bytes, giving length 3 and size 4. A failure is logged, and the object is returned
            // with whatever had been set before it.
            genericStr = new KN_GenericString();
            genericStr.setPbuf(str);
            genericStr.setBufLen(str.getBytes("UTF-8").length);
            genericStr.setBufSize(str.getBytes("UTF-8").length + 1);
        }
        catch (Exception e) {
            Logger.logIfTraceEnabled("com.fenmezo.ui.util.POCMisc", "javaStringToGenericString Error!", e.getMessage());
        }
        return genericStr;
    }

    public void formSettingsDoc() {
        // Builds the local user-settings document from the first entry of buildSettingsData and
        // hands it to GlobalSettingsAgent. Its id has the form "s" + userId +
        // "_usersettings_local", so user 42 gets "s42_usersettings_local". A JSONException leaves
        // the previously stored document in place.
        Logger.logInfo("com.fenmezo.ui.util.POCMisc", "formSettingsDoc called...");
        final Map settingsDoc = new HashMap<>();
        try {
            final String userId = GlobalSettingsAgent.getInstance().getUserId();
            settingsDoc.put("settings", toMap((JSONObject) SettingsMgr.getInstance().buildSettingsData().get(0)));
            settingsDoc.put("type", "usersettings");
            settingsDoc.put("userId", userId);
            settingsDoc.put("_id", "s" + userId + "_usersettings_local");
            GlobalSettingsAgent.getInstance().setSettingsDoc(settingsDoc);
            // Logged copy with the display name masked
            final Map loggedDoc = new HashMap<>(settingsDoc);
            // The settings map is copied too because the outer copy is shallow, and replacing
            // displayname in the shared inner map would alter the stored document. replace()
            // changes nothing when the key is absent.
            final Map loggedSettings = new HashMap<>((Map) loggedDoc.get("settings"));
            loggedSettings.replace("displayname", CustomLogPrinter.formatTag("Tag Name", String.valueOf(loggedSettings.get("displayname"))));
            loggedDoc.replace("settings", loggedSettings);
            Logger.logInfo("com.fenmezo.ui.util.POCMisc", "hashmap settings value is:=== " + CustomLogPrinter.sanitizeJson(new JSONObject(loggedDoc)));
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void appendLocationMetaData() {
        // Pads the saved last-location record under "last_lat_lng" with 18 more ';' fields of
        // defaults, including the current battery percentage. A record of up to 9 fields grows to
        // at most 27, so a second call finds more than 9 and leaves the record alone.
        final SharedPreferences pref = ObscuredSharedPreferences.getEncryptedPreferences(DroidApiManager.getAppContext(), DroidApiManager.getAppContext().getPackageName() + "_preferences_new");
        final StringBuffer locMetadataBuf = new StringBuffer();
        final String saved_last_lat_lng = pref.getString("last_lat_lng", "");
        Logger.logInfo("com.fenmezo.ui.util.POCMisc", "appendLocationMetaData before append shared preference data : " + saved_last_lat_lng);

        if (!(saved_last_lat_lng.equalsIgnoreCase(""))) {
            // split(";") drops trailing empty strings, so a record ending in ';' counts one field
            // fewer.
            final int lastLatLngMetaDataSize = saved_last_lat_lng.split(";").length;
            Logger.logInfo("com.fenmezo.ui.util.POCMisc", "appendLocationMetaData LAST_LAT_LNG is not empty size : " + lastLatLngMetaDataSize);
            if (lastLatLngMetaDataSize <= 9) {
                Logger.logInfo("com.fenmezo.ui.util.POCMisc", "appendLocationMetaData LAST_LAT_LNG size is less than or equal 9");
                locMetadataBuf.append(saved_last_lat_lng).append(";0.0;0.0;0;" + APIAgent.getOrCreateInstance().getBatteryPercentage() + ";0.0;0.0;0;0.0;0.0;UNSUPPORTED;UNSUPPORTED;0.0;UNSUPPORTED;UNSUPPORTED;UNSUPPORTED;UNSUPPORTED;UNSUPPORTED;UNSUPPORTED");
                final SharedPreferences.Editor editm = ObscuredSharedPreferences.getEncryptedPreferences(DroidApiManager.getAppContext(), DroidApiManager.getAppContext().getPackageName() + "_preferences_new").edit();
                editm.putString("last_lat_lng", locMetadataBuf.toString());
                editm.commit();
                Logger.logInfo("com.fenmezo.ui.util.POCMisc", "appendLocationMetaData after append shared preference data : " + pref.getString("last_lat_lng", ""));
            }
            else {
                Logger.logInfo("com.fenmezo.ui.util.POCMisc", "appendLocationMetaData LAST_LAT_LNG size is greater than 9");
                Logger.logInfo("com.fenmezo.ui.util.POCMisc", "appendLocationMetaData not updating prefs");
            }
        }
        else {
            Logger.logInfo("com.fenmezo.ui.util.POCMisc", "appendLocationMetaData LAST_LAT_LNG is empty");
        }
    }

    public boolean isGsmCallRinging() {
        Logger.logInfo("com.fenmezo.ui.util.POCMisc", "isGSMCallIsRinging: " + this.gsmCallRinging);
        return this.gsmCallRinging;
    }

    public void setGsmCallRinging(final boolean val) {
        Logger.logInfo("com.fenmezo.ui.util.POCMisc", "setGSMCallIsRinging: " + val);
        this.gsmCallRinging = val;
    }

    public boolean isCatoCalled() {
        Logger.logInfo("com.fenmezo.ui.util.POCMisc", "isCatoCalled : " + this.catoCalled);
        return this.catoCalled;
    }

    public void setCatoCalled(final boolean val) {
        this.catoCalled = val;
    }

    public void setTransmissionStatus(final KN_VIDEO_TRANSMISSION_STATUS transmissionStatus) {
        Logger.logInfo("com.fenmezo.ui.util.POCMisc", "setTransmissionStatus: " + transmissionStatus.ordinal());
        this.transmissionStatus = transmissionStatus;
    }

    public KN_VIDEO_TRANSMISSION_STATUS getTransmissionStatus() {
        Logger.logInfo("com.fenmezo.ui.util.POCMisc", "getTransmissionStatus: " + this.transmissionStatus.ordinal());
        return this.transmissionStatus;
    }

    public boolean isHbServiceAlive() {
        Logger.logInfo("com.fenmezo.ui.util.POCMisc", "isHBServiceAlive: " + this.hbServiceAlive);
        return this.hbServiceAlive;
    }

    public void setHbServiceAlive(final boolean hbServiceAlive) {
        this.hbServiceAlive = hbServiceAlive;
        Logger.logInfo("com.fenmezo.ui.util.POCMisc", "setHBServiceAlive: " + this.hbServiceAlive);
    }

    public void setFingerPrintJson(final JSONObject fingerPrintJSONObject) {
        // Overwrites "fingerprintdetails" with the whole object, which getFingerPrint later
        // parses. commit() writes synchronously, and its success flag is only logged.
        Logger.logInfo("com.fenmezo.ui.util.POCMisc", "setFingerPrintJsonObject fingerPrintJSONObject.size(): " + fingerPrintJSONObject.length());
        final SharedPreferences.Editor editor = ObscuredSharedPreferences.getEncryptedPreferences(DroidApiManager.getAppContext(), DroidApiManager.getAppContext().getPackageName() + "_preferences_new").edit();
        editor.putString("fingerprintdetails", fingerPrintJSONObject.toString());
        Logger.logInfo("com.fenmezo.ui.util.POCMisc", "setFingerPrintJsonObject" + editor.commit());
    }

    public void parseCustomFileXml(final boolean isApnFramework) {
        InputStream inputStream = null;
        try {
            final AssetManager assets = DroidApiManager.getAppContext().getAssets();
            // Chooses the XML source. It is the APN framework asset when isApnFramework is true.
            // Otherwise it is the engine's custom config once init is done (a null config means
            // nothing is parsed), or the bundled custom asset before that.
            if (!isApnFramework) {
                if (UIEventStateMachine.getInstance().isCdeInitDone()) {
                    final String customXml = CdeLifecycleManager.getInstance().getCustomConfigXml();
                    if (customXml != null) {
                        inputStream = new ByteArrayInputStream(customXml.getBytes("UTF-8"));
                    }
                    else {
                        inputStream = null;
                    }
                }
                else {
                    inputStream = assets.open("kn_up_custom_fenmezo.xml");
                }
            }
            else {
                inputStream = assets.open("kn_up_apn_framework.xml");
            }
            final XMLReader xmlReader = SAXParserFactory.newInstance().newSAXParser().getXMLReader();
            // External entities are never resolved
            xmlReader.setEntityResolver((publicId, systemId) -> new InputSource(new StringReader("")));
            xmlReader.setContentHandler(new CustomFileXMLHandler());
            if (inputStream != null) {
                xmlReader.parse(new InputSource(inputStream));
            }
            // Runs only after a successful parse, in this order: load the APN config, apply it,
            // then read the PTT, PTX and map dedicated-traffic flags. An exception during the
            // parse skips all of these steps.
            if (isApnFramework) {
                final GlobalSettingsAgent globalSettingsAgent = GlobalSettingsAgent.getInstance();
                globalSettingsAgent.loadApnFrameworkConfig();
                globalSettingsAgent.applyApnFrameworkConfig();
                GlobalSettingsAgent.pttTrafficDedicated = globalSettingsAgent.readPttTrafficDedicated();
                globalSettingsAgent.ptxTrafficDedicated = globalSettingsAgent.readPtxTrafficDedicated();
                globalSettingsAgent.mapTrafficDedicated = globalSettingsAgent.readMapTrafficDedicated();
                Logger.logInfo("com.fenmezo.ui.util.POCMisc", "parseCustomFileXML() isPTTTrafficDedicated : " + GlobalSettingsAgent.pttTrafficDedicated
                        + " isPTXTrafficDedicated : " + globalSettingsAgent.ptxTrafficDedicated + " isMapTrafficDedicated : " + globalSettingsAgent.mapTrafficDedicated);
            }
        }
        catch (Exception e) {
            Logger.logIfTraceEnabled("com.fenmezo.ui.util.POCMisc", "Error!", e.getMessage());
        }
        finally {
            // The stream is closed on every path, and a failure to close it is only logged.
            if (inputStream != null) {
                try {
                    inputStream.close();
                }
                catch (Exception e) {
                    Logger.logIfTraceEnabled("com.fenmezo.ui.util.POCMisc", "Error!", e.getMessage());
                }
            }
        }
    }

    /**
     * Builds and sends the power-off request on the calling thread, unlike
     * sendCdeGenericApi, so it is handed to the engine before this method returns. The
     * single argument has type 0 and value true.
     */
    public void sendPowerOffIndication() {
        try {
            // The request sent is {"apiId": power-off id, "argCount":1, "argType":[0],
            // "argData":[{"value":true}]}.
            final JSONObject apiObject = new JSONObject();
            final JSONArray argTypes = new JSONArray();
            final JSONArray argData = new JSONArray();
            final JSONObject argValue = new JSONObject();
            Logger.logInfo("com.fenmezo.ui.util.POCMisc", "----- callingSetCDEGenericAPI() >> KN_GENERIC_API_ID_DEV_POWEROFF_INDICATION -----");
            GlobalSettingsAgent.getInstance();
            argValue.put("value", true);
            argData.put(argValue);
            argTypes.put(0);
            apiObject.put("apiId", KN_GENERIC_API_ID.KN_GENERIC_API_ID_DEV_POWEROFF_INDICATION.swigValue());
            apiObject.put("argCount", 1);
            apiObject.put("argType", argTypes);
            apiObject.put("argData", argData);
            Logger.logInfo("com.fenmezo.ui.util.POCMisc", "----- callingSetCDEGenericAPI() JSON Object " + apiObject.toString());
            ((IPocEngineManager) AppInterfaceFactory.getInstance().getInterface(EnumAppInterface.ENUM_CDE_INTERFACE)).sendGenericApi(apiObject);
        }
        catch (JSONException e) {
            e.printStackTrace();
            Logger.logIfTraceEnabled("com.fenmezo.ui.util.POCMisc", "Error!", e.getMessage());
        }
    }

    public void sendCdeGenericApi(final int apiId) {
        // Sends one generic request per call from a new thread, so the call returns at once and
        // two calls may reach the engine in either order. apiId selects the value: 8 sends the
        // device's APN framework setting, 9 sends true and then starts the lifecycle, 40 sends the
        // number 1 with argType 1, 49 sends true and 42 sends the location publish flag. 30, 31
        // and 32 send other GlobalSettingsAgent values, while 43 and unknown ids send nothing.
        new Thread(new Runnable() {
            // Per-run JSON holders. sendGenericApi fills them once, so each thread builds its own
            // request.
            public JSONObject apiObject = new JSONObject();
            public JSONArray argTypes = new JSONArray();
            public JSONArray argData = new JSONArray();
            public JSONObject argValue = new JSONObject();

            @Override
            public void run() {
                Thread.currentThread().setName("callingSetCDEGenericAPIThread");
                if (apiId == 8) {
                    try {
                        Logger.logInfo("com.fenmezo.ui.util.POCMisc", "----- callingSetCDEGenericAPI() >> KN_GENERIC_API_ID_APN_FRAMEWORK -----");
                        final GlobalSettingsAgent globalSettingsAgent = GlobalSettingsAgent.getInstance();
                        sendGenericApi(globalSettingsAgent.apnFrameworkForDevice, 0);
                    }
                    catch (JSONException e) {
                        logError(e, "Error!");
                    }
                }
                else if (apiId == 9) {
                    try {
                        Logger.logInfo("com.fenmezo.ui.util.POCMisc", "----- callingSetCDEGenericAPI() >> KN_GENERIC_API_ID_UPGRADE_DETECTED -----");
                        GlobalSettingsAgent.getInstance();
                        sendGenericApi(true, 0);
                        // The lifecycle start follows the send on the same thread, so the upgrade
                        // notice is handed to the engine first. A JSONException skips both steps.
                        CdeLifecycleManager.getInstance().startLifecycle();
                    }
                    catch (JSONException e) {
                        logError(e, "Error!");
                    }
                }
                else if (apiId == 40) {
                    try {
                        Logger.logInfo("com.fenmezo.ui.util.POCMisc", "----- callingSetCDEGenericAPI() >> KN_GENERIC_API_IDM_IDENTIFICATION -----");
                        sendGenericApi(1, 1);
                    }
                    catch (JSONException e) {
                        logError(e, "Error!");
                    }
                }
                else if (apiId == 49) {
                    try {
                        Logger.logInfo("com.fenmezo.ui.util.POCMisc", "----- callingSetCDEGenericAPI() >> KN_GENRIC_API_ID_SET_USER_RGRP_URI_PARTICIPANT_DEPENDENT -----");
                        sendGenericApi(true, 0);
                    }
                    catch (JSONException e) {
                        logError(e, "Error!");
                    }
                }
                else if (apiId == 42) {
                    try {
                        Logger.logInfo("com.fenmezo.ui.util.POCMisc", "----- callingSetCDEGenericAPI() >> KN_GENERIC_API_ID_LOCATION_PUBLISH -----");
                        sendGenericApi(GlobalSettingsAgent.locationPublishEnabled, 0);
                    }
                    catch (JSONException e) {
                        logError(e, "KN_GENERIC_API_ID_LOCATION_PUBLISH Error!");
                    }
                }
                else if (apiId != 43) {
                    switch (apiId) {
                        case 30:
                            try {
                                Logger.logInfo("com.fenmezo.ui.util.POCMisc", "----- callingSetCDEGenericAPI() >> KN_GENERIC_API_ID_APN_SWITCH_STATUS -----");
                                sendGenericApi(GlobalSettingsAgent.getInstance().getApnSwitchStatus(), 0);
                            }
                            catch (JSONException e) {
                                logError(e, "Error!");
                            }
                            // This reset runs after the try, so the APN switch is marked as
                            // finished even when building the request failed.
                            GlobalSettingsAgent.getInstance().setApnSwitchInProgress(false);
                            break;
                        case 31:
                            try {
                                Logger.logInfo("com.fenmezo.ui.util.POCMisc", "----- callingSetCDEGenericAPI() >> KN_GENERIC_API_ID_EXTERNAL_IDM_CLI -----");
                                sendGenericApi(GlobalSettingsAgent.externalIdmCliEnabled, 0);
                            }
                            catch (JSONException e) {
                                logError(e, "Error!");
                            }
                            break;
                        case 32:
                            try {
                                Logger.logInfo("com.fenmezo.ui.util.POCMisc", "----- callingSetCDEGenericAPI() >> KN_GENERIC_API_ID_PTT_FUNCTIONS_OFF -----");
                                sendGenericApi(GlobalSettingsAgent.pttFunctionsOff, 0);
                            }
                            catch (JSONException e) {
                                logError(e, "KN_GENERIC_API_ID_PTT_FUNCTIONS_OFF Error!");
                            }
                            break;
                        default:
                            Logger.logInfo("com.fenmezo.ui.util.POCMisc", "----- callingSetCDEGenericAPI() >> ENUM_INVALID_GENERIC_API_ID -----");
                            break;
                    }
                }
            }

            private void sendGenericApi(final Object value, final int argType) throws JSONException {
                // Builds {"apiId":id, "argCount":1, "argType":[argType],
                // "argData":[{"value":value}]}. For example, id 42 with publishing off sends
                // {"apiId":42,"argCount":1,"argType":[0],"argData":[{"value":false}]}. A second
                // call within one run would append a second element to both arrays.
                argValue.put("value", value);
                argData.put(argValue);
                argTypes.put(argType);
                apiObject.put("apiId", apiId);
                apiObject.put("argCount", 1);
                apiObject.put("argType", argTypes);
                apiObject.put("argData", argData);
                Logger.logInfo("com.fenmezo.ui.util.POCMisc", "----- callingSetCDEGenericAPI() JSON Object " + apiObject.toString());
                ((IPocEngineManager) AppInterfaceFactory.getInstance().getInterface(EnumAppInterface.ENUM_CDE_INTERFACE)).sendGenericApi(apiObject);
            }

            private void logError(final JSONException e, final String message) {
                e.printStackTrace();
                Logger.logIfTraceEnabled("com.fenmezo.ui.util.POCMisc", message, e.getMessage());
            }
        }).start();
    }

    public void sendMCDFilesForDecrypt(final int apiId, final Vector filesList) {
        // Sends the file list, with a key inserted at index 2, as one argument of type 3 on the
        // caller's thread.
        Logger.logInfo("com.fenmezo.ui.util.POCMisc", "----- sendMCDFilesForDecrypt() --------- ");
        final GlobalSettingsAgent globalSettingsAgent = GlobalSettingsAgent.getInstance();
        final JSONObject apiObject = new JSONObject();
        final JSONArray argTypes = new JSONArray();
        final JSONArray argData = new JSONArray();
        final JSONObject argValue = new JSONObject();
        try {
            Logger.logInfo("com.fenmezo.ui.util.POCMisc", "----- sendMCDFilesForDecrypt() >>> KN_GENERIC_API_ID_DEC_DB -----");
            // The length counts the files plus the key. With fewer than three files no key is
            // inserted, but the count still adds one.
            argValue.put("length", filesList.size() + 1);
            final JSONArray fileArray = new JSONArray();
            for (int i = 0; i < filesList.size(); ++i) {
                // The key is inserted before the third file entry
                if (i == 2) {
                    // The key comes from EncryptionUtils when the keystore is enabled, and
                    // otherwise from the database key stored in GlobalSettingsAgent. Example: the
                    // files [a, b, c] become [a, b, key, c] with length 4.
                    final String keyValue = globalSettingsAgent.isKeystoreEnabled() ? EncryptionUtils.getInstance().getDecryptedKey(DroidApiManager.getAppContext()) : globalSettingsAgent.getDbEncryptionKey();
                    fileArray.put(keyValue);
                }
                fileArray.put(filesList.get(i));
            }
            argValue.put("value", fileArray);
            argData.put(argValue);
            argTypes.put(3);
            apiObject.put("apiId", apiId);
            apiObject.put("argCount", 1);
            apiObject.put("argType", argTypes);
            apiObject.put("argData", argData);
            final IPocEngineManager pocEngineMgr = (IPocEngineManager) AppInterfaceFactory.getInstance().getInterface(EnumAppInterface.ENUM_CDE_INTERFACE);
            pocEngineMgr.sendGenericApi(apiObject);
        }
        catch (JSONException e) {
            Logger.logIfTraceEnabled("com.fenmezo.ui.util.POCMisc", "sendMCDFilesForDecrypt() from exception ", e.getMessage());
            e.printStackTrace();
        }
    }

    public void sendAppToAppAck() {
        final String sendAckEEI = "ET=202;VI=2;SI=1;TI=729;EE=APP2APP;\r";
        final KapAccessoryApiManager kapInstance = KapAccessoryApiManager.getInstance();
        // The length argument 36 is the exact character count of the ack text, including the
        // carriage return, so changing the text means changing this number too.
        kapInstance.sendBtKapMessage("", sendAckEEI, 36);
    }

    public EnumFloorStatus getFloorStatus() {
        Logger.logInfo("com.fenmezo.ui.util.POCMisc", "-------- getFloorStatus ------" + this.floorStatus);
        return this.floorStatus;
    }

    public void setFloorStatus(final EnumFloorStatus floorStatus) {
        Logger.logInfo("com.fenmezo.ui.util.POCMisc", "-------- setFloorStatus ------" + floorStatus);
        this.floorStatus = floorStatus;
    }

    public void setInitEventReceivedFromBt(final boolean initValue) {
        Logger.logInfo("com.fenmezo.ui.util.POCMisc", "setInitEventReceivedFromBT:   " + initValue);
        this.initEventFromBt = initValue;
    }

    public boolean isInitEventReceivedFromBt() {
        Logger.logInfo("com.fenmezo.ui.util.POCMisc", "isInitEventReceivedFromBT:   " + this.initEventFromBt);
        return this.initEventFromBt;
    }

    public void setInitEventReceivedFromMobileApi(final boolean initValue) {
        Logger.logInfo("com.fenmezo.ui.util.POCMisc", "setInitEventReceivedFromMobileApi:   " + initValue);
        this.initEventFromMobileApi = initValue;
    }

    public KN_StatusMessageValue buildStatusMessageValue(final boolean withFormText) {
        // Returns an empty status message with id 0, order 0 and type INVALID, and with text
        // buffers already sized. The long text gets 1201 NUL characters and the short text 61. The
        // form text gets another 61 when withFormText is true.
        final KN_StatusMessageValue statusmMessageVal = new KN_StatusMessageValue();
        statusmMessageVal.setOrderID(0);
        statusmMessageVal.setStatusMsgID(0);
        statusmMessageVal.setStatusMsgType(KN_STATUSMESSAGE_TYPE.KN_STATUSMESSAGE_TYPE_INVALID);
        final KN_StatusMessageText statusMesageText = new KN_StatusMessageText();
        final KN_GenericString longDescText = new KN_GenericString();
        char[] longDescCharArr = new char[1201];
        String longDescTextStr = new String(longDescCharArr);
        longDescText.setPbuf(longDescTextStr);
        longDescText.setBufLen(1201);
        longDescText.setBufSize(1201);
        statusMesageText.setLongDescText(longDescText);
        KN_GenericString shortDescText = new KN_GenericString();
        char[] shortDescCharArr = new char[61];
        String shortDescTextStr = new String(shortDescCharArr);
        shortDescText.setPbuf(shortDescTextStr);
        shortDescText.setBufLen(61);
        shortDescText.setBufSize(61);
        statusMesageText.setShortDescText(shortDescText);
        if (withFormText) {
            // The form text gets its own KN_GenericString, so it never shares a buffer object with
            // the short text.
            shortDescText = new KN_GenericString();
            shortDescCharArr = new char[61];
            shortDescTextStr = new String(shortDescCharArr);
            shortDescText.setPbuf(shortDescTextStr);
            shortDescText.setBufLen(61);
            shortDescText.setBufSize(61);
            statusMesageText.setFormText(shortDescText);
        }
        statusmMessageVal.setStatusMsgText(statusMesageText);
        return statusmMessageVal;
    }

    public int mapStatusMessageType(final KN_STATUSMESSAGE_TYPE kn_messageType) {
        // Only FORM and INSTANT have a mapping. Every other engine type, including null, yields
        // the INVALID value.
        int type = EnumStatusMessageType.ENUM_STATUSMESSAGE_TYPE_INVALID.getValue();
        if (kn_messageType == KN_STATUSMESSAGE_TYPE.KN_STATUSMESSAGE_TYPE_FORM) {
            type = EnumStatusMessageType.ENUM_STATUSMESSAGE_TYPE_FORM.getValue();
        }
        else if (kn_messageType == KN_STATUSMESSAGE_TYPE.KN_STATUSMESSAGE_TYPE_INSTANT) {
            type = EnumStatusMessageType.ENUM_STATUSMESSAGE_TYPE_INSTANT.getValue();
        }
        return type;
    }

    public String getActiveBearer() {
        // Maps the current bearer to "cellular", "wifi", "others", "invalid" or null, and any
        // exception also yields null. The engine cache is cleared after the bearer type is read
        // and before the network mode is read.
        Logger.logInfo("com.fenmezo.ui.util.POCMisc", "getActiveBearer");
        String bType = null;
        try {
            final EnumBearerType bearerType = ((IPocEngineManager) AppInterfaceFactory.getInstance().getInterface(EnumAppInterface.ENUM_CDE_INTERFACE)).getBearerType();
            Logger.logInfo("com.fenmezo.ui.util.POCMisc", "getActiveBearer bearerType :" + bearerType);
            Logger.logInfo("com.fenmezo.ui.util.POCMisc", "getActiveBearer getIpFamily :" + MultimediaOpearations.getInstance().getIpFamily());
            Logger.logInfo("com.fenmezo.ui.util.POCMisc", "getActiveBearer ipV4FallbackSupported :false");
            ((IPocEngineManager) AppInterfaceFactory.getInstance().getInterface(EnumAppInterface.ENUM_CDE_INTERFACE)).clearCache();
            final String networkType = GlobalSettingsAgent.getInstance().getNetworkModeCode();
            Logger.logInfo("com.fenmezo.ui.util.POCMisc", "getActiveBearer getCarrier :" + GlobalSettingsAgent.getInstance().getCarrierType());
            // When PTT traffic is dedicated but PTX traffic is not, the PTX holder's bearer
            // decides, and an off-carrier 3G bearer is reported as "wifi".
            if (GlobalSettingsAgent.pttTrafficDedicated && !GlobalSettingsAgent.getInstance().ptxTrafficDedicated) {
                Logger.logInfo("com.fenmezo.ui.util.POCMisc", "getActiveBearer PTX IMS bearerType :" + PtxIpAddressHolder.getInstance().getActiveBearer());
                if (GlobalSettingsAgent.getInstance().getCarrierType() == EnumCarrierType.ENUM_OFF_CARRIER && PtxIpAddressHolder.getInstance().getActiveBearer() == EnumBearerType.ENUM_NETWORK_BEARER_3G) {
                    bType = "wifi";
                }
                else if (PtxIpAddressHolder.getInstance().getActiveBearer() == EnumBearerType.ENUM_NETWORK_BEARER_3G) {
                    bType = "cellular";
                }
                else if (PtxIpAddressHolder.getInstance().getActiveBearer() == EnumBearerType.ENUM_NETWORK_BEARER_WIFI) {
                    bType = "wifi";
                }
                else {
                    bType = null;
                }
            }
            else if (CdeLifecycleManager.getInstance().getCarrierType() == EnumCarrierType.ENUM_OFF_CARRIER && bearerType == EnumBearerType.ENUM_NETWORK_BEARER_3G) {
                bType = "wifi";
            }
            else if (bearerType == EnumBearerType.ENUM_NETWORK_BEARER_3G) {
                // A 3G bearer reads as "wifi" only when the bearer preference is 1 and the network
                // mode code is not "2". Preference 1 with mode "1" gives "wifi", while preference
                // 1 with mode "2", or preference 0, gives "cellular".
                if (GlobalSettingsAgent.getInstance().getBearerPreference() != 1 || networkType.equalsIgnoreCase("2")) {
                    bType = "cellular";
                }
                else {
                    bType = "wifi";
                }
            }
            else if (bearerType == EnumBearerType.ENUM_NETWORK_BEARER_WIFI) {
                bType = "wifi";
            }
            else if (bearerType == EnumBearerType.ENUM_NETWORK_BEARER_OTHERS) {
                bType = "others";
            }
            else if (bearerType == EnumBearerType.ENUM_NETWORK_BEARER_INVALID) {
                bType = "invalid";
            }
            else {
                bType = null;
            }
        }
        catch (Exception e) {
            Logger.logInfo("com.fenmezo.ui.util.POCMisc", "getActiveBearer Exception" + e.getMessage());
            bType = null;
        }
        Logger.logInfo("com.fenmezo.ui.util.POCMisc", "getActiveBearer bType :" + bType);
        return bType;
    }

    /**
     * Avatar and color used when no color/avatar DB helper is registered: 0, the same value the
     * helper gives for an id it has no entry for.
     */
    public long getDefaultAvatar() {
        return 0L;
    }

    public int getDefaultColor() {
        return 0;
    }

    public void setVideoLeft(final int videoLeft) {
        this.videoLeft = videoLeft;
    }

    public int getVideoLeft() {
        return this.videoLeft;
    }

    public void setVideoTop(final int videoTop) {
        this.videoTop = videoTop;
    }

    public int getVideoTop() {
        return this.videoTop;
    }

    public void setMinimizedView(final boolean minimizedView) {
        Logger.logInfo("com.fenmezo.ui.util.POCMisc", "setMinimizedView: " + minimizedView);
        this.minimizedView = minimizedView;
    }

    public boolean isMinimizedView() {
        return this.minimizedView;
    }

    /**
     * True once the video transmission is stopping or has ended, on either the sending or the
     * receiving side.
     */
    public boolean isVideoCallEnding() {
        return this.transmissionStatus == KN_VIDEO_TRANSMISSION_STATUS.KN_TRANSMISSION_STOPPING_TX
                || this.transmissionStatus == KN_VIDEO_TRANSMISSION_STATUS.KN_TRANSMISSION_TX_ENDED
                || this.transmissionStatus == KN_VIDEO_TRANSMISSION_STATUS.KN_TRANSMISSION_RX_ENDED;
    }

    public void setAlertShowing(final boolean alertShowing) {
        this.alertShowing = alertShowing;
    }

    public boolean isAlertShowing() {
        return this.alertShowing;
    }

    public void setIncomingCallPending(final boolean incomingCallPending) {
        Logger.logInfo("com.fenmezo.ui.util.POCMisc", "setIncomingCallPending: " + incomingCallPending);
        this.incomingCallPending = incomingCallPending;
    }

    public boolean isIncomingCallPending() {
        return this.incomingCallPending;
    }

    public void setRegistrationError(final boolean registrationError) {
        this.registrationError = registrationError;
    }

    public boolean hasRegistrationError() {
        return this.registrationError;
    }

    public void setRegistrationInProgress(final boolean registrationInProgress) {
        Logger.logInfo("com.fenmezo.ui.util.POCMisc", "setRegistrationInProgress: " + registrationInProgress);
        this.registrationInProgress = registrationInProgress;
    }

    public void setPendingAudioFocus(final boolean pendingAudioFocus) {
        this.pendingAudioFocus = pendingAudioFocus;
    }

    public boolean hasPendingAudioFocus() {
        return this.pendingAudioFocus;
    }

    public void setPendingBluetoothRoute(final boolean pendingBluetoothRoute) {
        this.pendingBluetoothRoute = pendingBluetoothRoute;
    }

    public boolean hasPendingBluetoothRoute() {
        return this.pendingBluetoothRoute;
    }

    public void setPhoneStateListening(final boolean phoneStateListening) {
        this.phoneStateListening = phoneStateListening;
    }

    public void setBleEnabled(final boolean bleEnabled) {
        Logger.logInfo("com.fenmezo.ui.util.POCMisc", "setBleEnabled: " + bleEnabled);
        this.bleEnabled = bleEnabled;
    }

    public boolean isPttPanelClickedAppForeground() {
        return this.pttPanelClickedAppForeground;
    }

    public boolean isOnline() {
        return DroidApiManager.getInstance().isNetworkUp();
    }

    /**
     * Logged in means the UI state machine is in state 2, the state the repeat alerts also
     * require.
     */
    public boolean isLoggedIn() {
        return UIEventStateMachine.getInstance().getState() == 2;
    }

    public boolean isDeviceLocked() {
        return KeyGaurdManager.getInstance().isDeviceLocked();
    }

    public boolean isBatteryOptimizationIgnored() {
        final PowerManager powerManager = (PowerManager) DroidApiManager.getAppContext().getSystemService(Context.POWER_SERVICE);
        // When no PowerManager is available, battery optimization is treated as not ignored.
        return powerManager != null && powerManager.isIgnoringBatteryOptimizations(DroidApiManager.getAppContext().getPackageName());
    }

    public boolean hasPermission(final String permission) {
        // checkSelfPermission returns 0 (PERMISSION_GRANTED) or -1, and the result is logged
        // together with the permission name.
        final boolean granted = DroidApiManager.getAppContext().checkSelfPermission(permission) == 0;
        Logger.logInfo("com.fenmezo.ui.util.POCMisc", "hasPermission " + permission + ": " + granted);
        return granted;
    }

    public boolean hasCameraPermission() {
        return hasPermission("android.permission.CAMERA");
    }

    public boolean hasMicrophonePermission() {
        return hasPermission("android.permission.RECORD_AUDIO");
    }

    /**
     * POST_NOTIFICATIONS exists only from API 33; earlier releases grant notifications without it.
     */
    public boolean isNotificationPermissionGranted() {
        return Build.VERSION.SDK_INT < 33 || hasPermission("android.permission.POST_NOTIFICATIONS");
    }

    /**
     * LED updates are held back only while a remote ambient (covert) listening call is active.
     */
    public boolean isLedUpdateAllowed() {
        return !this.remoteAmbientCallActive;
    }

    /**
     * No announcement is spoken for the ambient listening call types.
     */
    public boolean isTtsAllowedForCallType(final int callType) {
        return !isAmbientCallTU(callType);
    }
}
