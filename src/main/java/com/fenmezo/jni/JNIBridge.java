/*
 * Connects native engine code to the Android layer. Static methods answer native queries for
 * device, network, key and location values by numeric id, renumber native events and pass them
 * back to native callbacks, and run HTTP requests for the native side. The instance stored in
 * mSelf carries those callbacks, so a JNIBridge must be constructed before events, dump callbacks
 * or structure sizes are used. HTTP requests run on two thread pools, and concurrent maps link
 * each request to the caller's user data and to a cancel handle. Network up and down events are
 * packed into NetworkDataSessionInfo objects before they are forwarded.
 */
package com.fenmezo.jni;

import android.os.Build;

import com.sylenor.enums.EnumForTimers;
import com.google.gson.Gson;
import com.kn.jni.IP_family_e;
import com.kn.jni.KN_FEATURE_SET_BITS;
import com.kn.jni.KN_GENERIC_API_ID;
import com.kn.jni.KN_LOCATION_TRIGGER_IDS;
import com.fenmezo.AppInitMgr;
import com.fenmezo.api.AppInterfaceFactory;
import com.fenmezo.api.EnumAppInterface;
import com.fenmezo.api.EnumCarrierType;
import com.fenmezo.api.interfaces.IGroupsManager;
import com.fenmezo.api.interfaces.IPocEngineManager;
import com.fenmezo.calls.CallHandler;
import com.fenmezo.calls.EmrgCallsManager;
import com.fenmezo.cde.CdeLifecycleManager;
import com.fenmezo.geofence.GeoFenceManager;
import com.fenmezo.kap.accesory.interfaces.EnumEventRequests;
import com.fenmezo.kap.accesory.interfaces.ITransportManager;
import com.fenmezo.kap.accessory.KapAccessoryApiManager;
import com.fenmezo.keystore.EncryptionUtils;
import com.fenmezo.multiSim.MultiSimManager;
import com.fenmezo.okhttp.CdeHttpRequestResponseHolder;
import com.fenmezo.okhttp.HttpClientFactory;
import com.fenmezo.okhttp.HttpMultipartDownloaderRequest;
import com.fenmezo.okhttp.HttpMultipartRequest;
import com.fenmezo.okhttp.HttpRequest;
import com.fenmezo.okhttp.HttpRequestCompletion;
import com.fenmezo.okhttp.McDataHttpClientFactory;
import com.fenmezo.platform.APIAgent;
import com.fenmezo.platform.ClientIPAddressHandler;
import com.fenmezo.platform.DeviceSpecificConfiguration;
import com.fenmezo.platform.DroidApiManager;
import com.fenmezo.platform.LocationReporting;
import com.fenmezo.platform.NetworkInfoHolder;
import com.fenmezo.ui.controller.UIController;
import com.fenmezo.ui.interfaces.IConstants;
import com.fenmezo.ui.macro.PoCMacro;
import com.fenmezo.ui.util.AppEngOptionMgr;
import com.fenmezo.ui.util.GlobalSettingsAgent;
import com.fenmezo.ui.util.Logger;
import com.fenmezo.ui.util.POCMisc;
import com.fenmezo.ui.util.UIEventStateMachine;
import com.fenmezo.ui.util.logger.CustomLogPrinter;
import com.fenmezo.ui.util.logger.LogFileWriter;
import com.telralor.bluetooth.EnumMosEventRequests;
import com.telralor.bluetooth.MOSBluetoothServer;
import com.telralor.bluetooth.MOSEventsResponseHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.atomic.AtomicLong;

