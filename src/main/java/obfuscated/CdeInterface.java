/*
 * Declares the contract between the app and a client engine that exchanges JSON. One part builds
 * outgoing requests and status objects. Another part receives incoming alerts, calls, channels,
 * groups, rosters and settings through handle methods. A set of process methods turns each kind of
 * JSON object into another JSON object. Further methods expose the result of each major operation,
 * such as connect, login, logout, hangup and shutdown, as a ResultCode. Others drive the
 * lifecycle: login, app state, transmit, shutdown, stop, and registering or unregistering all at
 * once.
 */
package obfuscated;

import com.kn.jni.KN_APP_STATE;
import com.kn.jni.KN_BEARER_TYPE;
import com.kn.jni.KN_DEV_LOGIN_TYPE;
import com.kn.jni.KN_IP_FAMLY_E;
import com.kn.jni.KN_SHUTDOWN_REASON;
import com.kn.jni.KN_SUB_PRIVACY_OPT_STAUS;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public interface CdeInterface
{
    void applyServerConfig(JSONObject serverConfig);

    /**
     * Unlike buildMessage, this takes an extra call object; the other parameters match, so both
     * build from the same display, type, receipt, params and group inputs.
     */
    JSONObject buildCallRequest(JSONObject call, JSONObject display, JSONObject message,
                                DataMsgCommType type, DataMsgReceiptType receipt, JSONArray params, DataMessageGroupIndicatorType group);

    JSONObject buildDeviceJson();

    JSONObject buildMessage(JSONObject message, JSONObject display, DataMsgCommType type, DataMsgReceiptType receipt, JSONArray params, DataMessageGroupIndicatorType group);

    /**
     * The bearer type and IP family from the native KN enums pick which network description is
     * built.
     */
    JSONObject buildNetworkJson(KN_BEARER_TYPE type, KN_IP_FAMLY_E family);

    JSONObject buildStatusJson();

    void clearSession();

    /**
     * Takes a single AppEvent object, while the handle methods below take JSON payloads.
     */
    void dispatchAppEvent(AppEvent content);

    void releaseResources();

    JSONObject getAccountJson();

    ResultCode getAccountResult();

    BearerType getBearerType();

    JSONObject getCallSessions();

    JSONObject getCallStatistics();

    int[] getChannelIds();

    JSONObject getConnectionJson();

    ResultCode getConnectResult();

    JSONObject getConfigData();

    DeviceState getDeviceState();

    ResultCode getDisconnectResult();

    /**
     * Returns a plain int, unlike the other result getters, which return ResultCode.
     */
    int getErrorResult();

    int getFavoriteCount(FavoriteType favoriteType);

    JSONArray getGroupList();

    InterOpMode getInterOpMode();

    ResultCode getLastResult();

    JSONObject getLocationJson();

    ResultCode getLoginResult();

    ResultCode getLogoutResult();

    PresenceState getPresenceState();

    int getPriorityLevel(MessageCallInfo ckMessageCallInfo);

    ResultCode getShutdownResult();

    JSONObject getSettingsJson();

    String getSubscriptionResources();

    SubscriptionState getSubscriptionState();

    int getSubscriptionCount(SubscriptionType subscriptionType);

    SubscriptionType getSubscriptionType();

    ResultCode getHangupResult();

    JSONObject getUserInfo();

    String getVersionString();

    void handleAlert(JSONObject alertData);

    void handleCallEvent(JSONObject callData);

    void handleCallInfo(JSONObject callDetails);

    void handleChannelUpdate(JSONObject channelId);

    void handleGroupList(JSONArray groupList);

    void handleMediaInfo(JSONObject mediaData);

    void handlePayload(JSONObject payloadData);

    void handleRosterUpdate(JSONObject memberId);

    void handleSettingsUpdate(JSONObject settingsData);

    boolean isRegistered();

    String[] getServerAddresses();

    String getServerUrl();

    String getSessionId();

    String getUserId();

    String getProfileName();

    String formatAddress(String address);

    /**
     * Takes both an object and an array, so a list can be combined into one status object.
     */
    JSONObject mergeStatusJson(JSONObject jsonObject, JSONArray jsonArray);

    JSONObject processAccountInfo(JSONObject cachedAccount);

    JSONObject processCallInfo(JSONObject jsonObject);

    JSONObject processChannelInfo(JSONObject channelInfo);

    JSONObject processContactInfo(JSONObject jsonObject);

    JSONObject processDeviceInfo(JSONObject jsonObject);

    JSONObject processGroupInfo(JSONObject jsonObject);

    /**
     * The boolean lets one method serve two cases of a group change, marked by the update flag.
     */
    JSONObject processGroupUpdate(JSONObject jsonObject, boolean update);


    JSONObject processPayload(JSONObject jsonObject);

    JSONObject processPolicyInfo(JSONObject jsonObject);

    JSONObject processPrivacyInfo(JSONObject jsonObject);

    JSONObject processResponse(JSONObject response);

    JSONObject processRosterInfo(JSONObject jsonObject);

    JSONObject processSettingsInfo(JSONObject jsonObject);

    JSONObject processShutdownInfo(JSONObject shutdown);

    JSONObject processUserInfo(JSONObject user);

    int getPrivacyOption(KN_SUB_PRIVACY_OPT_STAUS privacyOption);

    ResultCode resetDevice();

    void setScreen(ScreenType screenType);

    void setLogLevel(int logLevel);

    void showScreen(ScreenType screenType, JSONArray params);

    /**
     * Returns a ResultCode, so callers can check whether the state change was accepted.
     */
    ResultCode setAppState(KN_APP_STATE appState);

    ResultCode setUserName(String userName);

    ResultCode shutdown(KN_SHUTDOWN_REASON reason);

    ResultCode startTransmit(TransmitParams transmitParams);

    void stop();

    ResultCode login(String loginData);

    /**
     * Besides the native login type, requestStatus lets the caller choose whether a status request
     * goes with the login.
     */
    ResultCode loginWithType(KN_DEV_LOGIN_TYPE loginType, boolean requestStatus);

    ResultCode setEnabled(boolean enabled);

    /**
     * Takes a raw, untyped list, so the element type is not checked at compile time.
     */
    Document[] toContacts(ArrayList contactList);

    /**
     * Sets the listener that receives the implementation's events.
     */
    void setEventListener(CdeEventListener listener);

    /**
     * Meant to be paired with unregisterAll, which undoes it as one whole set.
     */
    void registerAll();

    void unregisterAll();
}