import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class JNIBridge {

    /**
     * Set by the constructor and cleared by cleanUpJniLayer. While it is null, most getters return
     * null. Several methods copy it to a local first, so a concurrent clear between the check and
     * the call does not reach them.
     */
    public static DroidApiManager droidApiManager;
    /**
     * The instance whose native methods receive forwarded events. The constructor writes it, and
     * only resetJNIBridgeObjects clears it, when PoCMacro.resetJniObjects is set. Callers check it
     * for null before forwarding.
     */
    public static JNIBridge mSelf;
    /**
     * Ten threads run data, upload and download requests. Log uploads use the separate two-thread
     * pool and client factory below, so a long log upload does not hold a thread that regular
     * requests need.
     */
    protected static ScheduledExecutorService httpRequestExecutor = Executors.newScheduledThreadPool(10);
    protected static ScheduledExecutorService logUploadHttpRequestExecutor = Executors.newScheduledThreadPool(2);
    protected static HttpClientFactory clientFactory = new McDataHttpClientFactory();
    protected static HttpClientFactory logUploadClientFactory = new McDataHttpClientFactory();
    /**
     * Holds the last value handed out by uniqueCurrentTimeMS, so each new cancel handle is larger
     * than every earlier one.
     */
    public static final AtomicLong uniqueTimeCounter = new AtomicLong();
    /**
     * Maps each running regular HttpRequest to the native user data sent with it. It is filled
     * before the request is executed and emptied by clearMaps, cancelAsyncRequest or
     * resetUserDataMap.
     */
    public static ConcurrentHashMap cdeUserDataMap = new ConcurrentHashMap();
    /**
     * Maps the cancel handle returned by sendAsyncRequest to its HttpRequest, so
     * cancelAsyncRequest can find the request from the handle alone.
     */
    public static ConcurrentHashMap cancelMappedDataMap = new ConcurrentHashMap();
    /**
     * Log-upload counterpart of cdeUserDataMap, keyed by the multipart request object.
     */
    public static ConcurrentHashMap logUploadUserDataMap = new ConcurrentHashMap();
    /**
     * Keyed by the native user data itself rather than by a time handle. cancelAsyncRequest looks
     * it up with the same argument it uses for the regular cancel map.
     */
    public static ConcurrentHashMap logUploadCancelMap = new ConcurrentHashMap();

    public interface AttributeKeys {

    }

    /**
     * Request kinds as numbered by the native caller. Each value equals the constant's declaration
     * position, so sendAsyncRequest can compare against ordinal() and still decode with fromValue.
     */
    public enum HttpRequestType {
        DATA(0),
        UPLOAD(1),
        DOWNLOAD(2),
        LOG_UPLOAD(3);

        public final int value;

        private HttpRequestType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * Searches the four constants in order. An unknown number such as 7 throws
         * IllegalArgumentException, which sendAsyncRequest catches and turns into a 0 return.
         */
        public static HttpRequestType fromValue(int value) {
            for (HttpRequestType type : HttpRequestType.values()) {
                if (type.getValue() == value) {
                    return type;
                }
            }
            throw new IllegalArgumentException("Unknown enum value: " + value);
        }

        public static HttpRequestType[] allValues() {
            return HttpRequestType.values();
        }
    }

    /**
     * Lets native code fetch the instance. The result is null if no JNIBridge has been constructed
     * yet or the instance was reset.
     */
    public static JNIBridge callFromJNI() {
        Logger.debug("com.fenmezo.jni.JNIBridge", "------------callFromJNI ----------" + (mSelf != null));
        return mSelf;
    }

    /**
     * The field is copied to a local so a concurrent cleanUpJniLayer cannot null it between the
     * check and the call. With no manager the object is ignored.
     */
    public static void setFd(Object object) {
        Logger.debug("com.fenmezo.jni.JNIBridge", "Entering setFd");
        DroidApiManager manager = droidApiManager;
        if (manager != null) manager.setSessionObject(object);
    }

    /**
     * Only id 75 does any work: it decrypts the given token with the app context. Any other id
     * returns an empty string, and a null manager returns null before the id is looked at.
     */
    public static String setGetValueof(String value, int id) {
        String retValue = new String();

        Logger.debug("com.fenmezo.jni.JNIBridge", "-------------------setGetValueof() ----------" + id);

        if (droidApiManager == null) return null;

        switch (id) {
            case 75:
                retValue = EncryptionUtils.decryptToken(DroidApiManager.getAppContext(), value);
                break;

        }

        return retValue;
    }

    /**
     * The literal text "null" is treated like a null reference, and an empty name is rejected the
     * same way; both return null without a lookup. Otherwise resolution is delegated, with the IP
     * type passed through unchanged.
     */
    public static String getHostName(String hostName, int ipType) {
        if (hostName == null || hostName.equals("null")) {
            Logger.debug("com.fenmezo.jni.JNIBridge", "getHostName() failed!!! hostName is null;");
            return null;
        }
        if (hostName.isEmpty()) {
            Logger.debug("com.fenmezo.jni.JNIBridge", "getHostName() returned; hostName is empty");
            return null;
        }
        if (droidApiManager == null) {
            Logger.debug("com.fenmezo.jni.JNIBridge", "----- getHostName() mDroidApiManager is null");
            return null;
        }
        Logger.debug("com.fenmezo.jni.JNIBridge", "Entering getHostName()");
        DroidApiManager manager = droidApiManager;
        if (manager != null) {
            return manager.resolveHostName(hostName, ipType);
        }
        return null;
    }

    /**
     * Needs mSelf to be set, because the size comes from the native instance method.
     */
    public static int getCDEStructureSize(int structureId) {
        return mSelf.GetCdeStructureSize(structureId);
    }

    /**
     * Returns null when the manager is missing, but an empty array for an unknown id or when
     * reading the keys fails, so callers can tell the two cases apart.
     */
    public static String[] getStringArrayValueOf(int id) {
        if (droidApiManager == null) return null;

        Logger.debug("com.fenmezo.jni.JNIBridge", "---------getStringArrayValueOf() Java ----------" + id);

        ArrayList<String> returnList = new ArrayList<>();
        switch (id) {
            case 71:
                try {
                    // All three keys are read before any is added, so a failure on any read leaves
                    // the list empty rather than partly filled. The result order is asymmetric
                    // key, symmetric key, then the IMEI key.
                    String symmetricKey, asymmetricKey, imeiKey;
                    Logger.debug("com.fenmezo.jni.JNIBridge", "getStringArrayValueOf() isUseAsymmetricKey:true");
                    JSONObject kapDBKeys = EncryptionUtils.getInstance().getDbKeys(DroidApiManager.getAppContext());
                    asymmetricKey = kapDBKeys.getString("asymmetricKey");
                    symmetricKey = kapDBKeys.getString("symmetricKey");
                    imeiKey = kapDBKeys.getString("imeiKey");
                    // The log line records only the lengths of the three keys, not their text.
                    Logger.debug("com.fenmezo.jni.JNIBridge", "PLT to CDE KN_PLT_GET_SEC_KEY" +
                            (" \nASYMK length:".trim().isEmpty() ? "" : "PLT to CDE KN_PLT_GET_SEC_KEY \nASYMK length:" + asymmetricKey.length() +
                            "\nSYMMK length:" + symmetricKey.length() +
                            "\nIMEIK length:" + imeiKey.length()));

                    returnList.add(asymmetricKey);
                    returnList.add(symmetricKey);
                    returnList.add(imeiKey);
                } catch (Exception e) {
                    Logger.debug("com.fenmezo.jni.JNIBridge", "getStringArrayValueOf() From exception:" + e.getStackTrace());
                    e.printStackTrace();
                }
                break;
            case 74:
                // Two entries in fixed order: the public key, then the algorithm name. If fetching
                // the key throws, nothing is added and the array is empty.
                try {
                    returnList.add(EncryptionUtils.getPublicKey(DroidApiManager.getAppContext()));
                    returnList.add("RSA_2048"); // Key algo
                } catch (Exception e) {
                    Logger.debug("com.fenmezo.jni.JNIBridge", "getStringArrayValueOf() From exception:" + e.getStackTrace());
                    e.printStackTrace();
                }
                break;
        }
        return returnList.toArray(new String[returnList.size()]);
    }

    /**
     * Returns null while droidApiManager is null, and an empty string for ids not listed below. An
     * exception thrown by any case is caught and logged after the switch, and the method returns
     * whatever retValue held at that moment.
     */
    public static String getValueOf(int id) {
        String retValue = new String();
        Logger.logAlaSignalIfEnabled(Logger.JNI_MODULE, Logger.JNI_CATEGORY, Logger.ENTRY, "CALLED getValueOf Java: " + id);
        if (droidApiManager == null) return null;
        try {
            switch (id) {
                case 0:
                    // On devices where IMEI access is restricted, the user-agent string is
                    // reported under this id instead of the IMEI. Both branches write the same log
                    // text.
                    if (DeviceSpecificConfiguration.isImeiRestricted()) {
                        Logger.debug("com.fenmezo.jni.JNIBridge", "getValueOf() KEY_IMEI for" + Build.MODEL);
                        retValue = droidApiManager.getUserAgent();
                    } else {
                        Logger.debug("com.fenmezo.jni.JNIBridge", "getValueOf() KEY_IMEI for" + Build.MODEL);
                        retValue = droidApiManager.getImei();
                    }
                    break;

                case 1:
                    // The network name is reported only when feature 4 is unsupported and the
                    // macro does not hide it. Every other path, including a null name, yields an
                    // empty string.
                    if (!DroidApiManager.getInstance().isFeatureSupported(4) && !PoCMacro.hideNetworkName) {
                        retValue = droidApiManager.getNetworkName();
                    } else {
                        retValue = "";
                    }
                    if (retValue == null) {
                        retValue = "";
                    }
                    break;

                case 2:
                    retValue = droidApiManager.getDeviceId();
                    break;

                case 3:
                    retValue = droidApiManager.getSubscriberInfo();
                    break;

                case 4:
                    // Four semicolon-separated fields: SIM state, MAC address, then two fixed
                    // zeros.
                    retValue = droidApiManager.getSimState() + ";" + droidApiManager.getMacAddress() + ";0;0";
                    break;

                case 6:
                    // The field order is MCC, MNC, LAC, cell id.
                    retValue = droidApiManager.getMcc() + ";" + droidApiManager.getMnc() + ";"
                            + droidApiManager.getLac() + ";" + droidApiManager.getCellId();
                    break;

                case 7:
                    retValue = DeviceSpecificConfiguration.getOpMode();
                    break;

                case 8:
                    retValue = DeviceSpecificConfiguration.getDeviceCapabilities();
                    // Capabilities longer than 255 characters keep only their first 255, so a
                    // 300-character string loses its last 45.
                    if (retValue.length() > 255) {
                        retValue = retValue.substring(0, 255);
                    }
                    break;

                case 9:
                    retValue = droidApiManager.getNetworkOperatorName();
                    break;

                case 10:
                    retValue = droidApiManager.getCallState();
                    break;

                case 11:
                    retValue = Integer.toString(droidApiManager.getCallCount());
                    break;

                case 12:
                    retValue = droidApiManager.getClientDeviceName();
                    break;

                case 13:
                    retValue = "" + droidApiManager.getPriority();
                    break;

                case 14:
                    retValue = droidApiManager.getCurrentNetworkId();
                    break;

                case 15:
                    retValue = droidApiManager.getCellId();
                    break;

                case 16:
                    retValue = droidApiManager.getLac();
                    break;

                case 24:
                    retValue = droidApiManager.getClientIp();
                    break;

                case 25:
                    retValue = droidApiManager.getVersion();
                    break;

                case 34:
                    retValue = droidApiManager.getNetworkOperator();
                    break;

                case 35:
                    retValue = "";
                    break;

                case 38:
                    retValue = "" + droidApiManager.getRingerVolume();
                    break;

                case 39:
                    Logger.debug("com.fenmezo.jni.JNIBridge", "----- getValueOf() >> Fetching CLIENT_NETWORK_INFO_WIFI! -----");
                    // While an outgoing call is being triggered, the battery and wake-lock queries
                    // are skipped. Otherwise they run as a side effect of this read, and the DRX
                    // battery update also runs unless the state machine is in state 9.
                    if (!CallHandler.getInstance().isOutgoingCallTriggered()) {
                        DroidApiManager.getInstance().getBatteryStatus();
                        DroidApiManager.getInstance().printWakeLockStatus();
                        if (UIEventStateMachine.getInstance().getState() != 9) {
                            APIAgent.getOrCreateInstance().updateBatteryStateForDrxDevices();
                        }
                    }
                    retValue = NetworkInfoHolder.getInstance().getWifiNetworkInfo();
                    break;

                case 40:
                    Logger.debug("com.fenmezo.jni.JNIBridge", "----- getValueOf() >> Fetching CLIENT_NETWORK_INFO_CELL! -----");
                    // Same side effects as the Wi-Fi query above, after which the cellular network
                    // info is returned.
                    if (!CallHandler.getInstance().isOutgoingCallTriggered()) {
                        DroidApiManager.getInstance().getBatteryStatus();
                        DroidApiManager.getInstance().printWakeLockStatus();
                        if (UIEventStateMachine.getInstance().getState() != 9) {
                            APIAgent.getOrCreateInstance().updateBatteryStateForDrxDevices();
                        }
                    }
                    retValue = NetworkInfoHolder.getInstance().getCellNetworkInfo();
                    break;

                case 41:
                    Logger.debug("com.fenmezo.jni.JNIBridge", "----- getValueOf() >> Fetching KEY_PLT_GET_CLIENT_BASEBAND! -----");
                    retValue = DroidApiManager.getInstance().getVersionString();
                    break;

                case 42:
                    Logger.debug("com.fenmezo.jni.JNIBridge", "----- getValueOf() >> Fetching KEY_DEVICE_APN_INFO! -----");
                    try {
                        // "0" stands for the IMS APN and "1" for any other APN type.
                        retValue = GlobalSettingsAgent.getInstance().getApnType() == kn_plt_apn_type_e.KN_PLT_IMS_APN ? "0" : "1";
                    } catch (Exception e) {
                        // A failed APN lookup is reported as the non-IMS APN
                        retValue = "1";
                        // The outer handler catches and logs the rethrown exception. retValue
                        // still holds "1", so the caller receives "1".
                        throw e;
                    }
                    Logger.debug("com.fenmezo.jni.JNIBridge", "----- getValueOf() >> Fetching KEY_DEVICE_APN_INFO! -----" + retValue);
                    break;

                case 43:
                    retValue = DroidApiManager.getInstance().getVersion();
                    Logger.debug("com.fenmezo.jni.JNIBridge", "----- getValueOf() >> Fetching KEY_PLT_GET_CLIENT_BUILD_VERSION! -----" + retValue);
                    break;

                case 44:
                    retValue = "" + DeviceSpecificConfiguration.getDefaultAudioStreamMode();
                    Logger.debug("com.fenmezo.jni.JNIBridge", "----- getValueOf() >> Fetching KEY_AUDIO_SOURCE! -----" + retValue);
                    break;

                case 45:
                    retValue = "" + DeviceSpecificConfiguration.getAudioProfileMode();
                    Logger.debug("com.fenmezo.jni.JNIBridge", "----- getValueOf() >> Fetching KEY_AUDIO_STREAM_TYPE! -----" + retValue);
                    break;

                case 46:
                    retValue = "" + GlobalSettingsAgent.getAudioInitAt();
                    Logger.debug("com.fenmezo.jni.JNIBridge", "-----KEY_AUDIO_INIT_AT -----" + retValue);
                    break;

                case 48:
                    retValue = Locale.getDefault().getLanguage();
                    Logger.debug("com.fenmezo.jni.JNIBridge", "-----KEY_DEVICE_DEFAULT_LOCAL -----" + retValue);
                    break;

                case 49:
                    retValue = String.valueOf(DroidApiManager.getInstance().getTimestamp());
                    Logger.debug("com.fenmezo.jni.JNIBridge", "-----KEY_PLT_GET_APP_VERSION_ID -----" + retValue);
                    break;

                case 50:
                    retValue = ((IGroupsManager) AppInterfaceFactory.getInstance()
                            .getInterface(EnumAppInterface.ENUM_GROUPS_INTERFACE))
                            .getTgscModeState();
                    Logger.debug("com.fenmezo.jni.JNIBridge", "-----KEY_PLT_GET_APP_VERSION_ID -----" + retValue);
                    break;

                case 52:
                    if (POCMisc.getInstance().isFeatureBitEnabled(KN_FEATURE_SET_BITS.FEATURE_INSTADRX_SUPPORT)) {
                        // A stored default that is not positive is replaced by 1280, so 0 and -1
                        // both give "1280". With the InstaDRX feature bit off, the value stays the
                        // empty string.
                        int defDrxValue = AppInitMgr.getInstance().getDefaultDrxValue();
                        if (defDrxValue <= 0) {
                            defDrxValue = 1280;
                        }
                        retValue = Integer.toString(defDrxValue);
                        Logger.debug("com.fenmezo.jni.JNIBridge", "-----KN_PLT_GET_DEF_DRX_VAL -----" + retValue);
                    } else {
                        Logger.debug("com.fenmezo.jni.JNIBridge", "-----KN_PLT_GET_DEF_DRX_VAL: instaDrxSupported is disabled -----");
                    }
                    break;

                case 54:
                    retValue = ((IPocEngineManager) AppInterfaceFactory
                            .getInstance()
                            .getInterface(EnumAppInterface.ENUM_CDE_INTERFACE))
                            .getHostName();
                    break;

                case 55:
                    retValue = DeviceSpecificConfiguration.getCpuLoad();
                    break;

                case 56:
                    retValue = DeviceSpecificConfiguration.getLoadAverage();
                    break;

                case 58:
                    // Falls back to the stored token only when the live token is null; an empty
                    // live token is returned as it is.
                    retValue = APIAgent.getOrCreateInstance().getPushNotificationToken();
                    if (retValue == null) {
                        retValue = AppInitMgr.getInstance().getStoredPushNotificationToken();
                    }
                    break;

                case 61:
                    retValue = EmrgCallsManager.EmrgCallsManagerHelper.getInstance().getLocationStatus();
                    break;

                case 66:
                    retValue = LocationReporting.LocationReportingHelper.getInstance().getLocationData(KN_LOCATION_TRIGGER_IDS.KN_LOCATION_TRIGGER_INITIAL_LOGIN);
                    break;
                case 67:
                    retValue = LocationReporting.LocationReportingHelper.getInstance().getLocationData(KN_LOCATION_TRIGGER_IDS.KN_LOCATION_TRIGGER_TRAVELLED_DISTANCE);
                    break;
                case 68:
                    retValue = LocationReporting.getSupportedLocationData();
                    break;
                case 69:
                    retValue = LocationReporting.LocationReportingHelper.getInstance().getODLInfo();
                    break;
                case 70:
                    // Current wall-clock time in milliseconds, as decimal text.
                    retValue = "" + System.currentTimeMillis();
                    break;
                case 71:
                    retValue = GlobalSettingsAgent.getInstance().getAuthTokenJson();
                    break;

                case 79:
                    retValue = GeoFenceManager.getInstance().getGeoFenceLocationData();
                    break;
                case 80:
                    retValue = "1";
                    break;
                case 81:
                    // "0" when the carrier is off-carrier or the active SIM is not preferred; "1"
                    // only when neither holds.
                    if (CdeLifecycleManager.getInstance().getCarrierType() == EnumCarrierType.ENUM_OFF_CARRIER
                            || !MultiSimManager.getInstance().isActiveSimPreferred()) {
                        retValue = "0";
                    } else {
                        retValue = "1";
                    }
                    break;
                case 82:
                    if (MultiSimManager.getInstance().isDualSimFeatureEnabled()) {
                        retValue = "1";
                    } else {
                        retValue = "0";
                    }
                    break;
            }
        } catch (Exception e) {
            Logger.error("com.fenmezo.jni.JNIBridge", e.toString());
        }

        Logger.logAlaSignalIfEnabled(Logger.JNI_MODULE, Logger.JNI_CATEGORY, Logger.EXIT, "retValue =  " + retValue);
        Logger.debug("com.fenmezo.jni.JNIBridge", "----- getValueOf() >> Exist! -----");
        return retValue;
    }

    /**
     * Returns a Java object for native code to read. Id 23 builds the current network session
     * info, id 47 returns the primary carrier info, and every other id returns null.
     */
    public static Object get_value_of_javaClassObject(int id) {
        Logger.debug("com.fenmezo.jni.JNIBridge", "get_value_of_javaClassObject received: " + id);
        switch (id) {
            case 23:
                try {
                    // Pending engineering-menu changes are pushed to the engine before the network
                    // snapshot is built.
                    if (GlobalSettingsAgent.getInstance().isEnggMenuSettingsChanged() == true) {
                        sendEnggMenuSettings();
                    } else {
                        Logger.debug("com.fenmezo.jni.JNIBridge", "no user action done");
                    }
                    if (DeviceSpecificConfiguration.isIpsecIdRequired()) {
                        ((IPocEngineManager) AppInterfaceFactory
                                .getInstance()
                                .getInterface(EnumAppInterface.ENUM_CDE_INTERFACE))
                                .updateSecurityInfo();
                        Logger.debug("com.fenmezo.jni.JNIBridge", "get_value_of_javaClassObject =" + GlobalSettingsAgent.getInstance().getIpsecId());
                    }

                    // Index 0 of the address array becomes the IPv4 address of the result and
                    // index 1 the IPv6 address.
                    String[] ipAddressArray = ClientIPAddressHandler.getInstance().getFormattedIpAddresses();
                    String pNetworkId = APIAgent.getInstance().getNetworkId();
                    int currentConnectivity = ClientIPAddressHandler.getInstance().getCurrentBearerType();
                    int dataSessionStatus = ClientIPAddressHandler.getInstance().getDataSessionStatus(ipAddressArray);
                    // With a dual call active and Wi-Fi up, the registration mode is set to "0".
                    // Otherwise it is recomputed from the registration settings.
                    if (GlobalSettingsAgent.getInstance().isDualCallActive() && droidApiManager.isWifiUp()) {
                        GlobalSettingsAgent.getInstance().setRegistrationMode("0");
                    } else {
                        updateNetworkSettingMode();
                    }

                    // The IP mode setting is parsed as an integer here. A non-numeric value, or
                    // any other failure in this case, makes the method return null.
                    return createNetworkDataSessionInfo(currentConnectivity, Integer.parseInt(GlobalSettingsAgent.getInstance().getIpMode()), dataSessionStatus,
                            ipAddressArray[0], ipAddressArray[1], pNetworkId);
                } catch (Exception e) {
                    return null;
                }
            case 47:
                return MultiSimManager.getInstance().getPrimaryCarrierInfo();
            default:
                return null;
        }
    }

    /**
     * Chooses "3" only when LTE registration is not forced, dual registration is off and the CSL
     * preference is not 1. If any one of those conditions fails, the mode is "2".
     */
    public static void updateNetworkSettingMode() {
        if (!GlobalSettingsAgent.getInstance().lteRegistrationForced && !GlobalSettingsAgent.getInstance().dualRegistrationEnabled &&
                GlobalSettingsAgent.getInstance().getCslRegistrationPreference() != 1) {
            GlobalSettingsAgent.getInstance().setRegistrationMode("3");
        } else {
            GlobalSettingsAgent.getInstance().setRegistrationMode("2");
        }
    }

    /**
     * Builds a one-argument generic API call. argType is [3], and argData holds one object whose
     * value is an array wrapping the settings array, so its length is always 1. Failures are
     * logged and leave the sent flag unchanged.
     */
    public static void sendEnggMenuSettings() {
        try {
            JSONObject json = new JSONObject();

            JSONArray argTypeJsonArray = new JSONArray();
            JSONArray argDataJsonArray = new JSONArray();
            JSONObject argDataJsonObject = new JSONObject();
            JSONArray argDataJsonArrayForObject = GlobalSettingsAgent.getInstance().getEnggMenuSettings();

            JSONArray argDataJsonArrayForObjectValueArray = new JSONArray();
            argDataJsonArrayForObjectValueArray.put(argDataJsonArrayForObject);

            argDataJsonObject.put("value", argDataJsonArrayForObjectValueArray);
            argDataJsonObject.put("length", argDataJsonArrayForObjectValueArray.length());

            argDataJsonArray.put(argDataJsonObject);

            argTypeJsonArray.put(3);
            json.put("apiId", KN_GENERIC_API_ID.KN_GENERIC_API_ID_UPDATE_ENGG_MENU_SETTINGS_INFO.swigValue());
            json.put("argCount", 1);
            json.put("argType", argTypeJsonArray);
            json.put("argData", argDataJsonArray);

            Logger.debug("com.fenmezo.jni.JNIBridge", "----- callingSetCDEGenericAPIForString() JSON Object  " + json.toString());
            // The sent flag is set only after sendGenericApi returns, so it stays clear if that
            // call throws.
            ((IPocEngineManager) AppInterfaceFactory
                    .getInstance()
                    .getInterface(EnumAppInterface.ENUM_CDE_INTERFACE))
                    .sendGenericApi(json);
            GlobalSettingsAgent.getInstance().setEnggMenuSettingsSent(true);
            Logger.debug("com.fenmezo.jni.JNIBridge", "End of generic api call");
        } catch (Exception e) {
            Logger.error("com.fenmezo.jni.JNIBridge", "sendEnggMenuSettings failed: " + e.toString());
        }
    }

    /**
     * Renumbers native event ids into the codes the native onReceiveEvent expects. For example, 0
     * becomes 21, 23 becomes 20 and 41 becomes 53, while 17, 18, 30 and 31 keep their numbers. Ids
     * not listed are dropped, and nothing is forwarded while mSelf is null.
     */
    public static void receivedEvent(int id, long data) {
        try {
            Logger.debug("com.fenmezo.jni.JNIBridge", "JNIBridge --> receivedEvent:Enter" + id + "\t" + data);
            if (mSelf != null) {
                Logger.logInfo("com.fenmezo.jni.JNIBridge", "In onReceiveEvent()");
                switch (id) {
                    case 0:
                        mSelf.onReceiveEvent(21, data);
                        break;

                    case 1:
                        mSelf.onReceiveEvent(22, data);
                        break;

                    case 17:
                        mSelf.onReceiveEvent(17, data);
                        break;

                    case 18:
                        mSelf.onReceiveEvent(18, data);
                        break;

                    case 23:
                        mSelf.onReceiveEvent(20, data);
                        break;

                    case 41:
                        mSelf.onReceiveEvent(53, data);
                        break;

                    case 30:
                        mSelf.onReceiveEvent(30, data);
                        break;

                    case 31:
                        mSelf.onReceiveEvent(31, data);
                        break;

                    case 37:
                        mSelf.onReceiveEvent(32, data);
                        break;

                    case 38:
                        mSelf.onReceiveEvent(33, data);
                        break;

                    case 45:
                        mSelf.onReceiveEvent(72, data);
                        break;

                    case 46:
                        mSelf.onReceiveEvent(73, data);
                        break;

                    case 47:
                        Logger.logInfo("com.fenmezo.jni.JNIBridge", "METRICO_ENHN: onReceiveEvent(): Sending NetworkRoundTrip event to CDE...");
                        mSelf.onReceiveEvent(76, data);
                        break;
                    // PTX text results are not passed back to native code. They go to the
                    // Bluetooth path as requests 10 and 11, and only while mSelf is set.
                    case 48:
                        Logger.logInfo("com.fenmezo.jni.JNIBridge", "METRICO_ENHN: onReceiveEvent(): Sending PTX TEXT Send Success");
                        sendRequest(10);
                        break;
                    case 49:
                        Logger.logInfo("com.fenmezo.jni.JNIBridge", "METRICO_ENHN: onReceiveEvent(): Sending PTX TEXT Send Failure");
                        sendRequest(11);
                        break;
                }

            } else {
                Logger.logInfo("com.fenmezo.jni.JNIBridge", "onReceiveEvent(): mSelf is NULL\n");
            }
            Logger.debug("com.fenmezo.jni.JNIBridge", "JNIBridge --> receivedEvent:Exit " + id + "\t" + data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Synchronized on the class, so these events are handled one at a time, including any sleep in
     * the network-up case, during which other calls wait. Each case maps a native id to an event
     * code for onReceiveEventString, and network cases also build a NetworkDataSessionInfo.
     */
    public static synchronized void receivedEventString(int id, String params, String responseBody, long responseCode) {
        try {
            Logger.debug("com.fenmezo.jni.JNIBridge", "JNIBridge --> receivedEventString: " + id + ", data=" + params);
            if (mSelf != null) {
                Logger.logInfo("com.fenmezo.jni.JNIBridge", "In receivedEventString()");
                // This local shadows the static field, so the calls below use the singleton even
                // after cleanUpJniLayer has nulled the field.
                DroidApiManager droidApiManager = DroidApiManager.getInstance();
                NetworkDataSessionInfo info = null;
                String networkId = "";
                switch (id) {
                    case 12:
                        mSelf.onReceiveEventString(19, params,
                                "", responseCode, null);
                        break;

                    case 44:
                        Logger.debug("com.fenmezo.jni.JNIBridge", "In EVENT_USER_CREDENTIALS)");
                        mSelf.onReceiveEventString(60, params,
                                responseBody, responseCode, null);
                        break;

                    case 43:
                        Logger.debug("com.fenmezo.jni.JNIBridge", "In EVENT_GET_AUTH_CODE_STATUS)");
                        // Copied into finals for the thread below. The response-code argument is
                        // passed on as the user data of event 59.
                        final String methodName = params;
                        final long userData = responseCode;

                        // Runs on a new thread named OIDCThread, so the caller does not wait. When
                        // PoC is enabled, the process is bound to the dedicated network before
                        // event 59 is forwarded.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                Thread.currentThread().setName("OIDCThread");
                                if (PoCMacro.isPocEnabled) {
                                    APIAgent.getOrCreateInstance().bindProcessToDedicatedNetwork();
                                }
                                mSelf.onReceiveEventString(59, methodName,
                                        "", userData, null);
                            }
                        }).start();
                        break;

                    case 42:
                        Logger.debug("com.fenmezo.jni.JNIBridge", "In EVENT_SET_PREFERRED_AUDIO_INFO)");
                        mSelf.onReceiveEventString(57, params,
                                "", responseCode, null);
                        break;

                    case 50:
                        Logger.debug("com.fenmezo.jni.JNIBridge", "In EVENT_TONE_PLAY_COMPLETED)");
                        mSelf.onReceiveEventString(77, params,
                                responseBody, responseCode, null);
                        break;

                    case 51:
                        Logger.debug("com.fenmezo.jni.JNIBridge", "In EVENT_TONE_PLAY_FAILED)");
                        mSelf.onReceiveEventString(78, params,
                                responseBody, responseCode, null);
                        break;

                    case 28:
                        // Mobile data down: a wake lock may be taken and the call handler is
                        // marked down. Event 28 then carries an LTE bearer, an invalid IP mode,
                        // session-down status, null addresses and an empty network id.
                        Logger.debug("com.fenmezo.jni.JNIBridge", "JNI_EVENT_MOBILE_NETWORK_DOWN");
                        lockOnNetworkDown();
                        CallHandler.isNetworkDown = true;
                        info = JNIBridge.createNetworkDataSessionInfo(KN_PLT_NETWORK_BEARER_TYPE.KN_PLT_NW_4G_LTE.swigValue(),
                                KN_NWK_IP_MODE.KN_MODE_INVALID.swigValue(),
                                KN_PLT_DATA_SESSION_STATUS.KN_PLT_NW_DATA_SESSION_DOWN.swigValue(),
                                IConstants.NULL_ADDR, IConstants.NULL_ADDR, networkId);
                        mSelf.onReceiveEventString(28, "",
                                "", responseCode, info);
                        break;

                    case 29:

                        Logger.debug("com.fenmezo.jni.JNIBridge", "EVENT_NETWORK_UP");
                        // SIM-change restart handling runs first. If a hot SIM swap was detected,
                        // the method returns here and no event is sent for this network-up.
                        APIAgent.getOrCreateInstance().restartOnSimChange();
                        if (POCMisc.getInstance().isHotSimSwapDetected()) {
                            return;
                        }
                        MultiSimManager.getInstance().showSecondarySimUsageNotification();
                        if (PoCMacro.isImsApnEnabled && !DeviceSpecificConfiguration.isInternetApnMode()) {
                            DroidApiManager.getInstance().releaseLocks();
                        } else {
                            Logger.debug("com.fenmezo.jni.JNIBridge", "------ Do nothing on 7.8 INTERNET APN ----------");
                        }

                        ClientIPAddressHandler.getInstance().getImsIpAddress();

                        // A positive device-specific delay pauses the thread before the addresses
                        // are read, while the class lock is still held.
                        long delay = DeviceSpecificConfiguration.getAfterNetworkUpDelay();
                        if (delay > 0) {
                            Logger.debug("com.fenmezo.jni.JNIBridge", " --- Moto Turbo device 1 sec Thread " +
                                    "sleep started on network up before fetching IP address --");
                            Thread.sleep(delay);
                        }
                        String[] ipAddressArray2 = ClientIPAddressHandler.getInstance().getCellularIpAddresses();
                        // Missing addresses are replaced by the null-address constant, so the
                        // comparisons below can call equals without a null check.
                        if (ipAddressArray2[0] == null) {
                            ipAddressArray2[0] = IConstants.NULL_ADDR;
                        }
                        if (ipAddressArray2[1] == null) {
                            ipAddressArray2[1] = IConstants.NULL_ADDR;
                        }

                        // A network-up with neither an IPv4 nor an IPv6 address is reported as
                        // down through event 28. The bearer type comes from the current priority,
                        // and a wake lock may then be taken.
                        if (ipAddressArray2[0].equals(IConstants.NULL_ADDR)
                                && ipAddressArray2[1].equals(IConstants.NULL_ADDR)) {

                            info = JNIBridge.createNetworkDataSessionInfo(JNIBridge.getCellBearerType(DroidApiManager.getInstance().getPriority()),
                                    KN_NWK_IP_MODE.KN_MODE_INVALID.swigValue(), KN_PLT_DATA_SESSION_STATUS.KN_PLT_NW_DATA_SESSION_DOWN.swigValue(),
                                    IConstants.NULL_ADDR, IConstants.NULL_ADDR, "");

                            mSelf.onReceiveEventString(28, "",
                                    "", responseCode, info);
                            lockOnNetworkDown();

                            Logger.debug("com.fenmezo.jni.JNIBridge", "------JNI_EVENT_MOBILE_NETWORK_UP_IP_NULL");
                        } else {
                            // With a usable address, the registration mode is recomputed and the
                            // down flag is cleared unless retainNetworkDownFlag is set. Event 29
                            // then reports the session as up with the configured IP mode.
                            updateNetworkSettingMode();
                            if (GlobalSettingsAgent.retainNetworkDownFlag == false) {
                                CallHandler.isNetworkDown = false;
                            }
                            info = JNIBridge.createNetworkDataSessionInfo(JNIBridge.getCellBearerType(DroidApiManager.getInstance().getPriority()),
                                    Integer.parseInt(GlobalSettingsAgent.getInstance().getIpMode()),
                                    KN_PLT_DATA_SESSION_STATUS.KN_PLT_NW_DATA_SESSION_UP.swigValue(),
                                    ipAddressArray2[0], ipAddressArray2[1], "");
                            mSelf.onReceiveEventString(29, "",
                                    "", responseCode, info);
                        }
                        break;

                    case 35:
                        Logger.debug("com.fenmezo.jni.JNIBridge", "JNI_EVENT_WIFI_DOWN");
                        // With dual SIM enabled and release not skipped, the switch back to
                        // cellular is handled instead of releasing locks.
                        if (MultiSimManager.getInstance().isDualSimFeatureEnabled() && !GlobalSettingsAgent.skipMultiSimRelease)
                            MultiSimManager.getInstance().handleCellularNetworkSwitching();
                        else
                            DroidApiManager.getInstance().releaseLocks();
                        CallHandler.isNetworkDown = true;
                        // Both addresses get the null-address constant, and event 26 reports the
                        // Wi-Fi session as down.
                        String ipAddress_1, ipAddress_2 = ipAddress_1 = IConstants.NULL_ADDR;
                        info = JNIBridge.createNetworkDataSessionInfo(KN_PLT_NETWORK_BEARER_TYPE.KN_PLT_NW_WIFI.swigValue(),
                                KN_NWK_IP_MODE.KN_MODE_INVALID.swigValue(), KN_PLT_DATA_SESSION_STATUS.KN_PLT_NW_DATA_SESSION_DOWN.swigValue(), ipAddress_1, ipAddress_2, networkId);
                        mSelf.onReceiveEventString(26, "",
                                "", responseCode, info);
                        break;

                    case 34:

                        // Wi-Fi up: audio focus is released first. Locks are released only on the
                        // IMS APN when not in Internet-APN mode.
                        DroidApiManager.getInstance().releaseAudioFocus();
                        if (!PoCMacro.isImsApnEnabled || DeviceSpecificConfiguration.isInternetApnMode()) {
                            Logger.debug("com.fenmezo.jni.JNIBridge", "------ Do nothing on 7.8 INTERNET APN ----------");
                        } else {
                            DroidApiManager.getInstance().releaseLocks();
                        }

                        String[] ipAddress_families = ClientIPAddressHandler.getInstance().getWifiIpAddresses();
                        if (ipAddress_families[0] == null) {
                            ipAddress_families[0] = IConstants.NULL_ADDR;
                        }
                        if (ipAddress_families[1] == null) {
                            ipAddress_families[1] = IConstants.NULL_ADDR;
                        }
                        String networkId1 = droidApiManager.getCurrentNetworkId();
                        // A Wi-Fi-up without any address is sent as event 26 with session-down
                        // status. It carries networkId, which is still the empty string set at the
                        // top of the method.
                        if (ipAddress_families[0].equals(IConstants.NULL_ADDR)
                                && ipAddress_families[1].equals(IConstants.NULL_ADDR)) {

                            info = JNIBridge.createNetworkDataSessionInfo(KN_PLT_NETWORK_BEARER_TYPE.KN_PLT_NW_WIFI.swigValue(),
                                    KN_NWK_IP_MODE.KN_MODE_INVALID.swigValue(), KN_PLT_DATA_SESSION_STATUS.KN_PLT_NW_DATA_SESSION_DOWN.swigValue(),
                                    IConstants.NULL_ADDR, IConstants.NULL_ADDR, networkId);

                            mSelf.onReceiveEventString(26, "",
                                    "", responseCode, info);

                            Logger.debug("com.fenmezo.jni.JNIBridge", "---------- JNI_EVENT_WIFI_UP_IP_NULL");
                        } else {
                            Logger.debug("com.fenmezo.jni.JNIBridge", "----------- JNI_EVENT_WIFI_UP");
                            // A normal Wi-Fi-up sends event 27 with the Wi-Fi bearer, and the
                            // current network id goes in the address argument.
                            if (!AppEngOptionMgr.getInstance().isFakeLteEnabled()) {

                                if (GlobalSettingsAgent.retainNetworkDownFlag == false) {
                                    CallHandler.isNetworkDown = false;
                                }
                                info = JNIBridge.createNetworkDataSessionInfo(KN_PLT_NETWORK_BEARER_TYPE.KN_PLT_NW_WIFI.swigValue(),
                                        KN_NWK_IP_MODE.KN_MODE_INVALID.swigValue(),
                                        KN_PLT_DATA_SESSION_STATUS.KN_PLT_NW_DATA_SESSION_UP.swigValue(),
                                        ipAddress_families[0], ipAddress_families[1], networkId1);
                                mSelf.onReceiveEventString(27, "",
                                        networkId1, responseCode, info);


                            } else {

                                if (GlobalSettingsAgent.retainNetworkDownFlag == false) {
                                    CallHandler.isNetworkDown = false;
                                }
                                // With fake LTE enabled, the same Wi-Fi addresses are reported as
                                // an LTE session up through event 29. In both branches the IP mode
                                // is left invalid.
                                String ip_4 = ipAddress_families[0];
                                String ip_6 = ipAddress_families[1];
                                info = JNIBridge.createNetworkDataSessionInfo(KN_PLT_NETWORK_BEARER_TYPE.KN_PLT_NW_4G_LTE.swigValue(),
                                        KN_NWK_IP_MODE.KN_MODE_INVALID.swigValue(), KN_PLT_DATA_SESSION_STATUS.KN_PLT_NW_DATA_SESSION_UP.swigValue(), ip_4, ip_6, networkId1);
                                mSelf.onReceiveEventString(29, "",
                                        networkId1, responseCode, info);
                            }
                        }
                        break;

                    case 40:
                        Logger.debug("com.fenmezo.jni.JNIBridge", "---------EVENT_SEND_CONFIG_DATA_TO_CDE --------");
                        mSelf.onReceiveEventString(51, params,
                                "", responseCode, null);
                        break;

                }
                Logger.debug("com.fenmezo.jni.JNIBridge", "------- Exiting receivedEventString---------");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Frees native allocations and then clears droidApiManager, after which the value getters
     * return null. mSelf is kept, so events still reach native code.
     */
    public static void cleanUpJniLayer() {
        try {
            if (mSelf != null) {
                Logger.logInfo("com.fenmezo.jni.JNIBridge", "In cleanUpJniLayer()");
                mSelf.cleanJniBridgeAllocs();
                droidApiManager = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears the instance only when the macro asks for it. After that, event forwarding is skipped
     * until a new JNIBridge is constructed.
     */
    public static void resetJNIBridgeObjects() {
        if (PoCMacro.resetJniObjects) {
            Logger.debug("com.fenmezo.jni.JNIBridge", "JNIBridge De-initialize objects");
            mSelf = null;
        }
    }

    /**
     * Empties only the user-data map; entries in cancelMappedDataMap remain. Completions of
     * requests already running no longer find their user data.
     */
    public static void resetUserDataMap() {
        Logger.debug("com.fenmezo.jni.JNIBridge", "clear cdeMappedUserData...");
        cdeUserDataMap.clear();
    }

    // Maps the platform network type to the CDE cell bearer type
    public static synchronized int getCellBearerType(int cachedNetworkType_p) {
        // Maps platform network type codes to bearer codes. 1 and 7 give 3, 2 gives 4, 3 gives 5,
        // 13 and 19 give 7, and 20 gives 8. Unlisted codes fall to the default: 25 gives 8 because
        // it is at least 20, while 4, 11 or a negative code give 5.
        Logger.debug("com.fenmezo.jni.JNIBridge", "----- getCELL_BEARER_TYPE() >> type = " + cachedNetworkType_p);
        int finalType = 5;
        int invalidType = 7;
        switch (cachedNetworkType_p) {
            // Type 0 gives 7 when the device treats an unknown network as LTE, and 99 otherwise.
            case 0:
                if (!DeviceSpecificConfiguration.treatUnknownNetworkAsLte()) {
                    invalidType = 99;
                }
                Logger.debug("com.fenmezo.jni.JNIBridge", "----- getCELL_BEARER_TYPE() >> Invalid bearer type = " + invalidType);
                return invalidType;
            case 1:
            case 7:
                return 3;
            case 2:
                return 4;
            case 3:
                return 5;
            case 5:
            case 6:
            case 8:
            case 9:
            case 10:
            case 12:
            case 14:
            case 15:
                return 6;
            case 13:
            case 19:
                return 7;
            case 20:
                return 8;
            default:
                if (cachedNetworkType_p >= 20) {
                    finalType = 8;
                }
                Logger.debug("com.fenmezo.jni.JNIBridge", "----- getCELL_BEARER_TYPE() >> Final = " + finalType);
                return finalType;
        }
    }

    /**
     * When activation is by code and the text contains ACTIVATE, the app is restarted with 1000 as
     * the delay argument and no message is sent. Otherwise the message goes out with its
     * transaction id. Nothing happens while droidApiManager is null.
     */
    public static void sendSMS(long txn, String to, String text) {
        Logger.debug("com.fenmezo.jni.JNIBridge", "Entering SendSMS");
        if (droidApiManager != null) {
            if (PoCMacro.isActivationViaCode
                    && text != null
                    && text.contains("ACTIVATE")) {
                Logger.debug("com.fenmezo.jni.JNIBridge", "SendSMS while isActivationViaCode ON...restart app....");
                try {
                    AppInitMgr.getInstance().restartApp(GlobalSettingsAgent.restartTarget, 1000);
                } catch (Exception e) {
                    Logger.debug("com.fenmezo.jni.JNIBridge", "----" + e.getMessage());
                }
                return;
            }

            droidApiManager.sendCallData(txn, to, text);
        }
    }

    /**
     * Command 1 tells the MOS handler the first packet arrived and sends the first-audio-packet
     * event over the accessory transport. Commands 2 to 15 each send one MOS Bluetooth request,
     * but only in Bluetooth mode 1 with a server instance present; otherwise they are dropped.
     * Other values are logged and ignored.
     */
    public static void sendRequest(int cmd) {
        Logger.debug("com.fenmezo.jni.JNIBridge", "----- sendRequest() >> request Type = " + cmd);
        // Looked up for every command, though only command 1 uses it.
        ITransportManager transport = (ITransportManager) AppInterfaceFactory
                .getInstance()
                .getInterface(EnumAppInterface.ENUM_TRANSPORT_INTERFACE);
        MOSBluetoothServer btServer = MOSBluetoothServer.getSingletonInstance();

        switch (cmd) {
            case 1:
                Logger.debug("com.fenmezo.jni.JNIBridge", "----- sendRequest() >> request = 1");
                MOSEventsResponseHandler.getInstance().notifyFirstPacketReceived();
                transport.sendEventRequest(EnumEventRequests.ENUM_EVENT_FIRST_AUDIO_PACKET_REQ);
                break;
            case 2:
                Logger.debug("com.fenmezo.jni.JNIBridge", "----- sendRequest() >> MOS request = 2");
                if ((GlobalSettingsAgent
                        .getInstance()
                        .getMosBluetoothMode() == 1
                        && btServer != null)) {
                    btServer.onSendRequest(EnumMosEventRequests.TALK_BUSRT_END_REQ);
                }

                break;
            case 3:
                Logger.debug("com.fenmezo.jni.JNIBridge", "----- sendRequest() >> MOS request = 3");
                if (GlobalSettingsAgent
                        .getInstance()
                        .getMosBluetoothMode() == 1
                        && btServer != null)
                    btServer.onSendRequest(EnumMosEventRequests.SIP_REQUEST_SENT);

                break;
            case 4:
                Logger.debug("com.fenmezo.jni.JNIBridge", "----- sendRequest() >> MOS request = 4");
                if (GlobalSettingsAgent
                        .getInstance()
                        .getMosBluetoothMode() == 1
                        && btServer != null) {
                    btServer.onSendRequest(EnumMosEventRequests.SIP_RESPONSE_SUCCESS);
                    // Returning here has the same effect as the break below.
                    return;
                }

                break;
            case 5:
                Logger.debug("com.fenmezo.jni.JNIBridge", "----- sendRequest() >> MOS request = 5");
                if (GlobalSettingsAgent
                        .getInstance()
                        .getMosBluetoothMode() == 1
                        && btServer != null) {
                    btServer.onSendRequest(EnumMosEventRequests.SIP_RESPONSE_FAILURE);
                }

                break;
            case 6:
                Logger.debug("com.fenmezo.jni.JNIBridge", "----- sendRequest() >> MOS request = 6");
                if (GlobalSettingsAgent
                        .getInstance()
                        .getMosBluetoothMode() == 1
                        && btServer != null) {
                    btServer.onSendRequest(EnumMosEventRequests.MEDIA_NAT_OUT);
                }

                break;
            case 7:
                Logger.debug("com.fenmezo.jni.JNIBridge", "----- sendRequest() >> MOS request = 7");
                if (GlobalSettingsAgent
                        .getInstance()
                        .getMosBluetoothMode() == 1
                        && btServer != null) {
                    btServer.onSendRequest(EnumMosEventRequests.MEDIA_NAT_IN);
                }

                break;
            case 8:
                Logger.debug("com.fenmezo.jni.JNIBridge", "----- sendRequest() >> MOS request = 8");
                if (GlobalSettingsAgent
                        .getInstance()
                        .getMosBluetoothMode() == 1
                        && btServer != null) {
                    btServer.onSendRequest(EnumMosEventRequests.MEDIA_NAT_FAILURE);
                }

                break;
            case 9:
                Logger.debug("com.fenmezo.jni.JNIBridge", "----- sendRequest() >> MOS request = 9");
                if (GlobalSettingsAgent
                        .getInstance()
                        .getMosBluetoothMode() == 1
                        && btServer != null) {
                    btServer.onSendRequest(EnumMosEventRequests.FIRST_PACKET_SENT_REQ);
                }

                break;

            case 10:
                Logger.debug("com.fenmezo.jni.JNIBridge", "----- sendRequest() >> MOS request = 10");
                if (GlobalSettingsAgent
                        .getInstance()
                        .getMosBluetoothMode() == 1
                        && btServer != null) {
                    btServer.onSendRequest(EnumMosEventRequests.PTX_TEXT_SEND_SUCCESS);
                }

                break;

            case 11:
                Logger.debug("com.fenmezo.jni.JNIBridge", "----- sendRequest() >> MOS request = 11");
                if (GlobalSettingsAgent
                        .getInstance()
                        .getMosBluetoothMode() == 1
                        && btServer != null) {
                    btServer.onSendRequest(EnumMosEventRequests.PTX_TEXT_SEND_FAILURE);
                }

                break;

            case 12:
                Logger.debug("com.fenmezo.jni.JNIBridge", "----- sendRequest() >> MOS request = 12");
                if (GlobalSettingsAgent
                        .getInstance()
                        .getMosBluetoothMode() == 1
                        && btServer != null) {
                    btServer.onSendRequest(EnumMosEventRequests.CHANNEL_SWITCH_SUCCESS);
                }
                break;

            case 13:
                Logger.debug("com.fenmezo.jni.JNIBridge", "----- sendRequest() >> MOS request = 13");
                if (GlobalSettingsAgent
                        .getInstance()
                        .getMosBluetoothMode() == 1
                        && btServer != null) {
                    btServer.onSendRequest(EnumMosEventRequests.CHANNEL_SWITCH_FAILURE);
                }
                break;

            case 14:
                Logger.debug("com.fenmezo.jni.JNIBridge", "----- sendRequest() >> MOS request = 14");
                if (GlobalSettingsAgent
                        .getInstance()
                        .getMosBluetoothMode() == 1
                        && btServer != null) {
                    btServer.onSendRequest(EnumMosEventRequests.CALL_PREEMPTED_INFO);
                }
                break;

            case 15:
                Logger.debug("com.fenmezo.jni.JNIBridge", "----- sendRequest() >> MOS request = 15");
                if (GlobalSettingsAgent.getInstance().getMosBluetoothMode() == 1
                        && btServer != null) {
                    btServer.onSendRequest(EnumMosEventRequests.HOOK_SIGNALLING_CALL_ALERT);
                }
                break;

            default:
                Logger.debug("com.fenmezo.jni.JNIBridge", "----- sendRequest() >> Invalid request type is sent from native code");
                return;

        }
    }

    /**
     * Any exception, including a null manager after cleanup, is caught and printed, so it does not
     * propagate back to the native caller.
     */
    public static void setAudioInCall(final int call_type) {
        try {
            Logger.error("com.fenmezo.jni.JNIBridge", "setAudioInCall()");
            droidApiManager.setRingerMode(call_type);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void unsetAudioInCall(final int call_type, int call_count) {
        try {
            Logger.error("com.fenmezo.jni.JNIBridge", "unsetAudioInCall()");
            droidApiManager.unsetAudio(call_type, call_count);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void setDrxMode(int value, int duration) {
        Logger.debug("com.fenmezo.jni.JNIBridge", "Entering setDrxMode value=" + value + " duration=" + duration);
        APIAgent.getOrCreateInstance().setDrxMode(value, duration);
    }

    /**
     * Starts an HTTP request on a background pool and returns a cancel handle. It returns 0 when
     * the URL lacks "https", the type is unknown or setup throws. The handle comes from
     * uniqueCurrentTimeMS, so it is unique and nonzero. Regular requests are keyed by this handle
     * in the cancel map, while log uploads are keyed by cdeUserData.
     */
    public static long sendAsyncRequest(String url, int http_method_type, HashMap requestHeaderMap,
                                        HashMap authHeaderMap, int http_req_type, String fileName,
                                        String filePath, String boundaryName, String boundaryXml,
                                        String boundaryFilePath, String Body, long cdeUserData, ArrayList<Object> logUploadFileObjectList) {
        try {
            // This is a substring test, so any URL containing "https" anywhere passes.
            if(!url.contains("https")) {
                return 0;
            }
            long cancelValue = uniqueCurrentTimeMS();
            // Compares the type against ordinals; because each value equals its ordinal, this
            // agrees with fromValue below. These branches only choose what gets logged.
            if (http_req_type == HttpRequestType.UPLOAD.ordinal()) {
                Logger.debug("com.fenmezo.jni.JNIBridge", "sendAsyncRequest url: " + url + " http_method_type: " + http_method_type + " requestHeaderMap size: " + requestHeaderMap.size() +
                        " authHeaderMap size: " + authHeaderMap.size() + " http_req_type: " + http_req_type +
                        " fileName: " + fileName + " filePath: " + filePath + " boundaryName: " + boundaryName +
                        " boundaryXml length : " + boundaryXml.length() + " boundaryFilePath: " + boundaryFilePath +
                        " userData: " + cdeUserData);
            } else if (http_req_type == HttpRequestType.DOWNLOAD.ordinal()) {
                Logger.debug("com.fenmezo.jni.JNIBridge", "sendAsyncRequest url: " + url + " http_method_type: " + http_method_type + " requestHeaderMap size: " + requestHeaderMap.size() +
                        " authHeaderMap size: " + authHeaderMap.size() + " http_req_type: " + http_req_type +
                        " fileName: " + fileName + " filePath: " + filePath + " boundaryName: " + boundaryName + " userData: " + cdeUserData);
            } else if (http_req_type == HttpRequestType.LOG_UPLOAD.ordinal()) {
                Logger.debug("com.fenmezo.jni.JNIBridge", "TEST_LOG sendAsyncRequest logFileUploadInfoList : " + new Gson().toJson(logUploadFileObjectList));
                Logger.debug("com.fenmezo.jni.JNIBridge", "TEST_LOGS sendAsyncRequest boundaryName: " + boundaryName + " boundaryXml length : " + boundaryXml.length() + " boundaryFilePath: " + boundaryFilePath
                        + " boundary Xml: " + boundaryXml);
            } else {
                Logger.debug("com.fenmezo.jni.JNIBridge", "sendAsyncRequest url: " + url + " http_method_type: " + http_method_type + " requestHeaderMap size: " + requestHeaderMap.size() +
                        " authHeaderMap size: " + authHeaderMap.size() + " http_req_type: " + http_req_type +
                        " Body: " + Body  + " userData: "+ cdeUserData);
            }

            HttpRequest httpRequest = null;
            CdeHttpRequestResponseHolder holder = new CdeHttpRequestResponseHolder();
            // The holder takes the request-header map as params and the auth-header map as
            // headers. The file name becomes the request tag, and boundaryFilePath is used as the
            // content type.
            holder.setUrl(url);
            holder.setMethodType(CdeHttpRequestResponseHolder.http_req_method_type.fromIndex(http_method_type));
            holder.setParams(requestHeaderMap);
            holder.setHeaders(authHeaderMap);
            holder.setRequestType(http_req_type);
            holder.setRequestTag(fileName);
            holder.setFilePath(filePath);
            holder.setBoundary(boundaryName);
            holder.setXmlBody(boundaryXml);
            holder.setContentType(boundaryFilePath);

            // Each branch sets the remote request type, whose ordinal the completion sends back,
            // and attaches a completion that reports to onHttpResponse.
            switch (HttpRequestType.fromValue(http_req_type)) {
                case DATA:
                    holder.setRemoteRequestType(CdeHttpRequestResponseHolder.RemoteRequestType.REMOTE_REQUEST);
                    holder.setJsonBody(Body);
                    HttpRequestCompletion onDataCompletion = new HttpRequestCompletion() {
                        @Override
                        public void onComplete(HttpRequest request, Response response, String result, Throwable exception) {
                        Logger.debug("com.fenmezo.jni.JNIBridge", "sendAsyncRequest REMOTE_REQUEST>=200 to CDE: " + response);
                        String responseString = "";
                        // 408 is reported when no response arrived, for example after a connection
                        // failure, together with an empty header map.
                        int respCode = 408;
                        HashMap headerHashMap = new HashMap<>();
                        final long userData = (long) cdeUserDataMap.get(request);
                        Logger.debug("com.fenmezo.jni.JNIBridge", "sendAsyncRequest REMOTE_REQUEST onCompletion userData is: " + userData);
                        if (response != null) {
                            Logger.debug("com.fenmezo.jni.JNIBridge", "sendAsyncRequest REMOTE_REQUEST >= 200 to CDE: " + response.code());
                            respCode = response.code();
                            Map headerMap = response.headers().toMultimap();
                            headerHashMap = new HashMap();
                            // Multi-valued headers keep only their first value: two Set-Cookie
                            // headers become one entry holding the first.
                            for (Map.Entry entryValue : (Set<Map.Entry>) headerMap.entrySet()) {
                                ArrayList valueString = (ArrayList) entryValue.getValue();
                                headerHashMap.put(entryValue.getKey(), valueString.get(0));
                            }
                        }
                        Logger.debug("com.fenmezo.jni.JNIBridge", "sendAsyncRequest REMOTE_REQUEST respCode is: " + respCode + "cdeUserData: " + userData);
                        if(result != null) {
                            Logger.debug("com.fenmezo.jni.JNIBridge", "sendAsyncRequest REMOTE_REQUEST respCode is result body: " + CustomLogPrinter.formatTag("Tag Name", result) + "result.length(): " + result.length());
                        }
                        // With user data 0, no callback is made and the map entries are left in
                        // place.
                        if(userData != 0) {
                            // Only data requests pass the body back; a null body is sent as an
                            // empty string.
                            if(result != null) responseString = result;
                            JNIBridge.onHttpResponse(userData, headerHashMap, respCode, request.holder.getRemoteRequestType().ordinal(), responseString);
                            clearMaps(request);
                        }
                    }};
                    httpRequest = new HttpRequest(clientFactory, holder, onDataCompletion);
                    break;
                case UPLOAD:
                    holder.setRemoteRequestType(CdeHttpRequestResponseHolder.RemoteRequestType.REMOTE_MULTIPART_REQUEST);
                    HttpRequestCompletion onUploadCompletion = new HttpRequestCompletion() {
                        @Override
                        public void onComplete(HttpRequest request, Response response, String result, Throwable exception) {
                        Logger.debug("com.fenmezo.jni.JNIBridge", "sendAsyncRequest UPLOAD>=200 to CDE: " + response);
                        int respCode = 408;
                        HashMap headerHashMap = new HashMap<>();
                        final long userData = (long) cdeUserDataMap.get(request);
                        Logger.debug("com.fenmezo.jni.JNIBridge", "sendAsyncRequest Upload onCompletion userData is: " + userData);
                        if (response != null) {
                            Logger.debug("com.fenmezo.jni.JNIBridge", "sendAsyncRequest UPLOAD>=200 to CDE: " + response.code());
                            respCode = response.code();
                            Map headerMap = response.headers().toMultimap();
                            headerHashMap = new HashMap();
                            for (Map.Entry entryValue : (Set<Map.Entry>) headerMap.entrySet()) {
                                ArrayList valueString = (ArrayList) entryValue.getValue();
                                headerHashMap.put(entryValue.getKey(), valueString.get(0));
                            }
                        }
                        Logger.debug("com.fenmezo.jni.JNIBridge", "sendAsyncRequest respCode is: " + respCode + "cdeUserData: " + userData);
                        if(userData != 0) {
                            // Upload completions report status and headers only; the body argument
                            // is an empty string.
                            JNIBridge.onHttpResponse(userData, headerHashMap, respCode, request.holder.getRemoteRequestType().ordinal(), "");
                            clearMaps(request);
                        }
                    }};
                    httpRequest = new HttpMultipartRequest(clientFactory, holder, onUploadCompletion);
                    break;
                case DOWNLOAD:
                    holder.setRemoteRequestType(CdeHttpRequestResponseHolder.RemoteRequestType.REMOTE_MULTIPART_DOWNLOADER_REQUEST);
                    HttpRequestCompletion onDownloadCompletion = new HttpRequestCompletion() {
                        @Override
                        public void onComplete(HttpRequest request, Response response, String result, Throwable exception) {
                            // Declared outside the try so the final log line can print it even
                            // when the lookup fails. Any exception in this completion is logged
                            // and swallowed.
                            long userData = 0L;
                            try {
                                Logger.debug("com.fenmezo.jni.JNIBridge", "sendAsyncRequest DOWNLOAD >=200 to CDE: " + response);
                                Logger.debug("com.fenmezo.jni.JNIBridge", "sendAsyncRequest DOWNLOAD >=200 to CDE:: cdeMappedUserData: " + cdeUserDataMap.get(request));
                                Logger.debug("com.fenmezo.jni.JNIBridge", "sendAsyncRequest DOWNLOAD >=200 to CDE:: remoteRequest: " + request);
                                Logger.debug("com.fenmezo.jni.JNIBridge", "sendAsyncRequest DOWNLOAD >=200 to CDE:: remoteRequest.toString(): " + request.toString());
                                int respCode = 408;
                                HashMap headerHashMap = new HashMap<>();
                                userData = (long) cdeUserDataMap.get(request);
                                Logger.debug("com.fenmezo.jni.JNIBridge", "sendAsyncRequest Download onCompletion userData is: " + userData);
                                if (response != null) {
                                    Logger.debug("com.fenmezo.jni.JNIBridge", "sendAsyncRequest DOWNLOAD >=200 to CDE: " + response.code());
                                    respCode = response.code();
                                    Map headerMap = response.headers().toMultimap();
                                    headerHashMap = new HashMap();
                                    for (Map.Entry entryValue : (Set<Map.Entry>) headerMap.entrySet()) {
                                        ArrayList valueString = (ArrayList) entryValue.getValue();
                                        headerHashMap.put(entryValue.getKey(), valueString.get(0));
                                    }
                                }
                                Logger.debug("com.fenmezo.jni.JNIBridge", "sendAsyncRequest respCode is: " + respCode + "cdeUserData: " + userData);
                                if(userData != 0) {
                                    JNIBridge.onHttpResponse(userData, headerHashMap, respCode, request.holder.getRemoteRequestType().ordinal(), "");
                                    clearMaps(request);
                                }
                            } catch (Exception e) {
                                Logger.debug("com.fenmezo.jni.JNIBridge", "sendAsyncRequest Exception is: " + e.getMessage());
                                e.printStackTrace();
                            }
                            Logger.debug("com.fenmezo.jni.JNIBridge", "sendAsyncRequest DOWNLOAD >=200 to CDE:: cdeUserData: " + userData);
                        }
                    };
                    httpRequest = new HttpMultipartDownloaderRequest(clientFactory, holder, onDownloadCompletion);
                    break;
                case LOG_UPLOAD:
                    // Log uploads attach the file objects and use their own client factory and
                    // pool. httpRequest stays null, and the shared registration after the switch
                    // is skipped for this type.
                    holder.setAttachments(logUploadFileObjectList);
                    HttpMultipartRequest multipartRequest = new HttpMultipartRequest(logUploadClientFactory, holder, (request, response, result, exception) -> {
                        Logger.debug("com.fenmezo.jni.JNIBridge", "sendAsyncRequest logUpload UPLOAD>=200 to CDE: " + String.valueOf(response));
                        int respCode = 408;
                        HashMap headerHashMap = new HashMap<>();
                        final long userData = (long) logUploadUserDataMap.get(request);
                        Logger.debug("com.fenmezo.jni.JNIBridge", "sendAsyncRequest logUpload Upload onCompletion userData is: " + userData);
                        if (response != null) {
                            Logger.debug("com.fenmezo.jni.JNIBridge", "sendAsyncRequest logUpload UPLOAD>=200 to CDE: " + response.code());
                            respCode = response.code();
                            Map headerMap = response.headers().toMultimap();
                            headerHashMap = new HashMap();
                            for (Map.Entry entryValue : (Set<Map.Entry>) headerMap.entrySet()) {
                                ArrayList valueString = (ArrayList) entryValue.getValue();
                                headerHashMap.put(entryValue.getKey(), valueString.get(0));
                            }
                        }
                        Logger.debug("com.fenmezo.jni.JNIBridge", "sendAsyncRequest logUpload respCode is: " + respCode + " logUpload cdeUserData: " + userData);
                        if (userData != 0) {
                            onHttpResponse(userData, headerHashMap, respCode, request.holder.getRemoteRequestType().ordinal(), "");
                            clearLogUploadMaps(request);
                        }
                    });
                    // Both maps are filled before the request is queued, so the completion finds
                    // its user data.
                    logUploadUserDataMap.put(multipartRequest, cdeUserData);
                    logUploadCancelMap.put(cdeUserData, multipartRequest);
                    Logger.debug("com.fenmezo.jni.JNIBridge", "sendAsyncRequest logUpload cancelValue: " + cancelValue);
                    Logger.debug("com.fenmezo.jni.JNIBridge", "sendAsyncRequest logUpload userData is: " + cdeUserData);
                    Logger.debug("com.fenmezo.jni.JNIBridge", "sendAsyncRequest logUpload cdeMappedUserData size is: " + logUploadUserDataMap.size() +
                            " logUpload logUploadCancelMappedData size : " + logUploadCancelMap.size());
                    Logger.debug("com.fenmezo.jni.JNIBridge", "sendAsyncRequest logUpload httpRequest is: " + multipartRequest);
                    logUploadHttpRequestExecutor.execute(multipartRequest);
                    break;
                default:
                    break;
            }
            // Entries are added before execute so the completion, which reads cdeUserDataMap,
            // finds its user data.
            if(http_req_type != HttpRequestType.LOG_UPLOAD.ordinal()) {
                cdeUserDataMap.put(httpRequest, cdeUserData);
                cancelMappedDataMap.put(cancelValue, httpRequest);
                Logger.debug("com.fenmezo.jni.JNIBridge", "sendAsyncRequest cancelValue: " + cancelValue);
                Logger.debug("com.fenmezo.jni.JNIBridge", "sendAsyncRequest userData is: " + cdeUserData);
                Logger.debug("com.fenmezo.jni.JNIBridge", "sendAsyncRequest cdeMappedUserData size is: " + cdeUserDataMap.size() + " cancelMappedData size : " + cancelMappedDataMap.size());
                Logger.debug("com.fenmezo.jni.JNIBridge", "sendAsyncRequest httpRequest is: " + httpRequest);
                httpRequestExecutor.execute(httpRequest);
            }
            // The time handle is returned for every type, including log uploads, whose cancel
            // entry is keyed by user data instead.
            return cancelValue;
        } catch (Exception e) {
            Logger.debug("com.fenmezo.jni.JNIBridge", "sendAsyncRequest Exception: " + e.getMessage());
        }
        return 0;
    }

    /**
     * Removes the request's user data, then scans the cancel map for the first entry whose value
     * equals the request and removes that key. The scan is linear in the number of pending
     * requests.
     */
    public static void clearMaps(HttpRequest remoteRequest) {
        cdeUserDataMap.remove(remoteRequest);
        Object key = null;
        for (Map.Entry entry : (Set<Map.Entry>) cancelMappedDataMap.entrySet()) {
            if (entry.getValue().equals(remoteRequest)) {
                key = entry.getKey();
                break;
            }
        }
        if (key != null) {
            cancelMappedDataMap.remove(key);
        }
        Logger.debug("com.fenmezo.jni.JNIBridge", "sendAsyncRequest clearMaps cdeMappedUserData: " + cdeUserDataMap.size() +
                " cancelMappedData size : " + cancelMappedDataMap.size());
    }

    /**
     * Native callback for each completed request that carries nonzero user data. httpRequestType
     * is the ordinal of the remote request type, not an HttpRequestType value.
     */
    public static native void onHttpResponse(long cdeMappedUserData, HashMap cdeRequestHeaderMap, int respCode,
                                             int httpRequestType, String result);

    /**
     * Same removal as clearMaps, applied to the two log-upload maps.
     */
    public static void clearLogUploadMaps(HttpRequest remoteRequest) {
        logUploadUserDataMap.remove(remoteRequest);
        Object key = null;
        for (Map.Entry entry : (Set<Map.Entry>) logUploadCancelMap.entrySet()) {
            if (entry.getValue().equals(remoteRequest)) {
                key = entry.getKey();
                break;
            }
        }
        if (key != null) {
            logUploadCancelMap.remove(key);
        }
        Logger.debug("com.fenmezo.jni.JNIBridge", "sendAsyncRequest clearMaps logUploadCdeMappedUserData: " + logUploadUserDataMap.size() +
                " logUploadCancelMappedData size : " + logUploadCancelMap.size());
    }

    /**
     * Looks the argument up in both cancel maps, so one call can stop a regular request by its
     * handle or a log upload by its user data. A key found in neither map cancels nothing. The
     * method returns 0 in every case.
     */
    public static long cancelAsyncRequest(long mappedData) {
        Logger.debug("com.fenmezo.jni.JNIBridge", "cancelAsyncRequest mappedData: " + mappedData + " cdeMappedUserData: " + cdeUserDataMap.size() + " cancelMappedData: " + cancelMappedDataMap.size());
        try {
            if (!cancelMappedDataMap.isEmpty()) {
                HttpRequest httpRequest = (HttpRequest) cancelMappedDataMap.get(mappedData);
                Logger.debug("com.fenmezo.jni.JNIBridge", "cancelAsyncRequest request: " + httpRequest);
                // The user-data entry is removed before cancel() runs. A completion that runs
                // after this finds no user data for its request, so it does not reach
                // onHttpResponse.
                if (httpRequest != null) cdeUserDataMap.remove(httpRequest);
                cancelMappedDataMap.remove(mappedData);
                Logger.debug("com.fenmezo.jni.JNIBridge", "cancelAsyncRequest after mappedData: " + mappedData + " cdeMappedUserData: " + cdeUserDataMap.size() + " cdeMappedUserData: " + cdeUserDataMap.size());
                if (httpRequest != null) httpRequest.cancel();
            }

            if (!logUploadCancelMap.isEmpty()) {
                HttpRequest logUploadHttpRequest = (HttpRequest) logUploadCancelMap.get(mappedData);
                Logger.debug("com.fenmezo.jni.JNIBridge", "cancelLogUploadRequest logUpload request: " + logUploadHttpRequest);
                if (logUploadHttpRequest != null) logUploadUserDataMap.remove(logUploadHttpRequest);
                logUploadCancelMap.remove(mappedData);
                Logger.debug("com.fenmezo.jni.JNIBridge", "cancelLogUploadRequest logUpload after mappedData: " + mappedData + " logUploadCdeMappedUserData: " + logUploadUserDataMap.size()
                        + " logUploadCancelMappedData: " + logUploadCancelMap.size());
                if (logUploadHttpRequest != null) logUploadHttpRequest.cancel();
            }
        } catch (Exception e) {
            Logger.debug("com.fenmezo.jni.JNIBridge", "cancelAsyncRequest Exception:" + e.getMessage());
            e.printStackTrace();
        }
        return 0;

    }

    // Returns a strictly increasing millisecond timestamp, unique across threads
    public static long uniqueCurrentTimeMS()
    {
        // If the clock reads 1000 and the counter already holds 1000, 1001 is returned, and a
        // second call in the same millisecond gets 1002. A failed compareAndSet means another
        // thread moved the counter, so the loop reads it again.
        long now = System.currentTimeMillis();
        while(true)
        {
            long lastTime = uniqueTimeCounter.get();
            if(lastTime >= now)
                now = lastTime+1;
            if(uniqueTimeCounter.compareAndSet(lastTime, now))
                return now;
        }
    }

    /**
     * Hands the app's log writer to native code.
     */
    native public static void initializeLogger(LogFileWriter cdeLogWriter);

    native public void cleanJniBridgeAllocs();

    /**
     * Registers itself as the static instance, replacing any earlier one, and captures the manager
     * singleton. Native callbacks go to whichever instance was constructed last.
     */
    public JNIBridge() {
        mSelf = this;
        droidApiManager = DroidApiManager.getInstance();
        Logger.debug("com.fenmezo.jni.JNIBridge", "JNIBridge Called");
    }

    /**
     * Only logs. Native allocations are freed through cleanUpJniLayer, not here.
     */
    @Override
    public void finalize() {
        Logger.error("com.fenmezo.jni.JNIBridge", "Finalize");
    }

    /**
     * Creates an instance first when none exists, so mSelf is set before the native logger is
     * initialized. Without an app log writer, nothing is initialized.
     */
    public static void cdeLogFileInit() {
        Logger.debug("com.fenmezo.jni.JNIBridge", "TEST_LOGS cdeLogFileInit");
        if (Logger.appLogWriter != null) {
            Logger.debug("com.fenmezo.jni.JNIBridge", "TEST_LOGS cdeLogFileInit cdeLogWriter != null");
            if (mSelf == null) {
                new JNIBridge();
            }
            initializeLogger(Logger.appLogWriter);
        } else {
            Logger.debug("com.fenmezo.jni.JNIBridge", "TEST_LOGS cdeLogFileInit cdeLogWriter == null");
        }
    }

    public native void onReceiveAlarmEvent(long data);

    public native void onReceiveBtEvent(int evenType, String msgBuffer, int length);

    /**
     * Native receiver of the renumbered ids from receivedEvent.
     */
    public native void onReceiveEvent(int event, long data);

    /**
     * Native receiver for receivedEventString; nwDataSessionInfo is null for events other than
     * network changes.
     */
    public native void onReceiveEventString(int event, String data, String addr, long caller_ref, Object nwDataSessionInfo);

    /**
     * Throws if no instance exists, since the call goes through mSelf.
     */
    public static void initDumpCallback(String callbackFilePath) {
        Logger.debug("com.fenmezo.jni.JNIBridge", "Entering initDumpCallback");
        mSelf.initNativeDumpCallback(callbackFilePath);
    }

    native public int GetCdeStructureSize(int param);

    native public void initNativeDumpCallback(String callbackFilePath);

    /**
     * Resets audio each time the native log rolls over. A local copy of the manager keeps a
     * concurrent cleanup from clearing it mid-call.
     */
    public static void onCDELogRollOver() {
        Logger.debug("com.fenmezo.jni.JNIBridge", "--------- onCDELogRollOver() --------");
        DroidApiManager manager = droidApiManager;
        if (manager != null) {
            manager.resetAudio();
        }
    }

    /**
     * Holds the instance lock while asking about a GSM call; any failure counts as not on a call.
     */
    public boolean isDeviceOnCall() {
        synchronized (this) {
            try {
                return POCMisc.getInstance().isDeviceOnGsmCall();
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
    }

    /**
     * Seconds become milliseconds with long arithmetic: 30 gives 30000, and 3,000,000 seconds give
     * 3,000,000,000 without the overflow an int product would have.
     */
    public static void setAlarm(int timeInSecs, long timerId) {
        Logger.debug("com.fenmezo.jni.JNIBridge", "Entering setAlarm: TimeInSecs = "
                + timeInSecs + " ;Timer ID = " + timerId);
        APIAgent.getOrCreateInstance()
                .setAlarmForCDE(timeInSecs * 1000L, timerId, EnumForTimers.ENUM_TIMER_FROM_CDE);
        Logger.debug("com.fenmezo.jni.JNIBridge", "Exiting setAlarm");
    }

    /**
     * The alarm is dropped when no instance exists.
     */
    public static void receivedAlarmEvent(long timerId) {
        Logger.debug("com.fenmezo.jni.JNIBridge", "JNIBridge --> receivedAlarmEvent: " + timerId);
        JNIBridge self = mSelf;
        if (self != null) {
            self.onReceiveAlarmEvent(timerId);
        }
    }

    /**
     * Cancels with the same timer id and timer source that setAlarm used.
     */
    public static void cancelAlarm(long timerId) {
        Logger.debug("com.fenmezo.jni.JNIBridge", "Entering cancelAlarm: Timer ID = " + timerId);
        APIAgent.getOrCreateInstance()
                .cancelCDEAlarm(timerId, EnumForTimers.ENUM_TIMER_FROM_CDE);
        Logger.debug("com.fenmezo.jni.JNIBridge", "Exiting cancelAlarm");
    }

    public static void sendAuthCodeReqInfo(long requestId, String eAuthcodeReqState, String autCodeUrl) {
        DroidApiManager manager = droidApiManager;
        if (manager != null) {
            manager.sendMessage(requestId, eAuthcodeReqState, autCodeUrl);
        }
    }

    public static void enable3G(final String[] requestTag) {


        if (requestTag == null) {
            Logger.debug("com.fenmezo.jni.JNIBridge", "enable3G failed!!! IP Address Array is null;");
            return;
        }

        if (requestTag.length == 0) {
            Logger.debug("com.fenmezo.jni.JNIBridge", "enable3G returned;IP Address is empty");
            return;
        }

        return;
    }

    /**
     * Any positive value marks the key as changed; 0 or a negative value clears it.
     */
    public static void updateDbKeyChangeStatus(int value) {
        Logger.debug("com.fenmezo.jni.JNIBridge", "dbKeyChangeStatus" + value);
        GlobalSettingsAgent.getInstance().setDbKeyChanged(((value > 0) ? true : false));
    }

    /**
     * Always returns an object: if filling it throws, the exception is logged and the partly
     * filled object is returned. The two address entries are tagged with the IPv4 and IPv6 family
     * codes.
     */
    public static NetworkDataSessionInfo createNetworkDataSessionInfo(int currentConnectivity, int connectivityMode, int dataSessionStatus,
                                                                      String ipv4Address, String ipv6Address, String pNetworkID) {
        NetworkDataSessionInfo mediaRelatedInfo = new NetworkDataSessionInfo();

        try {
            Logger.debug("com.fenmezo.jni.JNIBridge", "createNetworkDataSessionInfo Called: ipv4Address: " + ipv4Address + "\t"
                    + "ipv6Address: " + ipv6Address);

            mediaRelatedInfo.seteBearerType(currentConnectivity);
            mediaRelatedInfo.seteIpMode(connectivityMode);
            mediaRelatedInfo.seteStatus(dataSessionStatus);
            mediaRelatedInfo.setpNetworkId(pNetworkID);

            IpAddressInfo ipv4AddressInfo = new IpAddressInfo();
            IpAddressInfo ipv6AddressInfo = new IpAddressInfo();

            ipv4AddressInfo.setAddress_family(IP_family_e.IPV4_CLASS.swigValue());
            ipv6AddressInfo.setAddress_family(IP_family_e.IPV6_CLASS.swigValue());

            ipv4AddressInfo.setIpAddress(ipv4Address);
            ipv6AddressInfo.setIpAddress(ipv6Address);

            mediaRelatedInfo.setIpv4AddressInfo(ipv4AddressInfo);
            mediaRelatedInfo.setIpv6AddressInfo(ipv6AddressInfo);
            // For any other status, SIM precedence and carrier info are left unset.
            if (dataSessionStatus == KN_PLT_DATA_SESSION_STATUS.KN_PLT_NW_DATA_SESSION_UP.swigValue()) {
                //This is filled only if Data session status is UP too.
                mediaRelatedInfo.seteSimPrecType(MultiSimManager.getInstance().getSimPrecedence().swigValue());
                mediaRelatedInfo.setCarrierInfo(MultiSimManager.getInstance().getPrimaryCarrierInfo());
            }

        } catch (Exception e) {
            Logger.debug("com.fenmezo.jni.JNIBridge", "createNetworkDataSessionInfo Exception: " + e.getMessage());
        }
        return mediaRelatedInfo;
    }


    /**
     * Takes a wake lock with 25000 as its duration, but only in state machine states 2 and 5;
     * other states do nothing.
     */
    public static void lockOnNetworkDown()
    {
        Logger.debug("com.fenmezo.jni.JNIBridge", "Enter LockOnNetworkDown ");
            int cdeMachineState = UIEventStateMachine.getInstance().getState();
            if (cdeMachineState == 2 ||
                    cdeMachineState == 5) {
                UIController.getInstance().acquireWakeLock(0, 25000L);
            }
    }

    /**
     * Passes the message through unchanged; the log shows it through the tag formatter.
     */
    public static void sendKapBtMsg(String sessionHandle, String DataArray, int datalen) {
        Logger.debug("com.fenmezo.jni.JNIBridge", "-----sendKapBtMsg()-handle: " + sessionHandle + "-----msg:" +
                CustomLogPrinter.formatTag("Tag Name", DataArray) + "-----length: " + datalen);
        KapAccessoryApiManager.getInstance().sendBtKapMessage(sessionHandle, DataArray, datalen);
    }

    /**
     * Waits 500 ms before asking for the RFCOMM connection. An interrupted wait is logged, and the
     * connection attempt still runs. The handle is returned exactly as the accessory manager gives
     * it.
     */
    public static String initiateBtConnection(int mode) {
        Logger.debug("com.fenmezo.jni.JNIBridge", "CDE-----initiateBtConnection " +
                Thread.currentThread().getName());
        try {
            Thread.sleep(500);
        } catch (Exception e) {
            Logger.debug("com.fenmezo.jni.JNIBridge", "CDE-----initiateBtConnection " + e.getMessage());
        }

        String sessionHandle = KapAccessoryApiManager.getInstance().initiateBtRfcommConnection(mode);
        Logger.debug("com.fenmezo.jni.JNIBridge", "-----initiateBtConnection()-Mode: " + mode + "-----Handle: " + sessionHandle);
        return sessionHandle;
    }

    /**
     * Releases the connection only while the engine transport is connected; otherwise it is left
     * open.
     */
    public static void releaseBtConnection(String handle) {
        Logger.debug("com.fenmezo.jni.JNIBridge", "-----releaseBtConnection()-handle: " + handle + "-----");
        if (GlobalSettingsAgent.getInstance().isCdeTransportConnected()) {
            KapAccessoryApiManager.getInstance().releaseBtRfcommConnection(handle);
        } else {
            Logger.debug("com.fenmezo.jni.JNIBridge", "-----releaseBtConnection()-handle: If NW down dont release BT connection");
        }
    }


    /**
     * Type 4 is folded into 3, then types 1, 2 and 3 are forwarded as native codes 36, 35 and 37.
     * Any other type, or a missing instance, is dropped, and exceptions are printed rather than
     * thrown.
     */
    public static void receivedBtEvent(int evenType, String msgBuffer, int length) {
        try {
        Logger.logAlaSignalIfEnabled(Logger.BT_MODULE,
                Logger.BT_CATEGORY,
                Logger.BT_EVENT,
                "--------receivedBtEvent-EventType: = " +
                        evenType + "----argString: " + msgBuffer + "----argInt: " + length);

        if (evenType == 4) {
            evenType = 3;
        }

        if (mSelf != null) {
            Logger.logInfo("com.fenmezo.jni.JNIBridge", "In receivedBtEvent()");
            if (evenType == 1) {
                if (msgBuffer != null) {
                    mSelf.onReceiveBtEvent(36, msgBuffer, length);
                } else {
                    // For type 1, a null buffer is replaced by a fixed literal string; types 2 and
                    // 3 send an empty string instead.
                    mSelf.onReceiveBtEvent(36, "12345", length);
                }
            } else if (evenType == 2) {
                if (msgBuffer != null) {
                    mSelf.onReceiveBtEvent(35, msgBuffer, length);
                } else {
                    mSelf.onReceiveBtEvent(35, "", length);
                }
            } else if (evenType == 3) {
                if (msgBuffer != null) {
                    mSelf.onReceiveBtEvent(37, msgBuffer, length);
                } else {
                    mSelf.onReceiveBtEvent(37, "", length);
                }
            }
        }
       } catch (Exception e) {
            e.printStackTrace();
        }

    }


}
